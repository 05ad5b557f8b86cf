/*
 * Keeps the current fill and stroke Paint objects used to draw SVG content on an Android canvas,
 * together with the PaintAttributes they were built from. resetPaints puts both paints and the
 * attributes back to defaults. applyAttributes merges only the fields whose flag bits are set in
 * an incoming PaintAttributes and pushes each change onto the paints, converting lengths through
 * the renderer. applyStyle resets the attributes and then merges a source's style. clone gives a
 * copy that can change without touching the original, while clear drops every reference until
 * resetPaints runs again.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.Iterator;

final class PaintState implements Cloneable
{
	private static final String[] b;

	/**
	 * Converts lengths and font sizes to pixels for the paints.
	 */
	final CanvasRenderer         renderer;
	public Paint                 fillPaint;
	public Paint                 strokePaint;
	public PaintAttributes       attributes;
	/**
	 * True only while the merged fill (or, below, stroke) is non-null; both start false and go
	 * back to false in resetPaints.
	 */
	public boolean               fillEnabled;
	public boolean               strokeEnabled;
	/**
	 * Both rectangles are set to null by resetPaints and clear, and clone shares them with the
	 * copy.
	 */
	public RectF                 clipBounds;
	public RectF                 bounds;

	/**
	 * Paints start null so that resetPaints allocates them instead of calling reset on them.
	 */
	public PaintState(final CanvasRenderer renderer) {
		super();
		this.renderer = renderer;
		this.fillPaint = null;
		this.fillEnabled = false;
		this.strokePaint = null;
		this.strokeEnabled = false;
		this.resetPaints();
	}

	/**
	 * Maps one family name plus weight and style to a generic platform typeface. Five names are
	 * recognised, three of them giving sans-serif, and any other name reaches the null return so
	 * the caller can try its next family.
	 */
	private Typeface findTypeface(final String family, final int weight, final int fontStyle) {
		// bit 2 of the style flags selects italic
		int italic = 0;
		if ((fontStyle & Typeface.ITALIC) > 0) {
			italic = 1;
		}
		// weights above 500 are rendered bold
		int style;
		if (weight > 500) {
			if (italic != 0) {
				style = Typeface.BOLD_ITALIC;
			}
			else {
				style = Typeface.BOLD;
			}
		}
		else if (italic != 0) {
			style = Typeface.ITALIC;
		}
		else {
			style = Typeface.NORMAL;
		}
		Typeface typeface = null;
		lookup: {
			if (family.equals(PaintState.b[5])) {
				typeface = Typeface.create(Typeface.SERIF, style);
			}
			else if (family.equals(PaintState.b[0])) {
				typeface = Typeface.create(Typeface.SANS_SERIF, style);
			}
			else if (family.equals(PaintState.b[2])) {
				typeface = Typeface.create(Typeface.MONOSPACE, style);
			}
			else if (family.equals(PaintState.b[3])) {
				typeface = Typeface.create(Typeface.SANS_SERIF, style);
			}
			else {
				if (!family.equals(PaintState.b[4])) {
					break lookup;
				}
				typeface = Typeface.create(Typeface.SANS_SERIF, style);
			}
			return typeface;
		}
		return null;
	}

	/**
	 * CURRENT_COLOR is replaced by the inherited attributes.color, and only a SolidColor is
	 * applied, after passing through applyOpacity with the fill or stroke opacity. Any other
	 * value, null included, leaves the paint's colour as it was.
	 */
	private void applyColor(final boolean fill, final ColorValue colorValue) {
		ColorValue resolved;
		if (colorValue == ColorValue.CURRENT_COLOR) {
			resolved = this.attributes.color;
		}
		else {
			resolved = colorValue;
		}
		if (resolved instanceof SolidColor) {
			final int color = CanvasRenderer.applyOpacity(((SolidColor)resolved).getColor(), fill ? this.attributes.fillOpacity : this.attributes.strokeOpacity);
			if (fill) {
				this.fillPaint.setColor(color);
			}
			else {
				this.strokePaint.setColor(color);
			}
		}
	}

	private static String decodeString(final char[] chars) {
		for (int length = chars.length, i = 0; length > i; ++i) {
			chars[i] ^= (char)(byte)((i % 5 == 3) ? 3 : ((i % 5 == 0) ? 96 : ((i % 5 == 1) ? 41 : ((i % 5 == 2) ? 44 : 66))));
		}
		return new String(chars).intern();
	}

	private static char[] toCharsKey(final String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= 'B';
		}
		return charArray;
	}

	static {
		b = new String[] { decodeString(toCharsKey("")), decodeString(toCharsKey("")), decodeString(toCharsKey("")), decodeString(toCharsKey("")), decodeString(toCharsKey("")), decodeString(toCharsKey("")) };
	}

	/**
	 * Existing Paint objects are reset in place rather than replaced, so references to them stay
	 * valid; both enable flags drop to false and the attributes become a fresh default set.
	 */
	final void resetPaints() {
		this.fillEnabled = false;
		if (this.fillPaint == null) {
			this.fillPaint = new Paint();
		}
		else {
			this.fillPaint.reset();
		}
		// 385 is 1 + 128 + 256, which in android.graphics.Paint are the anti-alias, subpixel-text
		// and device-kerning flags.
		this.fillPaint.setFlags(385);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setTypeface(Typeface.DEFAULT);
		this.strokeEnabled = false;
		if (this.strokePaint == null) {
			this.strokePaint = new Paint();
		}
		else {
			this.strokePaint.reset();
		}
		this.strokePaint.setFlags(385);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setTypeface(Typeface.DEFAULT);
		this.attributes = PaintAttributes.createDefault();
		this.clipBounds = null;
		this.bounds = null;
	}

	/**
	 * Each flag bit in the incoming attributes marks one field as given. Only those fields are
	 * copied, so the other fields keep their inherited values. Each source field is copied before
	 * the combined mask that reapplies it, so the order of these blocks matters.
	 */
	final void applyAttributes(final PaintAttributes paintAttributes) {
		if (paintAttributes.hasAny(2048L)) {
			this.attributes.color = paintAttributes.color;
		}
		if (paintAttributes.hasAny(1024L)) {
			this.attributes.opacity = paintAttributes.opacity;
		}
		if (paintAttributes.hasAny(1L)) {
			this.attributes.fill = paintAttributes.fill;
			// A null fill turns filling off but leaves the paint itself unchanged.
			this.fillEnabled = (paintAttributes.fill != null);
		}
		if (paintAttributes.hasAny(2L)) {
			this.attributes.fillOpacity = paintAttributes.fillOpacity;
		}
		// 3075 is 2048 + 1024 + 2 + 1, the colour, opacity, fill and fill-opacity flags, so the
		// fill colour is recomputed from the merged values when these are given.
		if (paintAttributes.hasAny(3075L)) {
			this.applyColor(true, this.attributes.fill);
		}
		if (paintAttributes.hasAny(4L)) {
			this.attributes.stroke = paintAttributes.stroke;
			this.strokeEnabled = (paintAttributes.stroke != null);
		}
		if (paintAttributes.hasAny(8L)) {
			this.attributes.strokeOpacity = paintAttributes.strokeOpacity;
		}
		// Same for the stroke: 3084 is 2048 + 1024 + 8 + 4.
		if (paintAttributes.hasAny(3084L)) {
			this.applyColor(false, this.attributes.stroke);
		}
		if (paintAttributes.hasAny(16L)) {
			this.attributes.strokeWidth = paintAttributes.strokeWidth;
			this.strokePaint.setStrokeWidth(this.renderer.toPixels(paintAttributes.strokeWidth));
		}
		if (paintAttributes.hasAny(32L)) {
			this.attributes.strokeLineCap = paintAttributes.strokeLineCap;
			// capIndex turns the enum ordinal into a case number; a value outside 1 to 3 leaves
			// the cap as it was.
			switch (CapJoinMaps.capIndex[paintAttributes.strokeLineCap.ordinal()]) {
			case 1: {
				this.strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;
			}
			case 2: {
				this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
				break;
			}
			case 3: {
				this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
				break;
			}
			}
		}
		if (paintAttributes.hasAny(64L)) {
			this.attributes.strokeLineJoin = paintAttributes.strokeLineJoin;
			// Same mapping scheme as the cap above, through joinIndex.
			switch (CapJoinMaps.joinIndex[paintAttributes.strokeLineJoin.ordinal()]) {
			case 1: {
				this.strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;
			}
			case 2: {
				this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
				break;
			}
			case 3: {
				this.strokePaint.setStrokeJoin(Paint.Join.BEVEL);
				break;
			}
			}
		}
		if (paintAttributes.hasAny(128L)) {
			this.attributes.strokeMiterLimit = paintAttributes.strokeMiterLimit;
			this.strokePaint.setStrokeMiter(paintAttributes.strokeMiterLimit);
		}
		if (paintAttributes.hasAny(256L)) {
			this.attributes.strokeDashArray = paintAttributes.strokeDashArray;
		}
		if (paintAttributes.hasAny(512L)) {
			this.attributes.strokeDashOffset = paintAttributes.strokeDashOffset;
		}
		// 768 covers both dash flags, so a change to either the array or the offset rebuilds the
		// effect from the merged values.
		if (paintAttributes.hasAny(768L)) {
			if (this.attributes.strokeDashArray == null) {
				this.strokePaint.setPathEffect(null);
			}
			else {
				final int length = this.attributes.strokeDashArray.length;
				// an odd dash list is repeated to get an even number of entries
				int count;
				if (length % 2 != 0) {
					count = length * 2;
				}
				else {
					count = length;
				}
				final float[] intervals = new float[count];
				float totalLength = 0.0f;
				// Entries are read modulo the original length, so a list of 5, 3, 2 becomes the
				// six intervals 5, 3, 2, 5, 3, 2 before pixel conversion.
				for (int i = 0; i < count; ++i) {
					intervals[i] = this.renderer.toPixels(this.attributes.strokeDashArray[i % length]);
					totalLength += intervals[i];
				}
				// A zero total turns dashing off and draws a solid stroke.
				if (totalLength == 0.0f) {
					this.strokePaint.setPathEffect(null);
				}
				else {
					final float offset = this.renderer.toPixels(this.attributes.strokeDashOffset);
					float dashOffset;
					// A negative offset is wrapped into the pattern: with intervals totalling 10
					// and an offset of -3, -3 % 10 is -3, giving 7.
					if (offset < 0.0f) {
						dashOffset = offset % totalLength + totalLength;
					}
					else {
						dashOffset = offset;
					}
					this.strokePaint.setPathEffect(new DashPathEffect(intervals, dashOffset));
				}
			}
		}
		if (paintAttributes.hasAny(8192L)) {
			// The size before the change is read once and used for both paints, because fillPaint
			// is updated before the stroke conversion runs and would otherwise give it a different
			// base.
			final float currentTextSize = this.fillPaint.getTextSize();
			this.attributes.fontSize = paintAttributes.fontSize;
			this.fillPaint.setTextSize(this.renderer.toFontPixels(paintAttributes.fontSize, currentTextSize));
			this.strokePaint.setTextSize(this.renderer.toFontPixels(paintAttributes.fontSize, currentTextSize));
		}
		if (paintAttributes.hasAny(4096L)) {
			this.attributes.fontFamilies = paintAttributes.fontFamilies;
		}
		if (paintAttributes.hasAny(16384L)) {
			// -1 and 1 step the inherited weight down or up by 100
			if (paintAttributes.fontWeight == -1 && this.attributes.fontWeight > 100) {
				this.attributes.fontWeight -= 100;
			}
			else if (paintAttributes.fontWeight == 1 && this.attributes.fontWeight < 900) {
				this.attributes.fontWeight += 100;
			}
			else if (paintAttributes.fontWeight != -1 && paintAttributes.fontWeight != 1) {
				// Any other value is an absolute weight. A -1 at 100 or below, or a 1 at 900 or
				// above, changes nothing; for example 400 with 1 gives 500, while 900 with 1 stays
				// 900.
				this.attributes.fontWeight = paintAttributes.fontWeight;
			}
		}
		if (paintAttributes.hasAny(32768L)) {
			this.attributes.fontStyle = paintAttributes.fontStyle;
		}
		// 53248 is 32768 + 16384 + 4096, the style, weight and family flags, so the typeface is
		// rebuilt from the merged values when these are given.
		if (paintAttributes.hasAny(53248L)) {
			Typeface typeface = null;
			if (this.attributes.fontFamilies != null) {
				final Iterator<String> iterator = this.attributes.fontFamilies.iterator();
				// Families are tried in list order, and the first one findTypeface recognises
				// wins.
				while (iterator.hasNext()) {
					typeface = this.findTypeface(iterator.next(), this.attributes.fontWeight, this.attributes.fontStyle);
					if (typeface != null) {
						break;
					}
				}
			}
			// b[0] is one of the names findTypeface maps to sans-serif, so this fallback always
			// yields a typeface, and both paints get the same one.
			if (typeface == null) {
				typeface = this.findTypeface(PaintState.b[0], this.attributes.fontWeight, this.attributes.fontStyle);
			}
			this.fillPaint.setTypeface(typeface);
			this.strokePaint.setTypeface(typeface);
		}
		if (paintAttributes.hasAny(65536L)) {
			this.attributes.textDecoration = paintAttributes.textDecoration;
		}
		if (paintAttributes.hasAny(131072L)) {
			this.attributes.textDirection = paintAttributes.textDirection;
		}
		if (paintAttributes.hasAny(262144L)) {
			this.attributes.textBoundsEnabled = paintAttributes.textBoundsEnabled;
		}
		if (paintAttributes.hasAny(524288L)) {
			this.attributes.overflow = paintAttributes.overflow;
		}
		if (paintAttributes.hasAny(1048576L)) {
			this.attributes.clipRule = paintAttributes.clipRule;
		}
	}

	/**
	 * Only the attributes are reset, not the Paint objects, so paint settings the style does not
	 * name keep their current values.
	 */
	final void applyStyle(final StyleSource styleSource) {
		this.attributes.reset();
		final PaintAttributes style = styleSource.getStyle();
		if (style != null) {
			this.applyAttributes(style);
		}
	}

	/**
	 * resetPaints makes the object usable again, as it allocates new paints and attributes.
	 */
	public void clear() {
		this.attributes = null;
		this.fillPaint = null;
		this.strokePaint = null;
		this.bounds = null;
		this.clipBounds = null;
	}

	/**
	 * super.clone copies field references, so the attributes and both paints are duplicated to
	 * keep edits on the copy away from the original; renderer, clipBounds and bounds stay shared.
	 */
	@Override
	protected Object clone() {
		try {
			final PaintState copy = (PaintState)super.clone();
			copy.attributes = (PaintAttributes)this.attributes.clone();
			copy.fillPaint = new Paint(this.fillPaint);
			copy.strokePaint = new Paint(this.strokePaint);
			return copy;
		}
		catch (CloneNotSupportedException e) {
			DebugLog.logError(PaintState.b[1], e);
			return new PaintState(this.renderer);
		}
	}
}

package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Typeface;

import fr.pcsoft.wdjava.ui.dessin.style.LineCap;
import fr.pcsoft.wdjava.ui.dessin.style.LineJoin;

import java.util.List;

/**
 * The presentation properties of an SVG element, with the set of those that it gives (bits of {@link #hasAny}):
 * 1 fill, 2 fill-opacity, 4 stroke, 8 stroke-opacity, 16 stroke-width, 32 stroke-linecap, 64 stroke-linejoin,
 * 128 stroke-miterlimit, 256 stroke-dasharray, 512 stroke-dashoffset, 1024 opacity, 2048 color, 4096 font-family,
 * 8192 font-size, 16384 font-weight, 32768 font-style, 65536 text-decoration, 131072 direction, 262144 text bounds,
 * 524288 overflow, 1048576 clip-rule, 2097152 stop-color, 4194304 stop-opacity, 8388608 text-anchor,
 * 16777216 display, 33554432 visibility.
 */
final class PaintAttributes implements Cloneable
{
	/** text-anchor values. */
	static final int ANCHOR_START = 0;
	static final int ANCHOR_MIDDLE = 1;
	static final int ANCHOR_END = 2;

	private long mask;

	ColorValue color;
	ColorValue fill;
	ColorValue stroke;
	ColorValue stopColor;
	float opacity = 1.0F;
	float fillOpacity = 1.0F;
	float strokeOpacity = 1.0F;
	float stopOpacity = 1.0F;
	float strokeMiterLimit;
	Disposable strokeWidth;
	Disposable strokeDashOffset;
	Disposable fontSize;
	Disposable[] strokeDashArray;
	LineCap strokeLineCap;
	LineJoin strokeLineJoin;
	List<String> fontFamilies;
	int fontWeight;
	int fontStyle;
	boolean textBoundsEnabled;
	int textDecoration;
	int textDirection;
	int overflow;
	int clipRule;
	int textAnchor = ANCHOR_START;
	/**
	 * display and visibility start true, so an element that sets neither is drawn.
	 */
	boolean display = true;
	boolean visibility = true;

	/** The initial values of the properties that paint: what a document's drawing starts from. */
	static PaintAttributes createDefault()
	{
		PaintAttributes attributes = new PaintAttributes();
		attributes.color = SolidColor.fromRgb(0);
		attributes.fill = SolidColor.fromRgb(0);
		attributes.stroke = null;
		attributes.strokeWidth = new Disposable(1.0F, SvgUnit.px);
		attributes.strokeLineCap = LineCap.BUTT;
		attributes.strokeLineJoin = LineJoin.MITER;
		attributes.strokeMiterLimit = 4.0F;
		attributes.strokeDashArray = null;
		attributes.strokeDashOffset = new Disposable(0.0F, SvgUnit.px);
		attributes.fontSize = new Disposable(12.0F, SvgUnit.pt);
		attributes.fontWeight = 400;
		attributes.fontStyle = Typeface.NORMAL;
		// 0xFFF sets every bit from fill (1) through color (2048), plus font-size, weight and
		// style: these defaults count as given, while font-family, text-anchor, display and
		// visibility do not.
		attributes.mask = 0xFFFL | 8192L | 16384L | 32768L;
		return attributes;
	}

	/** Puts back the initial values of the properties that an element does not take from its parent. */
	void reset()
	{
		// Only these three are put back; their mask bits stay set.
		opacity = 1.0F;
		textDecoration = 0;
		overflow = 0;
	}

	/** Whether one of the properties of the mask is given. */
	boolean hasAny(long properties)
	{
		// True when any bit of the argument is set: hasAny(1 | 4) asks for fill or stroke.
		return (mask & properties) != 0;
	}

	void setFill(ColorValue value)
	{
		fill = value;
		mask |= 1L;
	}

	void setFillOpacity(float value)
	{
		fillOpacity = value;
		mask |= 2L;
	}

	void setStroke(ColorValue value)
	{
		stroke = value;
		mask |= 4L;
	}

	void setStrokeOpacity(float value)
	{
		strokeOpacity = value;
		mask |= 8L;
	}

	void setStrokeWidth(Disposable value)
	{
		strokeWidth = value;
		mask |= 16L;
	}

	void setLineCap(LineCap value)
	{
		strokeLineCap = value;
		mask |= 32L;
	}

	void setLineJoin(LineJoin value)
	{
		strokeLineJoin = value;
		mask |= 64L;
	}

	void setMiterLimit(float value)
	{
		strokeMiterLimit = value;
		mask |= 128L;
	}

	/** @param value the dashes, or null for none */
	void setDashArray(Disposable[] value)
	{
		strokeDashArray = value;
		mask |= 256L;
	}

	void setDashOffset(Disposable value)
	{
		strokeDashOffset = value;
		mask |= 512L;
	}

	void setOpacity(float value)
	{
		opacity = value;
		mask |= 1024L;
	}

	void setColor(ColorValue value)
	{
		color = value;
		mask |= 2048L;
	}

	void setFontFamilies(List<String> value)
	{
		fontFamilies = value;
		mask |= 4096L;
	}

	void setFontSize(Disposable value)
	{
		fontSize = value;
		mask |= 8192L;
	}

	/** @param value 100 to 900, or -1 (lighter) or 1 (bolder) than the parent's */
	void setFontWeight(int value)
	{
		fontWeight = value;
		mask |= 16384L;
	}

	/** @param value the {@link Typeface} style */
	void setFontStyle(int value)
	{
		fontStyle = value;
		mask |= 32768L;
	}

	void setStopColor(ColorValue value)
	{
		stopColor = value;
		mask |= 2097152L;
	}

	void setStopOpacity(float value)
	{
		stopOpacity = value;
		mask |= 4194304L;
	}

	/** @param value {@link #ANCHOR_START}, {@link #ANCHOR_MIDDLE} or {@link #ANCHOR_END} */
	void setTextAnchor(int value)
	{
		textAnchor = value;
		mask |= 8388608L;
	}

	void setDisplay(boolean value)
	{
		display = value;
		mask |= 16777216L;
	}

	void setVisibility(boolean value)
	{
		visibility = value;
		mask |= 33554432L;
	}

	/** The properties of the font shorthand; a style or weight of Integer.MIN_VALUE is not given. */
	void setFont(List<String> families, int style, Disposable size, int weight)
	{
		if (families != null)
			setFontFamilies(families);
		if (style != Integer.MIN_VALUE)
			setFontStyle(style);
		// Unlike the others, the size is always set and marked as given, even when null.
		setFontSize(size);
		if (weight != Integer.MIN_VALUE)
			setFontWeight(weight);
	}

	@Override
	protected Object clone()
	{
		try
		{
			// Shallow copy: the colours, lengths, dash array and family list are shared with the
			// original, so replace them rather than changing them in place.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen, as the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}

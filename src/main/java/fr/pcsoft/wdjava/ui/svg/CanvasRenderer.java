package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

/**
 * Draws an SVG document on an Android canvas, into a bitmap or a picture: its shapes, paths and texts, with their
 * transforms, their fill and stroke of solid colour, and the opacity of their groups. Paints that reference
 * another element and images are not drawn.
 */
final class CanvasRenderer
{
	/** Font size, in points, that em units of the document's own size count from. */
	private static final float DOCUMENT_FONT_PT = 12.0F;

	PaintState paintState;
	private final SvgDocument document;
	private final Canvas canvas;
	private RectF viewport;

	private CanvasRenderer(SvgDocument document, Canvas canvas)
	{
		this.document = document;
		this.canvas = canvas;
	}

	/** The document drawn to fill a bitmap of that size. */
	static Bitmap renderBitmap(SvgDocument document, int width, int height)
	{
		// ARGB_8888 keeps the alpha, so whatever the document does not cover stays transparent.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new CanvasRenderer(document, new Canvas(bitmap)).draw(width, height);
		return bitmap;
	}

	/** The document recorded as a picture of its own size. */
	static Picture renderPicture(SvgDocument document)
	{
		RectF bounds = document.getBounds(DOCUMENT_FONT_PT);
		// Rounded up so a fractional size is not cut: bounds of 10.2 by 5.5 record 11 by 6.
		int width = (int) Math.ceil(bounds.width());
		int height = (int) Math.ceil(bounds.height());
		Picture picture = new Picture();
		new CanvasRenderer(document, picture.beginRecording(width, height)).draw(width, height);
		picture.endRecording();
		return picture;
	}

	/** The colour with its alpha multiplied by the opacity (0 to 1). */
	static int applyOpacity(int argb, float opacity)
	{
		// Example: 0x80FF0000 at opacity 0.5 has alpha 128 halved to 64, giving 0x40FF0000. The
		// >>> keeps the alpha positive, and an opacity outside 0 to 1 is clamped.
		return (argb & 0x00FFFFFF) | (Math.round((argb >>> 24) * clamp(opacity)) << 24);
	}

	private static float clamp(float opacity)
	{
		return Math.max(0.0F, Math.min(1.0F, opacity));
	}

	/** The length in pixels; a percentage is of the view box's normalised diagonal. */
	float toPixels(Disposable length)
	{
		// sqrt((w² + h²) / 2): a 300 by 400 view box gives sqrt(125000) ≈ 353.6, so 10% is about
		// 35.4 px.
		return toPixels(length, (float) Math.sqrt((viewport.width() * viewport.width() + viewport.height() * viewport.height()) / 2.0F));
	}

	/** The length in pixels (0 when not given); a percentage is of the reference. */
	private float toPixels(Disposable length, float reference)
	{
		if (length == null)
			return 0.0F;
		if (length.getUnit() == SvgUnit.percent)
			return length.getValue() * reference / 100.0F;
		// Turns the current font size in pixels back into points, the unit Disposable.toPixels
		// takes for em and ex. It needs paintState, which only draw() creates.
		return length.toPixels(paintState.fillPaint.getTextSize() / SvgUnit.pt.pixels);
	}

	/** A font size in pixels; em, ex and percentages count from the current size, in pixels. */
	float toFontPixels(Disposable size, float currentSize)
	{
		// A percentage of the current size: 150% of 16 px is 24 px.
		if (size.getUnit() == SvgUnit.percent)
			return size.getValue() * currentSize / 100.0F;
		return size.toPixels(currentSize / SvgUnit.pt.pixels);
	}

	private void draw(int width, int height)
	{
		viewport = document.getBounds(DOCUMENT_FONT_PT);
		// a document without root (its bounds are empty) or of no size draws nothing
		if (viewport.isEmpty())
			return;
		// Stretches the view box over the target: a 200 by 100 box on a 400 by 400 bitmap is
		// scaled by 2 and 4, so the aspect ratio is not kept.
		canvas.scale(width / viewport.width(), height / viewport.height());
		// Applied after the scale, so it is in document units: the view box's top-left lands at
		// the target's origin.
		canvas.translate(-viewport.left, -viewport.top);
		// Built only after the empty check; every length conversion reads it.
		paintState = new PaintState(this);
		paintState.applyAttributes(PaintAttributes.createDefault());
		drawElement(document.getRoot());
	}

	private void drawElement(StyleSource element)
	{
		PaintAttributes style = element.getStyle();
		// A hidden element draws nothing, its children included.
		if (!style.display || !style.visibility)
			return;
		// Each element draws with its own clone of the paint state, so its style never reaches its
		// siblings; the parent's state is put back at the end.
		PaintState parentState = paintState;
		paintState = (PaintState) parentState.clone();
		// restoreToCount undoes both the transform and the opacity layer, whatever branch was
		// drawn in between.
		int saveCount = canvas.save();
		if (element instanceof SvgTransformHolder)
		{
			Matrix transform = ((SvgTransformHolder) element).getTransform();
			if (transform != null)
				canvas.concat(transform);
		}
		paintState.applyStyle(element);
		// Group opacity: the element is drawn into an off-screen layer blended once at that alpha,
		// so overlapping children do not show through each other. 0.5 gives alpha 128.
		if (style.opacity < 1.0F)
			canvas.saveLayerAlpha(null, Math.round(clamp(style.opacity) * 255.0F));
		if (element instanceof SvgText)
		{
			drawText((SvgText) element);
		}
		else if (element instanceof SvgContainer)
		{
			for (ShapeContainer child : ((SvgContainer) element).getChildren())
			{
				if (child instanceof StyleSource)
				{
					drawElement((StyleSource) child);
					// a switch draws its first element only
					if (element instanceof SvgSwitch)
						break;
				}
			}
		}
		else
		{
			Path path = getPath(element);
			if (path != null)
			{
				// Fill first, then the stroke over it.
				if (paintState.fillEnabled)
					canvas.drawPath(path, paintState.fillPaint);
				if (paintState.strokeEnabled)
					canvas.drawPath(path, paintState.strokePaint);
			}
		}
		canvas.restoreToCount(saveCount);
		paintState = parentState;
	}

	/** The outline of a shape element, or null for an element that is not drawn. */
	private Path getPath(StyleSource element)
	{
		float width = viewport.width();
		float height = viewport.height();
		Path path = null;
		if (element instanceof PathBuilder)
		{
			path = ((PathBuilder) element).getPath();
		}
		else if (element instanceof SvgRect)
		{
			SvgRect rect = (SvgRect) element;
			// Percentages of x and width count from the view box's width, those of y and height
			// from its height.
			float x = toPixels(rect.x, width);
			float y = toPixels(rect.y, height);
			float w = toPixels(rect.width, width);
			float h = toPixels(rect.height, height);
			// a radius that is not given is the other one
			float rx = toPixels(rect.rx != null ? rect.rx : rect.ry, width);
			float ry = toPixels(rect.ry != null ? rect.ry : rect.rx, height);
			// A zero or negative width or height draws nothing. Radii are capped at half the side:
			// rx 30 on a width of 40 becomes 20.
			if (w > 0.0F && h > 0.0F)
			{
				path = new Path();
				path.addRoundRect(new RectF(x, y, x + w, y + h), Math.min(rx, w / 2.0F), Math.min(ry, h / 2.0F), Path.Direction.CW);
			}
		}
		else if (element instanceof SvgCircle)
		{
			SvgCircle circle = (SvgCircle) element;
			// A circle's radius, having no axis, takes its percentage from the normalised
			// diagonal.
			float r = toPixels(circle.r);
			if (r > 0.0F)
			{
				path = new Path();
				path.addCircle(toPixels(circle.cx, width), toPixels(circle.cy, height), r, Path.Direction.CW);
			}
		}
		else if (element instanceof SvgEllipse)
		{
			SvgEllipse ellipse = (SvgEllipse) element;
			float cx = toPixels(ellipse.cx, width);
			float cy = toPixels(ellipse.cy, height);
			float rx = toPixels(ellipse.rx, width);
			float ry = toPixels(ellipse.ry, height);
			if (rx > 0.0F && ry > 0.0F)
			{
				path = new Path();
				path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
			}
		}
		else if (element instanceof SlotHolder)
		{
			SlotHolder line = (SlotHolder) element;
			path = new Path();
			path.moveTo(toPixels(line.x1, width), toPixels(line.y1, height));
			path.lineTo(toPixels(line.x2, width), toPixels(line.y2, height));
		}
		else if (element instanceof PointCollector)
		{
			float[] points = ((PointCollector) element).pointBuffer.toArray();
			// At least two points (four numbers) are needed; an odd last number is dropped.
			if (points.length >= 4)
			{
				path = new Path();
				path.moveTo(points[0], points[1]);
				for (int i = 2; i + 1 < points.length; i += 2)
					path.lineTo(points[i], points[i + 1]);
				// Only a polygon is closed; a polyline stays open.
				if (element instanceof SvgPolygon)
					path.close();
			}
		}
		return path;
	}

	/** Draws the runs of a text element from its first position, placed by its text-anchor. */
	private void drawText(SvgText text)
	{
		// Only the first x, y, dx and dy are used; a missing one counts as 0.
		float x = toPixels(text.x.isEmpty() ? null : text.x.get(0), viewport.width())
				+ toPixels(text.dx.isEmpty() ? null : text.dx.get(0), viewport.width());
		float y = toPixels(text.y.isEmpty() ? null : text.y.get(0), viewport.height())
				+ toPixels(text.dy.isEmpty() ? null : text.dy.get(0), viewport.height());
		int anchor = text.getStyle().textAnchor;
		// For middle or end, the runs are first measured with TextBounds, then the start moves
		// left by half or all of the advance: an advance of 80 at x 100 starts at 60 for middle,
		// at 20 for end.
		if (anchor != PaintAttributes.ANCHOR_START)
		{
			TextBounds bounds = new TextBounds(this, x, y);
			sendText(text, bounds);
			float advance = bounds.getCursorX() - x;
			x -= anchor == PaintAttributes.ANCHOR_MIDDLE ? advance / 2.0F : advance;
		}
		sendText(text, new TextDrawer(x, y));
	}

	/** Gives the runs of the text element to the sink, each with the paint of the element that holds it. */
	private void sendText(TextContainer container, TextSink sink)
	{
		if (container instanceof SvgTextReference)
		{
			// A tref gives the runs of the element it references first, then its own; an href that
			// finds no text element adds nothing.
			ShapeContainer target = document.findElement(((SvgTextReference) container).getHref());
			if (target instanceof TextContainer)
				sendText((TextContainer) target, sink);
		}
		for (ShapeContainer child : container.getChildren())
		{
			if (child instanceof TextNode)
			{
				String run = ((TextNode) child).getText();
				if (run != null && run.length() > 0)
					sink.appendText(run);
			}
			else if (child instanceof TextContainer && ((StyleSource) child).getStyle().display
					&& ((StyleSource) child).getStyle().visibility)
			{
				PaintState parentState = paintState;
				paintState = (PaintState) parentState.clone();
				paintState.applyStyle((StyleSource) child);
				sendText((TextContainer) child, sink);
				paintState = parentState;
			}
		}
	}

	/** Draws the runs of text one after the other on a baseline. */
	private final class TextDrawer implements TextSink
	{
		private float cursorX;
		private final float baselineY;

		TextDrawer(float cursorX, float baselineY)
		{
			this.cursorX = cursorX;
			this.baselineY = baselineY;
		}

		@Override
		public void appendText(String run)
		{
			if (paintState.fillEnabled)
				canvas.drawText(run, cursorX, baselineY, paintState.fillPaint);
			if (paintState.strokeEnabled)
				canvas.drawText(run, cursorX, baselineY, paintState.strokePaint);
			// The cursor moves by the fill paint's measure, even when only the stroke is drawn.
			cursorX += paintState.fillPaint.measureText(run);
		}
	}
}

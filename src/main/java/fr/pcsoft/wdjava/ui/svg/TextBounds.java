/*
 * Measures a run of text by moving a cursor along the baseline. When the current attributes ask
 * for text bounds, the rectangle grows to cover each appended string's glyph box.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Rect;
import android.graphics.RectF;

class TextBounds extends RectF implements TextSink {
	final CanvasRenderer renderer;
	private Rect textBounds;
	private RectF glyphBounds;
	private float cursorX;
	private float baselineY;

	public TextBounds(final CanvasRenderer renderer, final float cursorX, final float baselineY) {
		super();
		this.textBounds = new Rect();
		this.glyphBounds = new RectF();
		this.renderer = renderer;
		this.cursorX = cursorX;
		this.baselineY = baselineY;
	}

	public final float getCursorX() {
		return this.cursorX;
	}

	@Override
	public void appendText(final String text) {
		if (this.renderer.paintState.attributes.textBoundsEnabled) {
			this.renderer.paintState.fillPaint.getTextBounds(text, 0, text.length(), this.textBounds);
			this.glyphBounds.set(this.textBounds);
			this.glyphBounds.offset(this.cursorX, this.baselineY);
			this.union(this.glyphBounds);
		}
		this.cursorX += this.renderer.paintState.fillPaint.measureText(text);
	}
}

/*
 * Exercises SVG documents under Robolectric with native graphics, so that bitmaps hold real
 * pixels. One test checks that both byte loaders return null and that an error log entry carries a
 * DrawException. The other tests build a document tree by hand through document(), which makes a
 * 10×10 px viewport under the document. They then draw it with CanvasRenderer and check colours
 * and coverage at chosen pixels.
 */
package fr.pcsoft.wdjava.ui.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** SVG documents: loading (stopped by the hidden strings) and drawing a document tree. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgDocumentTest
{
	private static final byte[] SVG = "<svg width=\"10\" height=\"10\"><rect x=\"1\" y=\"1\" width=\"8\" height=\"8\"/></svg>".getBytes();

	@Test
	public void loadGivesNullAndLogsWhyWhileTheStringsAreHidden()
	{
		assertNull(SvgDocument.loadBitmapFromBytes(SVG, 10, 10));
		assertNull(SvgDocument.loadPictureFromBytes(SVG));
		boolean logged = false;
		// ShadowLog keeps every log call made during the test, so the loop ORs over all items: a
		// single ERROR entry whose throwable is a DrawException is enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			logged |= item.type == Log.ERROR && item.throwable instanceof DrawException;
		}
		assertTrue(logged);
	}

	private static SvgDocument document(ShapeContainer... enfants) throws Exception
	{
		SvgDocument doc = new SvgDocument();
		SvgViewport root = new SvgViewport();
		// The viewport is 10 px wide and high, so rendering into 20×20 scales each document unit
		// to 2 pixels, and into 100×100 to 10 pixels; the pixel checks in both drawing tests rely
		// on this.
		root.setAttribute(Property.width, new Disposable(10, SvgUnit.px));
		root.setAttribute(Property.height, new Disposable(10, SvgUnit.px));
		doc.addChild(doc, root);
		for (ShapeContainer enfant : enfants)
		{
			root.addChild(enfant);
		}
		return doc;
	}

	@Test
	public void rendererFillsShapesScaledToTheBitmapWithGroupOpacity() throws Exception
	{
		SvgRect rect = new SvgRect();
		rect.setAttribute(Property.x, new Disposable(2, SvgUnit.px));
		rect.setAttribute(Property.y, new Disposable(2, SvgUnit.px));
		rect.setAttribute(Property.width, new Disposable(3, SvgUnit.px));
		rect.setAttribute(Property.height, new Disposable(3, SvgUnit.px));
		rect.getStyle().setFill(SolidColor.fromRgb(0xFF0000));
		Shape groupe = new Shape();
		groupe.getStyle().setOpacity(0.5F);
		PathBuilder chemin = new PathBuilder();
		Path p = new Path();
		p.addRect(0, 9, 10, 10, Path.Direction.CW);
		chemin.setAttribute(Property.d, p);
		chemin.getStyle().setFill(SolidColor.fromRgb(0x0000FF));
		groupe.addChild(chemin);

		Bitmap image = CanvasRenderer.renderBitmap(document(rect, groupe), 20, 20);

		// The red rect spans document units 2 to 5, which is 4 to 10 in bitmap pixels, so (6,6)
		// lies inside and is opaque red, while (1,1) is outside every shape and stays fully
		// transparent.
		assertEquals(0xFFFF0000, image.getPixel(6, 6));
		assertEquals(0, image.getPixel(1, 1));
		// The blue path covers document rows 9 to 10, which is bitmap rows 18 to 20; at (10,19)
		// the group's 0.5 opacity leaves 0x80 in the alpha byte.
		assertEquals(0x80, image.getPixel(10, 19) >>> 24);
		// An empty document still gives a picture as wide as the 10 px viewport.
		assertEquals(10, CanvasRenderer.renderPicture(document()).getWidth());
	}

	@Test
	public void textAnchorMiddleCentresTheTextOnItsX() throws Exception
	{
		for (int anchor : new int[] { PaintAttributes.ANCHOR_START, PaintAttributes.ANCHOR_MIDDLE })
		{
			SvgText texte = new SvgText();
			texte.setAttribute(Property.x, new Disposable(5, SvgUnit.px));
			texte.setAttribute(Property.y, new Disposable(9, SvgUnit.px));
			texte.getStyle().setTextAnchor(anchor);
			texte.addChild(new TextNode("WW"));
			Bitmap image = CanvasRenderer.renderBitmap(document(texte), 100, 100);
			boolean gauche = false;
			// The text's x of 5 becomes column 50 at this scale. With the start anchor, "WW"
			// begins there and columns 0 to 47 stay empty. With the middle anchor, the text is
			// centred on column 50 and its left half reaches those columns.
			for (int x = 0; x < 48; x++)
			{
				for (int y = 0; y < 100; y++)
				{
					gauche |= image.getPixel(x, y) != 0;
				}
			}
			assertEquals(anchor == PaintAttributes.ANCHOR_MIDDLE, gauche);
		}
	}
}

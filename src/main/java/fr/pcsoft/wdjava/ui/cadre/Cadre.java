package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** A control's frame: its kind, its colours, its corner radii and its border thickness. */
public class Cadre
{
	protected final int type;
	protected int couleurFond;
	protected int couleurBord;
	protected int couleurSecondaire;
	protected final int rayonX, rayonY;
	protected final int epaisseurX, epaisseurY;
	private Paint pinceau;

	public Cadre(int type, int couleurFond, int couleurBord, int couleurSecondaire, int rayonX, int rayonY, int epaisseurX, int epaisseurY)
	{
		this.type = type;
		this.couleurFond = couleurFond;
		this.couleurBord = couleurBord;
		this.couleurSecondaire = couleurSecondaire;
		this.rayonX = rayonX;
		this.rayonY = rayonY;
		this.epaisseurX = epaisseurX;
		this.epaisseurY = epaisseurY;
	}

	/** A frame of kind 0 draws nothing. */
	public boolean isEnabled()
	{
		return type != 0;
	}

	/** Sets the colour of the frame's border. */
	public void setColor(int couleur)
	{
		couleurBord = couleur;
	}

	/** Frees what the drawing keeps. */
	public void release()
	{
		pinceau = null;
	}

	/**
	 * Draws the frame in the given area: its border (epaisseurX, epaisseurY thick) and its background inside it,
	 * with rounded corners of radii rayonX, rayonY. Sizes are in pixels and colours 0xRRGGBB.
	 */
	public void dessiner(Canvas canvas, Rect zone)
	{
		// The paint is made on the first drawing and kept. After release, the next drawing makes
		// it again.
		if (pinceau == null)
		{
			pinceau = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
		RectF rect = new RectF(zone);
		// Colours carry no alpha: the top byte is forced to opaque, so 0x336699 draws as
		// 0xFF336699.
		pinceau.setColor(0xFF000000 | couleurBord);
		canvas.drawRoundRect(rect, rayonX, rayonY, pinceau);
		// The background is drawn over the border, inset by the thickness, so only a band of
		// border shows around it.
		rect.inset(epaisseurX, epaisseurY);
		pinceau.setColor(0xFF000000 | couleurFond);
		// The inner radii shrink by the thickness, down to 0: a radius of 8 with a thickness of 3
		// gives 5.
		canvas.drawRoundRect(rect, Math.max(0, rayonX - epaisseurX), Math.max(0, rayonY - epaisseurY), pinceau);
	}
}

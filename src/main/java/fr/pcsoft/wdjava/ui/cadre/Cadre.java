package fr.pcsoft.wdjava.ui.cadre;

/** A control's frame: its kind, its colours, its corner radii and its border thickness. */
public class Cadre
{
	protected final int type;
	protected int couleurFond;
	protected int couleurBord;
	protected int couleurSecondaire;
	protected final int rayonX, rayonY;
	protected final int epaisseurX, epaisseurY;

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
}

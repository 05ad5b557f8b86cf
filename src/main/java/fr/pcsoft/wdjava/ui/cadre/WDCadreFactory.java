package fr.pcsoft.wdjava.ui.cadre;

/** Makes the frames that the generated code gives its controls. */
public final class WDCadreFactory
{
	private WDCadreFactory()
	{
	}

	/**
	 * A new frame on each call, with the arguments passed on in the same order.
	 */
	public static Cadre creerCadre_GEN(int type, int couleurFond, int couleurBord, int couleurSecondaire, int rayonX, int rayonY, int epaisseurX, int epaisseurY)
	{
		return new Cadre(type, couleurFond, couleurBord, couleurSecondaire, rayonX, rayonY, epaisseurX, epaisseurY);
	}
}

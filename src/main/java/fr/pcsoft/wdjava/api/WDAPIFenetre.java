package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Window functions. */
public final class WDAPIFenetre
{
	private static WDFenetre fenetreEnCours;

	private WDAPIFenetre()
	{
	}

	/** Sets the window whose code is running; gives the one it replaces. */
	public static WDFenetre setFenetreEnCours(WDFenetre fenetre)
	{
		// The previous window is returned so that it can be set back once this window's code has
		// run.
		WDFenetre precedente = fenetreEnCours;
		fenetreEnCours = fenetre;
		return precedente;
	}

	/** Opens a child window: it is initialised now and shown by its activity. */
	public static void ouvreFille(WDFenetre fenetre)
	{
		fenetre.ouvrir();
	}

	/** Closes the window whose code is running. */
	public static void ferme()
	{
		// Needs a window set by setFenetreEnCours; until one is set, fenetreEnCours is null.
		fenetreEnCours.fermer();
	}
}

package fr.pcsoft.wdjava.ui.common;

/**
 * The search typed in a table control. This program has no table control, so no search is ever running.
 */
public final class WDTableauRecherche
{
	private WDTableauRecherche()
	{
	}

	/** True while a search runs in a table (the wait dialog is then not shown). */
	public static boolean isActive()
	{
		// Always false, so a table search never keeps the wait dialog from showing.
		return false;
	}
}

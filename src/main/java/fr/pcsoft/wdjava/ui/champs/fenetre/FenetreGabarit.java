package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * A window drawn after a template (gabarit): the name of its template chooses its theme.
 */
public interface FenetreGabarit
{
	/**
	 * WDFenetre gives "" unless the generated class overrides it.
	 */
	String getNomGabarit();
}

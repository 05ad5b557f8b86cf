package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An edit field as seen by its input mask (ui.datetime): its displayed text and selection, its value,
 * and the options and actions that the mask handlers use.
 */
public interface EditField
{
	String getTexteAffiche();

	/**
	 * Offsets in the displayed text, as getTexteAffiche gives it.
	 */
	int getDebutSelection();

	int getFinSelection();

	/** Sets the stored value without showing it again. */
	void modifValeurInterne(String valeur);

	boolean isFinSaisieAutomatique();

	void transfererFocus();

	void selectionnerTout();

	boolean isMiseABlancSiZero();

	void setValeur(String valeur);

	/**
	 * The stored value, which can differ from the displayed text.
	 */
	WDObjet getValeur();

	String getString();
}

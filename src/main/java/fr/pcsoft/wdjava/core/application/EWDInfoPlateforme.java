package fr.pcsoft.wdjava.core.application;

/** The platform measures that the generated project gives (GWDP...getInfoPlateforme). */
public enum EWDInfoPlateforme
{
	/**
	 * Each value is asked of WDProjet.getInfoPlateforme.
	 */
	LARGEUR_ECRAN, HAUTEUR_ECRAN, HAUTEUR_BARRE_BAS, HAUTEUR_BARRE_TITRE, HAUTEUR_BARRE_SYSTEME, HAUTEUR_ACTION_BAR, DPI_ECRAN
}

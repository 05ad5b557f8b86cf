package fr.pcsoft.wdjava.ui.dessin.style;

/**
 * Shape drawn at the open ends of a stroked line.
 */
public enum LineCap
{
	/**
	 * Ordinals index CapJoinMaps.capIndex; a constant added here reads 0 there.
	 */
	BUTT, ROUNDED, SQUARE
}

package fr.pcsoft.wdjava.ui.dessin.style;

/**
 * Shape drawn where two segments of a stroked line meet.
 */
public enum LineJoin
{
	/**
	 * Ordinals index CapJoinMaps.joinIndex; a constant added here reads 0 there.
	 */
	MITER, ROUND, BEVEL
}

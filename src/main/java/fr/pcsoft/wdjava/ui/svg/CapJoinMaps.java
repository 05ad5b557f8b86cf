package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.ui.dessin.style.LineCap;
import fr.pcsoft.wdjava.ui.dessin.style.LineJoin;

/**
 * The paint state's cases for the line caps and joins.
 */
final class CapJoinMaps
{
	/** Indexed by {@link LineCap#ordinal()}. */
	static final int[] capIndex = new int[LineCap.values().length];
	/** Indexed by {@link LineJoin#ordinal()}. */
	static final int[] joinIndex = new int[LineJoin.values().length];

	static
	{
		// Cases start at 1, so an enum constant with no entry here reads 0, a value none of these
		// uses.
		capIndex[LineCap.BUTT.ordinal()] = 1;
		capIndex[LineCap.ROUNDED.ordinal()] = 2;
		capIndex[LineCap.SQUARE.ordinal()] = 3;
		joinIndex[LineJoin.MITER.ordinal()] = 1;
		joinIndex[LineJoin.ROUND.ordinal()] = 2;
		joinIndex[LineJoin.BEVEL.ordinal()] = 3;
	}

	private CapJoinMaps()
	{
	}
}

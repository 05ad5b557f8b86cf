package fr.pcsoft.wdjava.ui.svg;

/**
 * The parser's cases: for each element, the kind of node to create; for each attribute, how to read it.
 */
final class SvgSwitchMap
{
	/** Indexed by {@link ElementType#ordinal()}. */
	static final int[] elements = new int[ElementType.values().length];
	/** Indexed by {@link Property#ordinal()}. */
	static final int[] attributes = new int[Property.values().length];

	static
	{
		// Both tables are filled once, at class load, from the enums' constructors. A new constant
		// gets its case there, not here.
		for (ElementType type : ElementType.values())
			elements[type.ordinal()] = type.parserCase;
		for (Property property : Property.values())
			attributes[property.ordinal()] = property.parserCase;
	}

	private SvgSwitchMap()
	{
	}
}

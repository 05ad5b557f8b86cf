package fr.pcsoft.wdjava.ui.svg;

/**
 * The elements' cases: for each length attribute, the slot of the element that keeps it.
 */
final class PropertyIndex
{
	/** Indexed by {@link Property#ordinal()}. */
	static final int[] caseIndex = new int[Property.values().length];

	static
	{
		// Attributes with slot 0 land in no element's case, so every setAttribute switch passes
		// them to its default.
		for (Property property : Property.values())
			caseIndex[property.ordinal()] = property.elementCase;
	}

	private PropertyIndex()
	{
	}
}

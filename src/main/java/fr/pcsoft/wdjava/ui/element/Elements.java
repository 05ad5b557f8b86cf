package fr.pcsoft.wdjava.ui.element;

/**
 * The look elements known to the styles: the default one, used by a style that has none and no parent.
 */
public final class Elements
{
	private static final Element DEFAULT = new Element()
	{
		@Override
		public boolean isDerived()
		{
			// Not derived, so a style can use it as it is, without resolving it.
			return false;
		}
	};

	private Elements()
	{
	}

	public static Element getDefault()
	{
		return DEFAULT;
	}
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG <code>tref</code>: a text element whose text is that of the element it references (href).
 */
final class SvgTextReference extends SvgText
{
	private String href = null;

	String getHref()
	{
		return href;
	}

	@Override
	public void setAttribute(Property property, String value) throws DrawException
	{
		// Only href is kept here. Any other string goes on to SvgText and its bases.
		if (property == Property.href)
			href = value;
		else
			super.setAttribute(property, value);
	}

	@Override
	public void clear()
	{
		super.clear();
		href = null;
	}
}

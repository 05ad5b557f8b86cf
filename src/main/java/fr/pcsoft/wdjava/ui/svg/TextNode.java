/*
 * Holds one run of character text and a link to the element that contains it, through which the
 * document is found.
 */
package fr.pcsoft.wdjava.ui.svg;

/**
 * A run of character data inside an SVG text element.
 */
final class TextNode implements ShapeContainer
{
	private String text;
	private SvgContainer parent;

	TextNode(String text)
	{
		this.text = text;
	}

	String getText()
	{
		return text;
	}

	void setText(String text)
	{
		this.text = text;
	}

	void appendText(String more)
	{
		text = text + more;
	}

	@Override
	public SvgDocument getDocument()
	{
		// Null while no parent is set, including after clear.
		return parent != null ? parent.getDocument() : null;
	}

	@Override
	public ShapeContainer getParent()
	{
		return parent;
	}

	@Override
	public void setParent(SvgContainer parent)
	{
		this.parent = parent;
	}

	@Override
	public void clear()
	{
		text = null;
		parent = null;
	}
}

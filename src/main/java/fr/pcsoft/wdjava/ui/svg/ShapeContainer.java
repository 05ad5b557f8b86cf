package fr.pcsoft.wdjava.ui.svg;

/**
 * A node of an SVG document tree: the document itself, an element or a run of text.
 */
interface ShapeContainer
{
	/**
	 * The shown nodes ask their parent, so a node with no parent has no document.
	 */
	SvgDocument getDocument();

	ShapeContainer getParent();

	void setParent(SvgContainer parent) throws DrawException;

	/** Releases what the node holds (and its children). */
	void clear();
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG container whose children are runs of text and text elements.
 */
interface TextContainer extends SvgContainer
{
	int getChildCount();

	/**
	 * Null when the container has no children, as in SvgText.
	 */
	ShapeContainer getLastChild();
}

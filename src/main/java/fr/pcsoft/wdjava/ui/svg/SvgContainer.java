package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG node that holds child nodes.
 */
interface SvgContainer extends ShapeContainer
{
	Iterable<ShapeContainer> getChildren();

	/**
	 * Shape only appends here, so the child's parent must be set apart with setParent.
	 */
	void addChild(ShapeContainer child);
}

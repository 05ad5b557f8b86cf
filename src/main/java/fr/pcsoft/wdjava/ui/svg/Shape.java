package fr.pcsoft.wdjava.ui.svg;

import java.util.ArrayList;
import java.util.List;

/**
 * An SVG group (<code>g</code>): elements drawn together, with the group's transform and properties.
 */
class Shape extends SvgTransformElement implements SvgContainer
{
	final List<ShapeContainer> children = new ArrayList<>();

	@Override
	public Iterable<ShapeContainer> getChildren()
	{
		return children;
	}

	@Override
	public void addChild(ShapeContainer child)
	{
		children.add(child);
	}

	@Override
	public void clear()
	{
		// The parent, id and style are dropped first, then each child releases its own subtree
		// before the list is emptied.
		super.clear();
		for (ShapeContainer child : children)
			child.clear();
		children.clear();
	}
}

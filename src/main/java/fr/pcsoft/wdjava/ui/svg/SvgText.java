package fr.pcsoft.wdjava.ui.svg;

import java.util.ArrayList;
import java.util.List;

/**
 * An SVG <code>text</code> or <code>tspan</code>: runs of text and text elements, with the lists of positions
 * (x, y) and shifts (dx, dy) of its characters.
 */
class SvgText extends Shape implements TextContainer
{
	/**
	 * Lists, not single values: each x, y, dx or dy passed to setAttribute is appended, in the
	 * order read.
	 */
	final List<Disposable> x = new ArrayList<>();
	final List<Disposable> y = new ArrayList<>();
	final List<Disposable> dx = new ArrayList<>();
	final List<Disposable> dy = new ArrayList<>();

	@Override
	public int getChildCount()
	{
		return children.size();
	}

	@Override
	public ShapeContainer getLastChild()
	{
		// Null when the element has no child yet.
		return children.isEmpty() ? null : children.get(children.size() - 1);
	}

	@Override
	public void setAttribute(Property property, Disposable length) throws DrawException
	{
		switch (PropertyIndex.caseIndex[property.ordinal()])
		{
		case 1:
			x.add(length);
			break;
		case 2:
			y.add(length);
			break;
		case 3:
			dx.add(length);
			break;
		case 4:
			dy.add(length);
			break;
		default:
			super.setAttribute(property, length);
			break;
		}
	}

	@Override
	public void clear()
	{
		// Children are released by Shape first, then the position lists are emptied.
		super.clear();
		x.clear();
		y.clear();
		dx.clear();
		dy.clear();
	}
}

/*
 * Keeps a rectangle's position, size and corner radii, chosen by the element case of each length
 * attribute; other attributes go to the superclass.
 */
package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG <code>rect</code>: position, size and corner radii.
 */
final class SvgRect extends SvgTransformElement
{
	Disposable x = null;
	Disposable y = null;
	Disposable width = null;
	Disposable height = null;
	Disposable rx = null;
	Disposable ry = null;

	@Override
	public void setAttribute(Property property, Disposable length) throws DrawException
	{
		// x maps to case 1 and height to case 6; dx and dy (cases 3 and 4) are not kept here and
		// fall to the default.
		switch (PropertyIndex.caseIndex[property.ordinal()])
		{
		case 1:
			x = length;
			break;
		case 2:
			y = length;
			break;
		case 5:
			width = length;
			break;
		case 6:
			height = length;
			break;
		case 7:
			rx = length;
			break;
		case 8:
			ry = length;
			break;
		default:
			super.setAttribute(property, length);
			break;
		}
	}

	@Override
	public void clear()
	{
		super.clear();
		x = null;
		y = null;
		width = null;
		height = null;
		rx = null;
		ry = null;
	}
}

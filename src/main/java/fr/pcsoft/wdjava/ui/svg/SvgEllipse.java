/*
 * Keeps an ellipse's centre and two radii by element case: cx and cy use cases 9 and 10 as in
 * SvgCircle, and rx and ry use cases 7 and 8 as in SvgRect.
 */
package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG <code>ellipse</code>: centre and the two radii.
 */
final class SvgEllipse extends SvgTransformElement
{
	Disposable cx = null;
	Disposable cy = null;
	Disposable rx = null;
	Disposable ry = null;

	@Override
	public void setAttribute(Property property, Disposable length) throws DrawException
	{
		switch (PropertyIndex.caseIndex[property.ordinal()])
		{
		case 9:
			cx = length;
			break;
		case 10:
			cy = length;
			break;
		case 7:
			rx = length;
			break;
		case 8:
			ry = length;
			break;
		// Other lengths, r (case 11) among them, go to the superclass.
		default:
			super.setAttribute(property, length);
			break;
		}
	}

	@Override
	public void clear()
	{
		super.clear();
		cx = null;
		cy = null;
		rx = null;
		ry = null;
	}
}

/*
 * Keeps a circle's centre and radius lengths, picked by the element case PropertyIndex gives each
 * attribute; every other length goes to the superclass.
 */
package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG <code>circle</code>: centre and radius.
 */
final class SvgCircle extends SvgTransformElement
{
	Disposable cx = null;
	Disposable cy = null;
	Disposable r = null;

	@Override
	public void setAttribute(Property property, Disposable length) throws DrawException
	{
		// r has element case 11, so it lands in r.
		switch (PropertyIndex.caseIndex[property.ordinal()])
		{
		case 9:
			cx = length;
			break;
		case 10:
			cy = length;
			break;
		case 11:
			r = length;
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
		cx = null;
		cy = null;
		r = null;
	}
}

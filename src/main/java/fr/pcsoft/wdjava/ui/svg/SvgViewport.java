/*
 * Keeps the root element's width, height and view box on top of the group behaviour of Shape;
 * clearing drops the children first, then its own values.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.RectF;

/**
 * An SVG <code>svg</code> element, the root of a document: its size and the view box drawn into it.
 */
final class SvgViewport extends Shape
{
	Disposable width = null;
	Disposable height = null;
	private RectF viewBox = null;

	RectF getViewBox()
	{
		return viewBox;
	}

	@Override
	public void setAttribute(Property property, Disposable length) throws DrawException
	{
		switch (PropertyIndex.caseIndex[property.ordinal()])
		{
		case 5:
			width = length;
			break;
		case 6:
			height = length;
			break;
		default:
			super.setAttribute(property, length);
			break;
		}
	}

	@Override
	public void setAttribute(Property property, RectF rect) throws DrawException
	{
		// Only viewBox is kept here; any other rectangle attribute goes to the superclass.
		if (property == Property.viewBox)
			viewBox = rect;
		else
			super.setAttribute(property, rect);
	}

	@Override
	public void clear()
	{
		super.clear();
		// Each length is cleared before it is dropped, and a missing one is skipped.
		if (width != null)
		{
			width.clear();
			width = null;
		}
		if (height != null)
		{
			height.clear();
			height = null;
		}
		viewBox = null;
	}
}

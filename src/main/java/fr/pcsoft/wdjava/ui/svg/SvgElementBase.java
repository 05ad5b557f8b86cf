/*
 * Holds an element's id, its style (created on demand) and its parent link, and finds the document
 * by walking up through the parents. Every setAttribute overload only logs a warning and keeps
 * nothing, so a subclass keeps an attribute by overriding the matching overload.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Base of the SVG elements: id, presentation properties and parent. An attribute that the element does not keep
 * is logged and left.
 */
abstract class SvgElementBase implements StyleSource
{
	private String id;
	private PaintAttributes style;
	private SvgContainer parent;

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public void setId(String id)
	{
		this.id = id;
	}

	@Override
	public PaintAttributes getStyle()
	{
		// An element that is never styled holds no PaintAttributes; after clear, a new one is made
		// on the next call.
		if (style == null)
			style = new PaintAttributes();
		return style;
	}

	@Override
	public SvgDocument getDocument()
	{
		// Null while no parent is set, as before setParent or after clear.
		return parent != null ? parent.getDocument() : null;
	}

	@Override
	public ShapeContainer getParent()
	{
		return parent;
	}

	@Override
	public void setParent(SvgContainer parent) throws DrawException
	{
		this.parent = parent;
	}

	@Override
	public void setAttribute(Property property, Disposable length) throws DrawException
	{
		logUnsupported(property);
	}

	@Override
	public void setAttribute(Property property, float value) throws DrawException
	{
		logUnsupported(property);
	}

	@Override
	public void setAttribute(Property property, String value) throws DrawException
	{
		logUnsupported(property);
	}

	@Override
	public void setAttribute(Property property, RectF rect) throws DrawException
	{
		logUnsupported(property);
	}

	@Override
	public void setAttribute(Property property, Path path) throws DrawException
	{
		logUnsupported(property);
	}

	private void logUnsupported(Property property)
	{
		// The message joins the subclass name with the enum name, underscore kept:
		// Property.stroke_width from an SvgRect reads "SvgRect: attribute not used: stroke_width".
		DebugLog.logWarning(getClass().getSimpleName() + ": attribute not used: " + property.name());
	}

	@Override
	public void clear()
	{
		id = null;
		style = null;
		parent = null;
	}
}

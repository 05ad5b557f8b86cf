package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * An SVG element: an id, its presentation properties and the attributes read by the parser.
 */
interface StyleSource extends ShapeContainer
{
	String getId();

	void setId(String id);

	/** The element's presentation properties, created on first call. */
	PaintAttributes getStyle();

	/**
	 * Each overload takes one kind of value. The base class logs an attribute it does not keep,
	 * and the value is dropped.
	 */
	void setAttribute(Property property, Disposable length) throws DrawException;

	void setAttribute(Property property, float value) throws DrawException;

	void setAttribute(Property property, String value) throws DrawException;

	void setAttribute(Property property, RectF rect) throws DrawException;

	void setAttribute(Property property, Path path) throws DrawException;
}

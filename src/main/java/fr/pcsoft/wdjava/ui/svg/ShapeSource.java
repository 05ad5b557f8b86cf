/*
 * A shape container that can also store and hand back a single Shape.
 */
package fr.pcsoft.wdjava.ui.svg;

interface ShapeSource extends ShapeContainer
{
	void setShape(final Shape shape);

	Shape getShape();
}

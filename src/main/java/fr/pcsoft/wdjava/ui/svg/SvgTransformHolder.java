package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

/**
 * An SVG node with a <code>transform</code>, applied to it and its children when drawn.
 */
interface SvgTransformHolder extends ShapeContainer
{
	void setTransform(Matrix matrix);

	Matrix getTransform();
}

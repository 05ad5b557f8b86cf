package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG paint: a solid colour, a reference to a paint element, or the current colour.
 */
interface ColorValue
{
	/** The paint that stands for the value of the <code>color</code> property. */
	ColorValue CURRENT_COLOR = SolidColor.fromRgb(0);

	void clear();
}

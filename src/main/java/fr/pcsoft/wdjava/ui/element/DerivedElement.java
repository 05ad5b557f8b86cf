package fr.pcsoft.wdjava.ui.element;

import fr.pcsoft.wdjava.ui.style.Style;

/**
 * A look element that is not given itself but taken from the style that uses it.
 */
public interface DerivedElement extends Element
{
	/** The element that this one stands for in the given style. */
	Element resolve(Style style);
}

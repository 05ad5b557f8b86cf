package fr.pcsoft.wdjava.ui.element;

/**
 * The look element of a style. A derived element ({@link DerivedElement}) stands for an element that the style
 * using it resolves.
 */
public interface Element
{
	/**
	 * True for a DerivedElement, which the style must resolve before use.
	 */
	boolean isDerived();
}

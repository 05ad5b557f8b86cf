package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG <code>switch</code>: a group of which only the first element is drawn.
 */
final class SvgSwitch extends Shape
{
}

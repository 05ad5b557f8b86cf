/*
 * Subclass with no members of its own; it only inherits the transform handling of
 * SvgTransformElement.
 */
package fr.pcsoft.wdjava.ui.svg;

final class SvgTransformNode extends SvgTransformElement
  implements SvgTransformHolder
{
}

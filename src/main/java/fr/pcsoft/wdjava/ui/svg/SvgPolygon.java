package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG <code>polygon</code>: a polyline whose last point joins its first.
 */
final class SvgPolygon extends PointCollector
{
}

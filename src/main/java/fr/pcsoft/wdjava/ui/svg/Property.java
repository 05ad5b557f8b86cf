package fr.pcsoft.wdjava.ui.svg;

import java.util.HashMap;
import java.util.Map;

/**
 * The SVG attributes and presentation properties that the parser reads, each with the case of the parser that
 * reads it ({@link SvgSwitchMap#attributes}) and the case of the element that keeps it ({@link PropertyIndex}).
 * A '_' in a constant's name stands for the '-' of the attribute's name.
 */
enum Property
{
	/**
	 * The first number is the case the parser switches on, the second the slot an element switches
	 * on. A slot of 0 means no element keeps the attribute as a length.
	 */
	UNKNOWN(0, 0), id(1, 0), color(2, 0), fill_opacity(3, 0), stop_color(4, 0), stroke_opacity(5, 0),
	stroke_width(6, 0), stroke_linecap(7, 0), stroke_linejoin(8, 0), stroke_miterlimit(9, 0),
	stroke_dasharray(10, 0), stroke_dashoffset(11, 0), opacity(12, 0), fill(13, 0), font(14, 0), font_family(15, 0),
	font_size(16, 0), font_style(17, 0), font_weight(18, 0), text_anchor(19, 0), display(20, 0), visibility(21, 0),
	stroke(22, 0), stop_opacity(23, 0), style(24, 0), gradientTransform(25, 0), transform(26, 0), points(27, 0),
	href(28, 0), offset(29, 0), pathLength(30, 0), x(33, 1), y(34, 2), dx(35, 3), dy(36, 4), width(37, 5),
	height(38, 6), rx(39, 7), ry(40, 8), cx(41, 9), cy(42, 10), r(43, 11), x1(44, 12), y1(45, 13), x2(46, 14),
	y2(47, 15), fx(48, 19), fy(49, 20), viewBox(50, 0), d(51, 0);

	private static final Map<String, Property> BY_NAME = new HashMap<>();

	final int parserCase;
	final int elementCase;

	static
	{
		// Keys are written with '-', so "stroke-width" finds stroke_width. Names without '_' keep
		// their case, so "viewBox" must match exactly.
		for (Property property : values())
			BY_NAME.put(property.name().replace('_', '-'), property);
	}

	Property(int parserCase, int elementCase)
	{
		this.parserCase = parserCase;
		this.elementCase = elementCase;
	}

	/** The attribute of that name, or {@link #UNKNOWN}. */
	static Property getAttributeByName(String name)
	{
		// An absent name, and a null one (HashMap takes null keys), gives UNKNOWN rather than
		// null.
		Property property = BY_NAME.get(name);
		return property != null ? property : UNKNOWN;
	}
}

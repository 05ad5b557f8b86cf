package fr.pcsoft.wdjava.ui.svg;

import java.util.HashMap;
import java.util.Map;

/**
 * The SVG elements that the parser knows, each with the case of the parser that creates its node
 * ({@link SvgSwitchMap#elements}) and whether that node holds children. A name that is a Java keyword ends with '_'.
 */
enum ElementType
{
	UNKNOWN(0, false), svg(1, true), radialGradient(2, false), path(5, false), rect(6, false), circle(7, false),
	ellipse(8, false), line(9, false), polyline(10, false), polygon(11, false), g(12, true), text(13, true),
	/**
	 * text and tspan share parser case 13.
	 */
	tspan(13, true), linearGradient(14, false), tref(15, true), switch_(16, true), image(17, false), defs(18, false);

	private static final Map<String, ElementType> BY_NAME = new HashMap<>();

	final int parserCase;
	private final boolean container;

	static
	{
		for (ElementType type : values())
			BY_NAME.put(type.name().endsWith("_") ? type.name().substring(0, type.name().length() - 1) : type.name(), type);
	}

	ElementType(int parserCase, boolean container)
	{
		this.parserCase = parserCase;
		this.container = container;
	}

	/** The element of that name, or {@link #UNKNOWN}. */
	static ElementType getElementByName(String name)
	{
		ElementType type = BY_NAME.get(name);
		// Names match case-sensitively; an unknown name, or null, gives UNKNOWN.
		return type != null ? type : UNKNOWN;
	}

	/** Whether the node made for this element holds the nodes of the elements inside it. */
	boolean isContainer()
	{
		return container;
	}
}

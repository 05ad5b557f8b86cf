package fr.pcsoft.wdjava.ui.svg;

/**
 * Unit of an SVG length, with the suffix that writes it and its size in pixels (96 pixels an inch) when the size
 * is fixed.
 */
enum SvgUnit
{
	/**
	 * Worked values: pt is 96/72 ≈ 1.333 px, mm is 96/25.4 ≈ 3.78 px. em, ex and % have 0 because
	 * their size depends on the font or a reference length. No suffix is the start of another, so
	 * nextLength may try them in any order.
	 */
	px("px", 1.0F), pt("pt", 96.0F / 72.0F), pc("pc", 16.0F), mm("mm", 96.0F / 25.4F), cm("cm", 96.0F / 2.54F),
	in("in", 96.0F), em("em", 0.0F), ex("ex", 0.0F), percent("%", 0.0F);

	final String suffix;
	final float pixels;

	SvgUnit(String suffix, float pixels)
	{
		this.suffix = suffix;
		this.pixels = pixels;
	}
}

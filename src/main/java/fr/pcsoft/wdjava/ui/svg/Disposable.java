package fr.pcsoft.wdjava.ui.svg;

/**
 * An SVG length: a value and its unit.
 */
final class Disposable
{
	private float value;
	private SvgUnit unit;

	Disposable(float value, SvgUnit unit)
	{
		this.value = value;
		this.unit = unit;
	}

	float getValue()
	{
		return value;
	}

	SvgUnit getUnit()
	{
		return unit;
	}

	/**
	 * The length in pixels; em and ex count from the font size given in points. A percentage is returned as it
	 * is: the caller knows what it is a percentage of.
	 */
	float toPixels(float fontPt)
	{
		switch (unit)
		{
		case em:
			return value * fontPt * SvgUnit.pt.pixels;
		case ex:
			// An ex counts as half an em: 2ex at 12 pt comes to 12 pt in pixels.
			return value * fontPt * SvgUnit.pt.pixels / 2.0F;
		case percent:
			return value;
		default:
			return value * unit.pixels;
		}
	}

	void clear()
	{
		// After clear() the unit is null, and toPixels then throws NullPointerException in its
		// switch.
		unit = null;
	}
}

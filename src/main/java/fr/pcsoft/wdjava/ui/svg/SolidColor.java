package fr.pcsoft.wdjava.ui.svg;

/**
 * An opaque solid colour of an SVG paint.
 */
final class SolidColor implements ColorValue
{
	private final int color;

	private SolidColor(int color)
	{
		this.color = color;
	}

	/** The opaque colour of a 0xRRGGBB value. */
	static SolidColor fromRgb(int rgb)
	{
		// Alpha is forced to 0xFF, so 0x336699 becomes 0xFF336699. Input alpha bits are
		// overwritten.
		return new SolidColor(0xFF000000 | rgb);
	}

	int getColor()
	{
		return color;
	}

	@Override
	public void clear()
	{
		// the colour is a value shared as it is (CURRENT_COLOR): there is nothing to release
	}
}

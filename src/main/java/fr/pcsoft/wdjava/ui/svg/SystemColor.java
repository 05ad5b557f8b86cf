package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Color;

/**
 * A colour given by its name, as {@link Color#parseColor} knows them.
 */
final class SystemColor
{
	private final int color;

	private SystemColor(int color)
	{
		this.color = color;
	}

	/** The colour of that name, or null when the name is no colour name. */
	static SystemColor getSystemColorByName(String name)
	{
		try
		{
			// Color.parseColor also takes "#RRGGBB" and "#AARRGGBB", so those give a colour too.
			// An unknown name throws IllegalArgumentException, which becomes null here.
			return new SystemColor(Color.parseColor(name));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	int getColor()
	{
		return color;
	}
}

package fr.pcsoft.wdjava.ui.brush;

/**
 * A brush of a style: the colour (0xRRGGBB, as the generated code gives colours) that it paints with.
 */
public class Brush
{
	private static final Brush DEFAULT = new Brush(0x000000);

	private final int couleur;

	public Brush(int couleur)
	{
		this.couleur = couleur;
	}

	/** The brush used where a style asks for the default one and has no parent to take it from: black. */
	public static Brush getDefault()
	{
		// The colour is final, so all callers can share the one instance.
		return DEFAULT;
	}

	public int getColor()
	{
		return couleur;
	}
}

package fr.pcsoft.wdjava.core.util;

/**
 * Sizes of texts, as the runtime counts them in memory.
 */
public final class TextUtils
{
	private TextUtils()
	{
	}

	/** Size of a text in bytes (two per character); 0 for null. */
	public static int sizeOf(String s)
	{
		// Counts UTF-16 units: a character outside the BMP counts 4 bytes.
		return s == null ? 0 : 2 * s.length();
	}
}

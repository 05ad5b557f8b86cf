package fr.pcsoft.wdjava.core;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between the runtime's strings and bytes.
 */
public final class ConversionUtils
{
	private ConversionUtils()
	{
	}

	/** The bytes of the string, one a character (8-bit charset). */
	public static byte[] stringToBytes(String s)
	{
		// ISO-8859-1 gives one byte for each character from 0 to 255. A character above 255
		// becomes '?'.
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}
}

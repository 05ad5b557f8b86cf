package fr.pcsoft.wdjava.core.types;

/** A buffer: bytes, read and written as text. */
public class WDBuffer extends WDChaine
{
	@Override
	public byte[] getDonneeBinaire()
	{
		// Each character from 0 to 255 gives back one byte of the same value. A character above
		// 255 becomes '?'.
		return valeur.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}

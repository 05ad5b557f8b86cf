package fr.pcsoft.wdjava.core.erreur;

/**
 * Runtime error raised by the program's code (see {@link WDErreurManager}); unchecked.
 */
public class WDException extends RuntimeException
{
	/**
	 * Unchecked, so the program's code needs no throws clause.
	 */
	public WDException(String message)
	{
		super(message);
	}
}

package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Handling of runtime errors: a raised error stops the running code with a {@link WDException}; a reported error
 * is written to the log and the code goes on.
 */
public final class WDErreurManager
{
	private WDErreurManager()
	{
	}

	public static void raiseError(String message)
	{
		// Unchecked, so the calling code stops at this point unless something catches WDException.
		throw new WDException(message);
	}

	public static void raiseErrors(String[] messages)
	{
		// The messages are joined one per line.
		raiseError(String.join("\n", messages));
	}

	public static void reportError(String message)
	{
		DebugLog.error(message);
	}

	public static void reportError(String[] messages)
	{
		reportError(String.join("\n", messages));
	}

	public static void reportError(Throwable t)
	{
		// valueOf turns a null message into "null" instead of failing.
		DebugLog.logError(String.valueOf(t.getMessage()), t);
	}
}

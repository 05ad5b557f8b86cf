package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * The runtime's log: writes its messages to logcat.
 */
public final class DebugLog
{
	/**
	 * Every message carries this tag, so logcat can be filtered on "wdjava".
	 */
	private static final String TAG = "wdjava";

	private DebugLog()
	{
	}

	public static void log(String message)
	{
		Log.d(TAG, message);
	}

	public static void logWarning(String message)
	{
		Log.w(TAG, message);
	}

	public static void error(String message)
	{
		Log.e(TAG, message);
	}

	public static void logError(String message, Throwable t)
	{
		Log.e(TAG, message, t);
	}

	/** Logs the message as an error when the condition does not hold. */
	public static void assertTrue(boolean condition, String message)
	{
		// Only logs: the code goes on even when the condition fails.
		if (!condition)
			error(message);
	}
}

package fr.pcsoft.wdjava.core.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the runtime.
 */
public final class IoUtils
{
	private IoUtils()
	{
	}

	/** Closes the stream, if any, ignoring the error that closing it may raise. */
	public static void closeQuietly(Closeable closeable)
	{
		if (closeable == null)
			return;
		try
		{
			// Only IOException is swallowed; a runtime exception from close still propagates.
			closeable.close();
		}
		catch (IOException ignored)
		{
		}
	}
}

package fr.pcsoft.wdjava.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread: whether the caller runs on it, and the handler that runs code on it.
 */
public final class ThreadUtils
{
	private ThreadUtils()
	{
	}

	public static boolean isMainThread()
	{
		// On a thread without a looper, myLooper is null, so the result is false there.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static Handler getMainHandler()
	{
		// A new Handler on every call.
		return new Handler(Looper.getMainLooper());
	}
}

package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

/** The activity in the foreground, on which dialogs and new windows are opened. */
public final class CurrentActivity
{
	/**
	 * Set by each window's activity as it is created and resumed; null until then.
	 */
	private static Activity activity;

	private CurrentActivity()
	{
	}

	public static Activity getActivity()
	{
		return activity;
	}

	public static void setActivity(Activity a)
	{
		activity = a;
	}
}

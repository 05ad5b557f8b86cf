package fr.pcsoft.wdjava.api;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

/** Functions of the program itself. */
public final class WDAPIVM
{
	private WDAPIVM()
	{
	}

	/** Thrown to end the program: no line of the code that called finProgramme runs after it. */
	public static final class FinProgramme extends RuntimeException
	{
		FinProgramme()
		{
			// No message, no cause, no suppression and no stack trace: the exception only unwinds
			// the calling code.
			super(null, null, false, false);
		}
	}

	/** Ends the program: its activity is finished and no window opens. */
	public static void finProgramme()
	{
		WDAppManager.setClosing();
		Activity activite = CurrentActivity.getActivity();
		// With no current activity only the finish is skipped; the exception is thrown either way.
		if (activite != null)
		{
			activite.finish();
		}
		// Caught by WDProjet.lancerProjet, so that no window opens.
		throw new FinProgramme();
	}
}

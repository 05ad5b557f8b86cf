package fr.pcsoft.wdjava.ui.dialogue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

/**
 * Dialogs that the runtime shows by itself, on the activity in the foreground.
 */
public final class DialogueManager
{
	private static final DialogueManager instance = new DialogueManager();

	private DialogueManager()
	{
	}

	public static DialogueManager getInstance()
	{
		return instance;
	}

	/**
	 * Shows the error message in a dialog.
	 * @return <code>true</code> when the dialog is shown, so that the user deals with the error;
	 * <code>false</code> when no activity is there to show it.
	 */
	public boolean showErrorDialog(int errCode, String message)
	{
		Activity activity = CurrentActivity.getActivity();
		// No foreground activity: nothing is shown, and the caller learns it from false.
		if (activity == null)
			return false;
		// show() returns at once without waiting for the user; the OK button only closes the
		// dialog.
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
		return true;
	}
}

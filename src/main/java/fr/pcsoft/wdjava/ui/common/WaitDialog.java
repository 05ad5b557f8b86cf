package fr.pcsoft.wdjava.ui.common;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

/**
 * The dialog shown over the activity in the foreground while the program waits for a background task.
 */
public final class WaitDialog
{
	private static final WaitDialog instance = new WaitDialog();

	private AlertDialog dialog;

	private WaitDialog()
	{
	}

	public static WaitDialog getInstance()
	{
		return instance;
	}

	/** Shows the label; <code>annulable</code>: the user may close the dialog (back key). */
	public void show(String libelle, boolean annulable)
	{
		Activity activity = CurrentActivity.getActivity();
		// With no foreground activity nothing is shown, and any dialog already open stays open.
		if (activity == null)
			return;
		// Closes the previous dialog first, so at most one wait dialog is ever open.
		dismiss();
		dialog = new AlertDialog.Builder(activity).setMessage(libelle).setCancelable(annulable).create();
		dialog.show();
	}

	public void dismiss()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			// Cleared so that a second dismiss does nothing.
			dialog = null;
		}
	}
}

package fr.pcsoft.wdjava.core.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The choice made in the "open as" list of a file whose type is unknown: the intent opens the file as that
 * kind of content (text, audio, video or image, in the order of the list's items).
 */
final class ItemClickListener implements DialogInterface.OnClickListener
{
	private static final String[] TYPES = { "text/*", "audio/*", "video/*", "image/*" };

	private final Intent action;
	private final File file;

	ItemClickListener(Intent action, File file)
	{
		this.action = action;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the index of the chosen item and must be 0 to 3, in step with TYPES; only the
		// intent's data and type are set here, nothing is started.
		action.setDataAndType(Uri.fromFile(file), TYPES[which]);
	}
}

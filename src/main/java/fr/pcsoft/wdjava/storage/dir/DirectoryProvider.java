package fr.pcsoft.wdjava.storage.dir;

import java.io.File;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;

/**
 * Directory where the application keeps the files of the project: its directory on the shared storage.
 */
public final class DirectoryProvider
{
	private static final DirectoryProvider instance = new DirectoryProvider();

	private DirectoryProvider()
	{
	}

	public static DirectoryProvider getInstance()
	{
		return instance;
	}

	/** Path of the directory, or "" when the shared storage is not available. */
	public String getDirectoryPath() throws WDException
	{
		// The platform gives null when the shared storage isn't available, hence the empty path.
		File dir = WDAppManager.getContext().getExternalFilesDir(null);
		return dir != null ? dir.getPath() : "";
	}
}

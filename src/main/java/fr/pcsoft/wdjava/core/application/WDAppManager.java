package fr.pcsoft.wdjava.core.application;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

/** The running application: its Android context and its directories. */
public final class WDAppManager
{
	private static Context context;
	private static boolean closing;

	private WDAppManager()
	{
	}

	public static void init(Context c)
	{
		// The application context outlives any activity, so this static field keeps no activity
		// alive. It falls back to the given context when that is null.
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		// A new launch in the same process clears the flag left by an earlier finProgramme.
		closing = false;
	}

	/**
	 * Null before init. Every getter below then throws on the null context.
	 */
	public static Context getContext()
	{
		return context;
	}

	public static Resources getResources()
	{
		return context.getResources();
	}

	public static AssetManager getAssets()
	{
		return context.getAssets();
	}

	public static ContentResolver getContentResolver()
	{
		return context.getContentResolver();
	}

	public static ApplicationInfo getAppInfo()
	{
		return context.getApplicationInfo();
	}

	/** The application's own files directory. */
	public static File getApplicationDir()
	{
		return context.getFilesDir();
	}

	public static File getDefaultDir()
	{
		return context.getFilesDir();
	}

	public static File getBaseDir()
	{
		// Context.getDataDir needs API level 24.
		return context.getDataDir();
	}

	public static File getDatabaseDir()
	{
		// The path of any database name lies in the databases directory, so its parent is that
		// directory. No file is created.
		return context.getDatabasePath("x").getParentFile();
	}

	/** True once the program has been asked to end. */
	public static boolean isClosing()
	{
		return closing;
	}

	public static void setClosing()
	{
		closing = true;
	}

	/** True for a file of the application's private storage, which no other application may read. */
	public static boolean isRestrictedFile(File f)
	{
		// Compared by path prefix: any file under the application's data directory counts.
		return f.getAbsolutePath().startsWith(context.getDataDir().getAbsolutePath());
	}
}

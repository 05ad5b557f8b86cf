package fr.pcsoft.wdjava.core.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Information given to the application by its build: the meta-data of its manifest.
 */
public final class ApplicationInfo
{
	private ApplicationInfo()
	{
	}

	/**
	 * Value of a key of the section, or <code>null</code> when absent (or when the application is not started).
	 */
	public static String getValue(InfoSection section, String key)
	{
		// Null until WDAppManager.init, which the launcher calls in onCreate.
		Context context = WDAppManager.getContext();
		if (context == null)
			return null;
		try
		{
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Bundle.getString gives null for a missing key and for a value that is not a string,
			// such as a number in the meta-data.
			return metaData != null ? metaData.getString(key) : null;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// The application's own package is asked for, so its absence is reported as a missing
			// key.
			return null;
		}
	}
}

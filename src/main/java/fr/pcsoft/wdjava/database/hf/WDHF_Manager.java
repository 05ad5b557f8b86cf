package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the positions saved in the data files ({@link QueryDescription#savePosition}) until they are restored.
 */
public final class WDHF_Manager
{
	private static final Map<Integer, Runnable> positions = new HashMap<>();
	private static int nextPosition;

	private WDHF_Manager()
	{
	}

	/** Keeps what puts a file back where it was; returns the saved position's number. */
	static synchronized int savePosition(Runnable restore)
	{
		// Numbers start at 0 and are never reused. A position is kept until it is restored once.
		positions.put(nextPosition, restore);
		return nextPosition++;
	}

	/**
	 * Puts the file back at a saved position and frees it.
	 * @param position the number given by {@link QueryDescription#savePosition}
	 * @param options 0 (the only value the callers give)
	 */
	public static void restorePosition(int position, int options)
	{
		Runnable restore;
		synchronized (WDHF_Manager.class)
		{
			// Removed under the lock but run outside it, so a restore does not hold the class
			// lock.
			restore = positions.remove(position);
		}
		if (restore != null)
		{
			restore.run();
		}
	}

	/** Reports an error of a file's back-end: it becomes the last error of the data layer. */
	public static void handleJniException(WDExceptionJNI e, SqlConnectionBase driver)
	{
		// The back-end's own message wins over the exception's when it is not empty.
		WDHF_Contexte.getInstance().setErreur(driver != null && driver.getErrorMessage().length() > 0 ? driver.getErrorMessage() : e.getMessage());
		WDErreurManager.reportError(e);
	}
}

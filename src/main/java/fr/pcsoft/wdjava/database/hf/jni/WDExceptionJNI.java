package fr.pcsoft.wdjava.database.hf.jni;

/** An error reported by a file's back-end (its driver). */
public class WDExceptionJNI extends RuntimeException
{
	public WDExceptionJNI(String message, Throwable cause)
	{
		// Keeps the back-end's own exception as its cause.
		super(message, cause);
	}
}

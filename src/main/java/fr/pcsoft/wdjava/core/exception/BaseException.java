package fr.pcsoft.wdjava.core.exception;

/**
 * Checked exception of the runtime: a message, and optionally a detail (its source, or the cause's text) that is
 * shown after it.
 */
public class BaseException extends Exception
{
	public BaseException(String message)
	{
		super(message);
	}

	public BaseException(String message, String detail)
	{
		// A null or empty detail gives the message alone; otherwise the text is the message, a
		// newline, then the detail.
		super(detail == null || detail.length() == 0 ? message : message + "\n" + detail);
	}
}

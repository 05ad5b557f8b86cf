package fr.pcsoft.wdjava.core.exception;

/**
 * Error of a runtime function (a device service, an intent...), with the error code given by the failing service.
 */
public class CoreException extends BaseException
{
	public CoreException(String message)
	{
		super(message);
	}

	public CoreException(String message, int errCode)
	{
		// Code 5 gives the message, a newline, then "5".
		super(message, String.valueOf(errCode));
	}
}

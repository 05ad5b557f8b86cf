package fr.pcsoft.wdjava.core;

/**
 * The context of the code that calls a runtime function, which the function may name in its errors.
 * The callers here give none (null).
 */
public final class ParseContext
{
	/**
	 * Never called here, so null is the only value that callers can pass.
	 */
	private ParseContext()
	{
	}
}

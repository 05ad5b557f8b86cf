package fr.pcsoft.wdjava.database.hf.error;

/** An error of the data layer on a file (a read, a count, a seek). */
public class HFException extends RuntimeException
{
	public HFException(String message)
	{
		// Unchecked, so callers of reads need not declare it.
		super(message);
	}
}

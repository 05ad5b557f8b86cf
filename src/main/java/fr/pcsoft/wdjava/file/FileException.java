package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.exception.BaseException;

/**
 * Error while reading, writing or extracting a file.
 */
public class FileException extends BaseException
{
	public FileException(String message)
	{
		super(message);
	}

	/**
	 * A message and its detail, both passed to the base exception.
	 */
	public FileException(String message, String detail)
	{
		super(message, detail);
	}
}

package fr.pcsoft.wdjava.core;

/**
 * Constants shared by the runtime's classes.
 */
public interface CoreConstants
{
	/** Stands in a format for a part kept for later: a character that no mask holds. */
	String FORMAT_MARKER = "\u0001";
}

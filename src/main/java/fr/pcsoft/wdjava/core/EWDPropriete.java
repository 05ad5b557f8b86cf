package fr.pcsoft.wdjava.core;

/**
 * Properties of a value that the operators change one by one (the day of a date).
 */
public enum EWDPropriete
{
	/**
	 * Handled by WDDate.opIncProp, which adds days.
	 */
	PROP_JOUR
}

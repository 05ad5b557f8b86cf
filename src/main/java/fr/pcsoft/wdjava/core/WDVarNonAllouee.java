package fr.pcsoft.wdjava.core;

/** The value of a global before the project's init code has allocated it. */
public final class WDVarNonAllouee extends WDObjet
{
	/**
	 * The one shared instance for every global that is not yet allocated.
	 */
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}

	@Override
	public String getString()
	{
		return "";
	}

	@Override
	public void setValeur(String valeur)
	{
		// Reading gives "", but writing throws, so a global must be allocated before its first
		// assignment.
		throw new IllegalStateException("variable not allocated");
	}
}

package fr.pcsoft.wdjava.core.types;

/** A boolean: True prints as "1" and False as "0". */
public class WDBooleen extends WDEntier8
{
	public WDBooleen()
	{
	}

	public WDBooleen(boolean valeur)
	{
		super(valeur ? 1 : 0);
	}

	@Override
	public void setValeur(long valeur)
	{
		// Any non-zero value is stored as 1, so setValeur(7) reads back as 1.
		super.setValeur(valeur != 0 ? 1L : 0L);
	}
}

/*
 * Each long written through setValeur(long), text input included, is cut to its low 32 bits:
 * 4294967297 becomes 1.
 */
package fr.pcsoft.wdjava.core.types;

/** A 4-byte integer. */
public class WDEntier extends WDEntier8
{
	public WDEntier()
	{
	}

	public WDEntier(int valeur)
	{
		super(valeur);
	}

	public WDEntier(double valeur)
	{
		this((int) valeur);
	}

	@Override
	public void setValeur(long valeur)
	{
		super.setValeur((long) (int) valeur);
	}
}

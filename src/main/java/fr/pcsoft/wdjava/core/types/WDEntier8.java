/*
 * Holds an integer in a long and reports it as numeric; text goes through WDChaine's double value
 * and then setValeur(long), so a subclass override of that method also narrows text input.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** An 8-byte integer. */
public class WDEntier8 extends WDObjet
{
	protected long valeur;

	public WDEntier8()
	{
	}

	public WDEntier8(long valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public String getString()
	{
		return String.valueOf(valeur);
	}

	@Override
	public double getDouble()
	{
		return valeur;
	}

	@Override
	public long getLong()
	{
		return valeur;
	}

	@Override
	public void setValeur(long valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		// The cast cuts the fraction toward zero: a double of 3.9 gives 3, -3.9 gives -3.
		setValeur((long) new WDChaine(valeur).getDouble());
	}
}

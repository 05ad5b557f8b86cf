package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.math.BigDecimal;

/** A currency amount: an exact decimal number. */
public class WDMonetaire extends WDObjet
{
	private BigDecimal valeur = BigDecimal.ZERO;

	public WDMonetaire(String valeur)
	{
		setValeur(valeur);
	}

	/** The amount in plain decimal digits, without trailing zeros. */
	@Override
	public String getString()
	{
		// After the zeros are stripped, toPlainString keeps "100" from becoming "1E+2"; "12.50"
		// gives "12.5".
		return valeur.stripTrailingZeros().toPlainString();
	}

	/** Reads the amount from its text; a text that is no number gives 0. */
	@Override
	public void setValeur(String valeur)
	{
		try
		{
			// BigDecimal refuses surrounding spaces, hence the trim.
			this.valeur = new BigDecimal(valeur.trim());
		}
		catch (NumberFormatException e)
		{
			this.valeur = BigDecimal.ZERO;
		}
	}
}

package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.math.BigDecimal;

/** A real number (double precision). */
public class WDReel extends WDObjet
{
	private double valeur;

	public WDReel(double valeur)
	{
		this.valeur = valeur;
	}

	/** The number in plain decimal digits, without exponent or trailing zeros. */
	@Override
	public String getString()
	{
		// BigDecimal.valueOf goes through Double.toString, so 0.1 gives "0.1" rather than its full
		// binary expansion, and 1e20 gives all its digits.
		return BigDecimal.valueOf(valeur).stripTrailingZeros().toPlainString();
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = new WDChaine(valeur).getDouble();
	}
}

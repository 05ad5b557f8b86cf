package fr.pcsoft.wdjava.core;

/**
 * Base of every value of the runtime: a variable, a control's value or a data file's item.
 * A value is read as text or as a number; the operators compare numbers as numbers and
 * anything else as text.
 */
public abstract class WDObjet
{
	/** The value held: the object itself, or what it stands for (an item gives the current record's value). */
	public WDObjet getValeur()
	{
		return this;
	}

	public abstract String getString();

	/** True when the value is a number (or a boolean), so that comparisons are numeric. */
	public boolean isNumerique()
	{
		return false;
	}

	public long getLong()
	{
		// The fraction is cut toward zero: 2.9 gives 2 and -2.9 gives -2.
		return (long) getDouble();
	}

	public int getInt()
	{
		// Narrowing keeps the low 32 bits, so a value beyond the int range wraps.
		return (int) getLong();
	}

	public double getDouble()
	{
		try
		{
			return Double.parseDouble(getString().trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public boolean getBoolean()
	{
		// Any non-zero number is true. A text that is no number, such as "abc", reads as 0 and so
		// is false.
		return getDouble() != 0;
	}

	public boolean isMemoBinaire()
	{
		return false;
	}

	public byte[] getDonneeBinaire()
	{
		// Encoded in the default charset, unlike WDBuffer, which uses ISO-8859-1.
		return getString().getBytes();
	}

	/** This object when it is of the given type, else null. */
	public WDObjet checkType(Class<?> type)
	{
		return type.isInstance(this) ? this : null;
	}

	public void setValeur(WDObjet valeur)
	{
		// getValeur comes first so that an item gives its current record's value rather than
		// itself.
		setValeur(valeur.getValeur().getString());
	}

	public abstract void setValeur(String valeur);

	public void setValeur(long valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	public void setValeur(int valeur)
	{
		setValeur((long) valeur);
	}

	public void setValeur(double valeur)
	{
		// A whole double is written without ".0": 3.0 gives "3".
		setValeur(valeur == Math.rint(valeur) ? String.valueOf((long) valeur) : String.valueOf(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(valeur ? 1 : 0);
	}

	private int compare(WDObjet autre)
	{
		WDObjet a = getValeur(), b = autre.getValeur();
		// When either side is numeric, both are compared as numbers. Then "10" is greater than 9,
		// whereas as texts "10" sorts before "9".
		if (a.isNumerique() || b.isNumerique())
		{
			return Double.compare(a.getDouble(), b.getDouble());
		}
		// Compared by UTF-16 code, with case: "B" sorts before "a".
		return a.getString().compareTo(b.getString());
	}

	public boolean opEgal(WDObjet autre)
	{
		return compare(autre) == 0;
	}

	public boolean opEgal(String autre)
	{
		// A numeric value reads the text as a number, so "abc" counts as 0.
		return getValeur().isNumerique() ? getDouble() == new fr.pcsoft.wdjava.core.types.WDChaine(autre).getDouble() : getString().equals(autre);
	}

	public boolean opEgal(long autre)
	{
		return getDouble() == autre;
	}

	public boolean opEgal(boolean autre)
	{
		return getBoolean() == autre;
	}

	public boolean opDiff(String autre)
	{
		return !opEgal(autre);
	}

	public boolean opDiff(long autre)
	{
		return !opEgal(autre);
	}

	public boolean opSup(long autre)
	{
		return getDouble() > autre;
	}

	public boolean opInf(WDObjet autre)
	{
		return compare(autre) < 0;
	}

	public WDObjet opPlus(String autre)
	{
		return new fr.pcsoft.wdjava.core.types.WDChaineU(getString() + autre);
	}

	@Override
	public String toString()
	{
		return getString();
	}
}

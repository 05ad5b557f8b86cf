package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDDate;

/**
 * Makes a new value of a type given by its type code.
 */
public final class Allocator
{
	/** Type code of a date. */
	public static final int TYPE_DATE = 24;

	private Allocator()
	{
	}

	/** A new value of the type: a date is today. */
	public static WDObjet create(int type)
	{
		// Only dates can be made; any other code throws, with the code as the message.
		switch (type)
		{
			case TYPE_DATE:
				return new WDDate();
			default:
				throw new IllegalArgumentException(String.valueOf(type));
		}
	}

	/** A new value of the type, holding the value written in <code>valeur</code>. */
	public static WDObjet createFromValue(int type, String valeur)
	{
		WDObjet objet = create(type);
		// A text that is not AAAAMMJJ gives parts of 0, and so an invalid date rather than an
		// exception.
		objet.setValeur(valeur);
		return objet;
	}
}

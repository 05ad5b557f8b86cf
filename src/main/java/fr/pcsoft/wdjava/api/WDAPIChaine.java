package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/** String functions. */
public final class WDAPIChaine
{
	/**
	 * No instance is ever made: the class only holds static functions.
	 */
	private WDAPIChaine()
	{
	}

	/** The string without its leading and trailing spaces. */
	public static WDObjet sansEspace(WDObjet chaine)
	{
		return new WDChaineU(chaine.getString().trim());
	}

	/** Builds a string from a format in which %1, %2... stand for the parameters. */
	public static WDObjet chaineConstruit(WDObjet format, Object... parametres)
	{
		String modele = format.getString();
		StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < modele.length(); i++)
		{
			char c = modele.charAt(i);
			int j = i + 1;
			// Only a '%' takes the digits after it. For any other character j stays i + 1, so n is
			// 0 and the character is copied as it is.
			while (c == '%' && j < modele.length() && Character.isDigit(modele.charAt(j)))
			{
				j++;
			}
			// With 3 parameters, "%12" gives n = 12, which is out of range. The '%' is then copied
			// and "12" follows as plain text.
			int n = j > i + 1 ? Integer.parseInt(modele.substring(i + 1, j)) : 0;
			if (n >= 1 && n <= parametres.length)
			{
				resultat.append(parametres[n - 1]);
				// Skips the digits just read. The loop's i++ then moves on to the character after
				// them.
				i = j - 1;
			}
			else
			{
				resultat.append(c);
			}
		}
		return new WDChaineU(resultat.toString());
	}
}

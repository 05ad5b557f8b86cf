/*
 * Keeps a text value: the constructors and setValeur store a null as "" so that getString and
 * getSize need no null check.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/** A string. */
public class WDChaine extends WDObjet
{
	protected String valeur = "";

	public WDChaine()
	{
	}

	public WDChaine(String valeur)
	{
		this.valeur = valeur != null ? valeur : "";
	}

	public WDChaine(byte[] octets)
	{
		// Decodes the bytes with the platform's default charset.
		this(new String(octets));
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = valeur != null ? valeur : "";
	}

	/** Length of the string. */
	public int getSize()
	{
		return valeur.length();
	}
}

package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.WDObjet;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and a time, written AAAAMMJJHHMMSSmmm (the time may be left out: midnight).
 */
public class WDDateHeure extends WDObjet
{
	/**
	 * Both parts start empty and every constructor fills them through setValeur; they are never
	 * replaced, only rewritten.
	 */
	private final WDDate date = new WDDate("");
	private final WDHeure heure = new WDHeure("");

	/** Now. */
	public WDDateHeure()
	{
		this(NameUtils.toDateTimeString(new Date()));
	}

	public WDDateHeure(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public String getString()
	{
		return date.getString() + heure.getString();
	}

	@Override
	public void setValeur(String valeur)
	{
		date.setValeur(valeur);
		// Everything after the eight date digits is the time; with eight digits or fewer the time
		// is given as an empty text.
		heure.setValeur(valeur.length() > 8 ? valeur.substring(8) : "");
	}

	public boolean isValide()
	{
		return date.isValid() && heure.heure < 24 && heure.minute < 60 && heure.seconde < 60;
	}

	/** Negative, 0 or positive as this date-time is before, at or after the other one. */
	public int comparer(WDDateHeure autre)
	{
		// Long.compare rather than a subtraction cast to int, which could overflow for dates far
		// apart.
		return Long.compare(getMillis(), autre.getMillis());
	}

	/** Milliseconds since 1970-01-01 00:00 of the calendar (no time zone, so that every day has 24 hours). */
	public long getMillis()
	{
		// Example: a time of 12:00:00.000 adds 43 200 000 to what the date's calendar gives.
		return date.calendrier().getTimeInMillis() + (long) heure.getDouble();
	}

	public WDDate getPartieDate()
	{
		// The live part, not a copy: changing it changes this date-time.
		return date;
	}

	public WDHeure getPartieHeure()
	{
		return heure;
	}

	public int getAnnee()
	{
		return date.annee;
	}

	public int getMois()
	{
		return date.mois;
	}

	public int getJour()
	{
		return date.jour;
	}

	/** The day of the year, from 1. */
	public int getJourAnnee()
	{
		return date.calendrier().get(Calendar.DAY_OF_YEAR);
	}

	/** The day of the week, 1 for Monday to 7 for Sunday. */
	public int getJourSemaine()
	{
		return date.getDayOfWeek();
	}
}

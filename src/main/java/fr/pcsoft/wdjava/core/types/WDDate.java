package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A date: year, month and day, written AAAAMMJJ. Its number is its count of days, so that two dates subtract.
 */
public class WDDate extends WDObjet
{
	/**
	 * UTC has no daylight-saving shifts, so every day is exactly MILLIS_PER_DAY long and the
	 * division in getDouble is exact.
	 */
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	int annee;
	int mois;
	int jour;

	/** Today. */
	public WDDate()
	{
		// Today in the device's time zone, kept as year, month and day.
		this(NameUtils.toDateString(new Date()));
	}

	public WDDate(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public String getString()
	{
		// Zeros are padded in front: year 5 writes "0005". A year above 9999 makes the text longer
		// than 8.
		return getYearText() + getMonthText() + getDayText();
	}

	/** Reads AAAAMMJJ; a part that is missing or no number is 0, which makes the date invalid. */
	@Override
	public void setValeur(String valeur)
	{
		annee = champ(valeur, 0, 4);
		mois = champ(valeur, 4, 6);
		jour = champ(valeur, 6, 8);
	}

	/** The number written between <code>debut</code> and <code>fin</code>, or 0. */
	static int champ(String valeur, int debut, int fin)
	{
		try
		{
			// A short text throws in substring and gives 0. A text of six characters therefore has
			// day 0.
			return Integer.parseInt(valeur.substring(debut, fin));
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	/** The date in a calendar (UTC, so that a day is always 24 hours); fields out of range carry over. */
	GregorianCalendar calendrier()
	{
		GregorianCalendar c = new GregorianCalendar(UTC);
		// clear drops the current time of day, so the date stands at midnight.
		c.clear();
		// Calendar months start at 0. The calendar is lenient, so month 13 carries into the next
		// year.
		c.set(annee, mois - 1, jour);
		return c;
	}

	private void setCalendrier(Calendar c)
	{
		annee = c.get(Calendar.YEAR);
		mois = c.get(Calendar.MONTH) + 1;
		jour = c.get(Calendar.DAY_OF_MONTH);
	}

	/** The count of days since 1970-01-01. */
	@Override
	public double getDouble()
	{
		// floorDiv rounds down, so the day before 1970-01-01 is -1, not 0.
		return Math.floorDiv(calendrier().getTimeInMillis(), (long) DateUtils.MILLIS_PER_DAY);
	}

	/** With <code>retenue</code>, a month or a day out of range carries over into the next ones (32 January is 1 February). */
	public void normalize(boolean retenue)
	{
		if (retenue)
			setCalendrier(calendrier());
	}

	public boolean isValid()
	{
		// The ranges are checked first, so the month length is only read for a month from 1 to 12;
		// February of a leap year allows 29.
		return annee >= 1 && annee <= 9999 && mois >= 1 && mois <= 12 && jour >= 1
				&& jour <= calendrier().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public boolean isLeapYear()
	{
		// Same default calendar as calendrier(), so both agree on leap years on either side of the
		// Gregorian cutover.
		return new GregorianCalendar().isLeapYear(annee);
	}

	/** False: a date is a variable of the program, which the date functions do not change in place. */
	public boolean isVariableInterne()
	{
		return false;
	}

	public WDObjet getClone()
	{
		return new WDDate(getString());
	}

	/** Adds the value to the property of the date. */
	public void opIncProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (propriete)
		{
			case PROP_JOUR:
				GregorianCalendar c = calendrier();
				// The calendar carries into the month and year: adding 1 to a month's last day
				// gives the 1st of the next month.
				c.add(Calendar.DAY_OF_MONTH, valeur.getInt());
				setCalendrier(c);
				break;
		}
	}

	/** Subtracts the value from the property of the date. */
	public void opDecProp(EWDPropriete propriete, WDObjet valeur)
	{
		// Negated, so subtracting 3 adds -3.
		opIncProp(propriete, new WDEntier(-valeur.getInt()));
	}

	public void setYear(int annee)
	{
		// Not checked: isValid tells whether the date holds, and normalize(true) carries the
		// overflow.
		this.annee = annee;
	}

	public void setMonth(int mois)
	{
		// Not checked either. Set the month before setDay, which reads it.
		this.mois = mois;
	}

	/** Sets the day; a day past the end of the month is the month's last day. */
	public void setDay(int jour)
	{
		GregorianCalendar c = new GregorianCalendar(UTC);
		c.clear();
		// Day 1 reads the month's length without the day carrying into the next month. setDay(31)
		// in a 30-day month gives 30.
		c.set(annee, mois - 1, 1);
		this.jour = Math.min(jour, c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public int getYearValue()
	{
		return annee;
	}

	public int getMonthValue()
	{
		return mois;
	}

	/** The day of the month. */
	public int getNumeroJour()
	{
		return jour;
	}

	/** The day of the week, 1 for Monday to 7 for Sunday. */
	public int getDayOfWeek()
	{
		return DateUtils.calendarDayToWeekday(calendrier().get(Calendar.DAY_OF_WEEK));
	}

	public String getYearText()
	{
		return NameUtils.padZeros(annee, 4);
	}

	public String getMonthText()
	{
		return NameUtils.padZeros(mois, 2);
	}

	public String getDayText()
	{
		return NameUtils.padZeros(jour, 2);
	}

	public String getDayName()
	{
		return DateUtils.getDayName(getDayOfWeek());
	}

	public String getShortDayName()
	{
		return DateUtils.getShortDayName(getDayOfWeek());
	}

	public String getMonthName()
	{
		return DateUtils.getMonthName(mois);
	}

	public String getShortMonthName()
	{
		return DateUtils.getShortMonthName(mois);
	}
}

package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.WDObjet;

import java.util.Date;

/**
 * A time of day: hours, minutes, seconds and milliseconds, written HHMMSSmmm. Its number is its count of
 * milliseconds since midnight, so that two times subtract.
 */
public class WDHeure extends WDObjet
{
	int heure;
	int minute;
	int seconde;
	int milliseconde;
	private String amPm = "";

	/** Now. */
	public WDHeure()
	{
		// Drops the eight date digits of the current date-time.
		this(NameUtils.toDateTimeString(new Date()).substring(8));
	}

	public WDHeure(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public String getString()
	{
		return getHourText() + getMinuteText() + getSecondText() + getMillisecondText();
	}

	/** Reads HHMMSS followed by the fraction of the second (1 to 3 digits); a missing part is 0. */
	@Override
	public void setValeur(String valeur)
	{
		heure = WDDate.champ(valeur, 0, 2);
		minute = WDDate.champ(valeur, 2, 4);
		seconde = WDDate.champ(valeur, 4, 6);
		// The fraction is padded on the right so that it counts thousandths: "5" becomes 500 ms
		// and "05" is read as 050, that is 50 ms.
		milliseconde = valeur.length() > 6 ? WDDate.champ(valeur.substring(6) + "00", 0, 3) : 0;
	}

	@Override
	public double getDouble()
	{
		// 60L keeps the product in long. Example: 01:02:03.004 gives 3 723 004.
		return ((heure * 60L + minute) * 60 + seconde) * 1000 + milliseconde;
	}

	public int getHours()
	{
		return heure;
	}

	public String getHourText()
	{
		return NameUtils.padZeros(heure, 2);
	}

	public String getMinuteText()
	{
		return NameUtils.padZeros(minute, 2);
	}

	public String getSecondText()
	{
		return NameUtils.padZeros(seconde, 2);
	}

	public String getMillisecondText()
	{
		return NameUtils.padZeros(milliseconde, 3);
	}

	/**
	 * The setters store values as given, without a range check; WDDateHeure.isValide tests hours,
	 * minutes and seconds.
	 */
	public void setHour(int heure)
	{
		this.heure = heure;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public void setSecond(int seconde)
	{
		this.seconde = seconde;
	}

	public void setMillisecond(int milliseconde)
	{
		this.milliseconde = milliseconde;
	}

	/** The morning or afternoon marker given with a 12-hour time ("" when none). */
	public String getAmPm()
	{
		return amPm;
	}

	public void setAmPm(String amPm)
	{
		this.amPm = amPm;
	}
}

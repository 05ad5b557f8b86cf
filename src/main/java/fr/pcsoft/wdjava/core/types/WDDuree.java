package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A duration, held in milliseconds (negative when it goes back in time). Its parts (days, hours...) carry its sign.
 */
public class WDDuree extends WDObjet
{
	private long duree;

	public WDDuree(long millisecondes)
	{
		duree = millisecondes;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	/** The count of milliseconds. */
	@Override
	public String getString()
	{
		return String.valueOf(duree);
	}

	@Override
	public void setValeur(String valeur)
	{
		duree = (long) new WDChaine(valeur).getDouble();
	}

	@Override
	public double getDouble()
	{
		return duree;
	}

	/** The duration in milliseconds. */
	public long getDuree()
	{
		return duree;
	}

	public boolean isNegative()
	{
		return duree < 0;
	}

	public int getJours()
	{
		// Division truncates toward zero, so the parts of a negative duration are negative: -90
		// 000 ms gives 0 days, -1 minute and -30 seconds.
		return (int) (duree / 86400000L);
	}

	public int getHeures()
	{
		// Example: 90 061 001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 millisecond.
		return (int) (duree / 3600000L % 24);
	}

	public int getMinutes()
	{
		return (int) (duree / 60000L % 60);
	}

	public int getSecondes()
	{
		return (int) (duree / 1000L % 60);
	}

	public int getMilliseconds()
	{
		return (int) (duree % 1000);
	}

	public int getHundredths()
	{
		return (int) (duree % 1000 / 10);
	}

	public int getTenths()
	{
		return (int) (duree % 1000 / 100);
	}
}

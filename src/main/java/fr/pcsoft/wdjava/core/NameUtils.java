package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDDuree;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions of the runtime between values and their texts: padded numbers, date strings, numbers read from
 * text, and file and Android resource names.
 */
public final class NameUtils
{
	private NameUtils()
	{
	}

	/** The value written with at least <code>width</code> digits, zeros in front. */
	public static String padZeros(int value, int width)
	{
		// A wider value is not cut: padZeros(12345, 4) is "12345". A sign counts in the width: -5
		// at width 3 is "-05".
		return String.format(Locale.ROOT, "%0" + width + "d", value);
	}

	/** The date as a date value string, AAAAMMJJ. */
	public static String toDateString(Date date)
	{
		// Locale.ROOT keeps the digits ASCII whatever the default locale. The date is read in the
		// default time zone.
		return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(date);
	}

	/** The date and time as a date-time value string, AAAAMMJJHHMMSSmmm. */
	public static String toDateTimeString(Date date)
	{
		// Year, month, day, hours 00-23, minutes, seconds, then three digits of milliseconds, in
		// the default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(date);
	}

	/** The date as shown to the user, in the default locale. */
	public static String toDisplayString(Date date)
	{
		// Depends on the device's locale, so this text is for display only and is never read back.
		return DateFormat.getDateInstance().format(date);
	}

	/** The number written in the text, or 0 when the text is no number. */
	public static double toDouble(String s)
	{
		try
		{
			// Double.parseDouble also accepts "1e3", "NaN", "Infinity" and a trailing 'd' or 'f'.
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** The integer written in the text, or 0 when the text is no integer. */
	public static int toInt(String s)
	{
		try
		{
			// "12.5" is no integer and gives 0. So does a value beyond the int range.
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The duration written in the text as +DDDDDDDHHMMSSCC or -DDDDDDDHHMMSSCC (days, hours, minutes, seconds,
	 * hundredths), the layout in which DateUtils.formatDateTimeDifference writes the gap between two dates and which
	 * <code>format</code> names.
	 */
	public static WDDuree versDuree(String texte, String format)
	{
		// Sign at 0, days at 1-7, hours at 8-9, minutes at 10-11, seconds at 12-13, hundredths at
		// 14-15. A text shorter than 16 characters throws.
		long duree = ((Long.parseLong(texte.substring(1, 8)) * 24 + Integer.parseInt(texte.substring(8, 10))) * 60
			+ Integer.parseInt(texte.substring(10, 12))) * 60 + Integer.parseInt(texte.substring(12, 14));
		// In milliseconds. "+000000102030405" is 1 day 2 h 3 min 4 s and 5 hundredths: 93784 s, so
		// 93784050 ms.
		duree = duree * 1000 + Integer.parseInt(texte.substring(14, 16)) * 10;
		return new WDDuree(texte.charAt(0) == '-' ? -duree : duree);
	}

	/** The name with each character that a file name cannot hold replaced by '_'. */
	public static String toFileName(String name)
	{
		// Replaces \ / : * ? " < > |, so "a/b:c" gives "a_b_c".
		return name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	/** The name as a file name ({@link #toFileName}), without its extension unless <code>keepExtension</code>. */
	public static String format(String name, boolean keepExtension)
	{
		String s = toFileName(name);
		int dot = s.lastIndexOf('.');
		// dot <= 0 covers no dot and a leading one: ".profile" is kept whole.
		return keepExtension || dot <= 0 ? s : s.substring(0, dot);
	}

	/**
	 * The Android resource name of a logical file name: the file name without folder and extension, lower-case,
	 * each character other than a-z, 0-9 and '_' replaced by '_'.
	 */
	public static String toResourceName(String name)
	{
		// Both separators count. With neither, the index is -1 + 1 = 0 and the whole name stays.
		String s = name.substring(Math.max(name.lastIndexOf('\\'), name.lastIndexOf('/')) + 1);
		int dot = s.lastIndexOf('.');
		if (dot > 0)
			s = s.substring(0, dot);
		// Lower-cased before the replacement, so "Mon Image-2.PNG" gives "mon_image_2" and an
		// accented letter becomes '_'.
		return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
	}
}

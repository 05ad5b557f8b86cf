package fr.pcsoft.wdjava.core.util;

import java.io.IOException;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the runtime: emptiness, search and replace, parameters, registered names and Base64.
 */
public final class StringUtils
{
	/** Option of {@link #replaceWithOptions} and {@link #compare}: letters compare without case. */
	public static final int IGNORE_CASE = 16;

	private StringUtils()
	{
	}

	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * Key under which a named thing (resource, font) is registered and looked up: names are registered
	 * upper-case and asked for in any case, so the key ignores case.
	 */
	public static String normalizeName(String name)
	{
		// Locale.ROOT gives the same key on every device whatever its language; a Turkish locale,
		// for one, maps "i" to a dotted capital.
		return name.toUpperCase(Locale.ROOT);
	}

	/** Unicode canonical (NFC) form of the text. */
	public static String normalize(String s)
	{
		// Example: "e" followed by a combining acute becomes the single "é", so texts that look
		// alike compare equal.
		return Normalizer.normalize(s, Normalizer.Form.NFC);
	}

	/** Replaces every occurrence of <code>what</code> by <code>by</code>; an empty <code>what</code> leaves the text unchanged. */
	public static String replace(String src, String what, String by)
	{
		// String.replace with an empty target would insert the replacement between every
		// character, hence the guard; a null text is returned as is.
		if (isEmpty(src) || isEmpty(what))
			return src;
		return src.replace(what, by);
	}

	/** Same as {@link #replace}; with the option 16 the search ignores case. */
	public static String replaceWithOptions(String src, String what, String by, int options)
	{
		if ((options & IGNORE_CASE) == 0 || isEmpty(src) || isEmpty(what))
			return replace(src, what, by);
		// quote makes the searched text literal and quoteReplacement keeps $ and \ in the
		// replacement literal; UNICODE_CASE folds case beyond ASCII.
		return Pattern.compile(Pattern.quote(what), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(src)
				.replaceAll(Matcher.quoteReplacement(by));
	}

	/** Compares two strings; with the option 16 the comparison ignores case. */
	public static int compare(String a, String b, int options)
	{
		return (options & IGNORE_CASE) != 0 ? a.compareToIgnoreCase(b) : a.compareTo(b);
	}

	/**
	 * Maps each character of <code>s</code> found in <code>from</code> to the character at the same place in
	 * <code>to</code> (dropped when <code>to</code> is shorter); other characters are kept.
	 */
	public static String translate(String s, String from, String to)
	{
		// Example: translate("abc", "ab", "X") gives "Xc". When a character appears twice in from,
		// its first place counts.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			int pos = from.indexOf(c);
			if (pos < 0)
				sb.append(c);
			else if (pos < to.length())
				sb.append(to.charAt(pos));
		}
		return sb.toString();
	}

	/** Fills the parameters %1, %2... of the pattern with the arguments (%1 is args[0]); others are kept. */
	public static String format(String pattern, String[] args)
	{
		StringBuilder sb = new StringBuilder(pattern.length());
		int i = 0;
		while (i < pattern.length())
		{
			char c = pattern.charAt(i);
			int j = i + 1;
			// Digits after % are read greedily: "%12" is parameter 12, never %1 followed by 2.
			while (c == '%' && j < pattern.length() && Character.isDigit(pattern.charAt(j)))
				j++;
			if (j > i + 1)
			{
				int n = Integer.parseInt(pattern.substring(i + 1, j));
				// %0, or a number beyond the arguments, is copied as written.
				if (n >= 1 && n <= args.length)
				{
					sb.append(args[n - 1]);
					i = j;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/** Splits a list given one item a line. */
	public static String[] splitList(String list)
	{
		// Splits on LF or CRLF; split drops trailing empty lines, and an empty list gives one
		// empty item.
		return list.split("\r?\n");
	}

	/**
	 * Regular expression that matches the text literally; with <code>wildcards</code>, <code>*</code> matches any
	 * run of characters and <code>?</code> any one character.
	 */
	public static String escapeRegex(String s, boolean wildcards)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Wildcards are tested before escaping, so * and ? mean "any" only with wildcards. The
			// result is not anchored.
			if (wildcards && c == '*')
				sb.append(".*");
			else if (wildcards && c == '?')
				sb.append('.');
			else if ("\\^$.|?*+()[]{}".indexOf(c) >= 0)
				sb.append('\\').append(c);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/** Number in the default locale's format (digit grouping and decimal separator). */
	public static String formatNumber(double value, int options)
	{
		// Example: 1234.5 gives "1,234.5" in English, while a French locale groups with a space
		// and uses a comma; at most three decimals are kept.
		return NumberFormat.getNumberInstance().format(value);
	}

	/** Text with its first letter upper-case. */
	public static String capitalize(String s)
	{
		if (isEmpty(s))
			return s;
		// Uses the default locale's case mapping, unlike normalizeName.
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/** Text cut to <code>length</code> characters, or completed up to it with <code>pad</code> (nothing when empty). */
	public static String fitToLength(String s, int length, String pad)
	{
		// Example: ("ab", 5, "xy") gives "abxyx": the pad repeats and its last copy is cut.
		if (s.length() >= length)
			return s.substring(0, length);
		StringBuilder sb = new StringBuilder(s);
		while (!isEmpty(pad) && sb.length() < length)
			sb.append(pad);
		return sb.length() > length ? sb.substring(0, length) : sb.toString();
	}

	/** Luhn (modulus 10) check digit of a string of digits. */
	public static String checkDigit(String digits)
	{
		int sum = 0;
		// The rightmost given digit is doubled, since the check digit will come after it. Example:
		// "7992739871" gives "3".
		boolean twice = true;
		for (int i = digits.length() - 1; i >= 0; i--)
		{
			int d = digits.charAt(i) - '0';
			if (twice)
			{
				d *= 2;
				if (d > 9)
					d -= 9;
			}
			sum += d;
			twice = !twice;
		}
		// The outer % 10 turns a sum that is already a multiple of ten into "0" rather than "10".
		return String.valueOf((10 - sum % 10) % 10);
	}

	/** Base64 form of the bytes. */
	public static byte[] encode(byte[] data)
	{
		return Base64.getEncoder().encode(data);
	}

	/** Bytes of a Base64 form (line breaks and other non-Base64 bytes are skipped). */
	public static byte[] decode(byte[] data) throws IOException
	{
		return Base64Decoder.decode(data);
	}
}

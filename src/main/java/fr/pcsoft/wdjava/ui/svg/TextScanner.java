package fr.pcsoft.wdjava.ui.svg;

/**
 * Reads the values of SVG attributes (numbers, lengths, path commands, names) from a string, left to right.
 * A scanner is in use from its creation or {@link #reset} until {@link #release}.
 */
final class TextScanner
{
	private String text;
	private int pos;
	/**
	 * After release the text is null, so any read fails until reset is called.
	 */
	private boolean inUse;

	TextScanner(String text)
	{
		reset(text);
	}

	void reset(String text)
	{
		this.text = text;
		this.pos = 0;
		this.inUse = true;
	}

	boolean isInUse()
	{
		return inUse;
	}

	void release()
	{
		inUse = false;
		text = null;
	}

	boolean isEnd()
	{
		return pos >= text.length();
	}

	private boolean isWhitespace(int index)
	{
		// Bound-checked, so callers may look one past the end without testing the length.
		return index < text.length() && Character.isWhitespace(text.charAt(index));
	}

	private boolean isDigit(int index)
	{
		return index < text.length() && text.charAt(index) >= '0' && text.charAt(index) <= '9';
	}

	void skipWhitespace()
	{
		while (isWhitespace(pos))
			pos++;
	}

	/** Skips white space with at most one comma in it; true when something was skipped. */
	boolean skipCommaWhitespace()
	{
		int start = pos;
		skipWhitespace();
		// At most one comma is taken: in "1,,2" the second comma is left, and true is still
		// returned.
		if (consume(','))
			skipWhitespace();
		return pos > start;
	}

	boolean consume(char c)
	{
		if (!isEnd() && text.charAt(pos) == c)
		{
			pos++;
			return true;
		}
		return false;
	}

	/** The characters up to the delimiter or to white space (neither read), or null when there are none. */
	String readUntil(char delimiter)
	{
		int start = pos;
		// Stops before the delimiter or white space. Starting on either gives null with nothing
		// read.
		while (!isEnd() && text.charAt(pos) != delimiter && !isWhitespace(pos))
			pos++;
		return pos > start ? text.substring(start, pos) : null;
	}

	/** The rest of the string, all read. */
	String remaining()
	{
		String rest = text.substring(pos);
		pos = text.length();
		return rest;
	}

	/**
	 * The number at the current place (sign, digits, decimals, exponent), or NaN, nothing read, when there is none.
	 * A number ends where the next one can start: "10-5" and ".5.5" are two numbers each.
	 */
	float nextFloat()
	{
		int start = pos;
		int end = pos;
		// The sign is optional. Digits are counted on both sides of the point, so "5." and ".5"
		// are numbers but "-" or "." alone gives NaN.
		if (end < text.length() && (text.charAt(end) == '+' || text.charAt(end) == '-'))
			end++;
		int digits = 0;
		while (isDigit(end))
		{
			end++;
			digits++;
		}
		if (end < text.length() && text.charAt(end) == '.')
		{
			end++;
			while (isDigit(end))
			{
				end++;
				digits++;
			}
		}
		if (digits == 0)
			return Float.NaN;
		// The exponent is taken only when a digit follows. So in "2em" the 'e' is left, and
		// nextLength reads 2 with unit em.
		if (end < text.length() && (text.charAt(end) == 'e' || text.charAt(end) == 'E'))
		{
			int exponent = end + 1;
			if (exponent < text.length() && (text.charAt(exponent) == '+' || text.charAt(exponent) == '-'))
				exponent++;
			if (isDigit(exponent))
			{
				end = exponent;
				while (isDigit(end))
					end++;
			}
		}
		pos = end;
		// The span has already been checked, so the parse does not fail. A value too large for a
		// float, such as "1e99", gives Infinity.
		return Float.parseFloat(text.substring(start, end));
	}

	/** After white space or a comma, the number that follows, or NaN when there is none. */
	float nextOptionalFloat()
	{
		skipCommaWhitespace();
		return nextFloat();
	}

	/** The integer at the current place, or Integer.MIN_VALUE, nothing read, when there is none. */
	int nextInt()
	{
		int start = pos;
		int end = pos;
		if (end < text.length() && (text.charAt(end) == '+' || text.charAt(end) == '-'))
			end++;
		// Without a digit, nothing is read.
		if (!isDigit(end))
			return Integer.MIN_VALUE;
		while (isDigit(end))
			end++;
		try
		{
			// Too many digits for an int, as in "99999999999", throws. That gives
			// Integer.MIN_VALUE with pos unchanged.
			int value = Integer.parseInt(text.substring(start, end));
			pos = end;
			return value;
		}
		catch (NumberFormatException e)
		{
			return Integer.MIN_VALUE;
		}
	}

	/** A flag of an arc: the digit 0 or 1, or -1, nothing read, when there is none. */
	int nextFlag()
	{
		// One character per flag, so "11" reads as two flags, as packed arc flags are written.
		if (!isEnd() && (text.charAt(pos) == '0' || text.charAt(pos) == '1'))
			return text.charAt(pos++) - '0';
		return -1;
	}

	/** Whether the next character, after white space, is a letter (a path command). */
	boolean hasCommand()
	{
		// Only looks ahead; pos does not move.
		int index = pos;
		while (isWhitespace(index))
			index++;
		return index < text.length() && Character.isLetter(text.charAt(index));
	}

	/** After white space, the letter of the next path command, or -1, nothing read, when there is none. */
	int nextCommand()
	{
		if (!hasCommand())
			return -1;
		skipWhitespace();
		// The command letter is returned as its char code.
		return text.charAt(pos++);
	}

	/** The name of a function and its opening parenthesis, as "rotate(", or null, nothing read, when there is none. */
	String nextFunctionName()
	{
		int start = pos;
		int end = pos;
		// The name is returned without the parenthesis, which is read. Space is allowed before it:
		// "rotate (" gives "rotate".
		while (end < text.length() && Character.isLetter(text.charAt(end)))
			end++;
		int paren = end;
		while (isWhitespace(paren))
			paren++;
		if (end == start || paren >= text.length() || text.charAt(paren) != '(')
			return null;
		pos = paren + 1;
		return text.substring(start, end);
	}

	/** The text between single or double quotes, quotes read, or null, nothing read, when there is none. */
	String nextQuotedString()
	{
		if (isEnd())
			return null;
		char quote = text.charAt(pos);
		if (quote != '"' && quote != '\'')
			return null;
		// There is no escape. An unclosed quote gives null with nothing read.
		int end = text.indexOf(quote, pos + 1);
		if (end < 0)
			return null;
		String value = text.substring(pos + 1, end);
		pos = end + 1;
		return value;
	}

	/** The length at the current place, a number and its unit (pixels when none), or null, nothing read. */
	Disposable nextLength()
	{
		// Kept so the whole length can be given back when a letter follows it.
		int start = pos;
		float value = nextFloat();
		if (Float.isNaN(value))
			return null;
		SvgUnit unit = SvgUnit.px;
		// The first matching suffix wins. With none, the unit is px.
		for (SvgUnit candidate : SvgUnit.values())
		{
			if (text.startsWith(candidate.suffix, pos))
			{
				unit = candidate;
				pos += candidate.suffix.length();
				break;
			}
		}
		// A letter right after the number or unit means no length: "10q" and "10pxa" give null
		// with pos back at the start.
		if (!isEnd() && Character.isLetter(text.charAt(pos)))
		{
			pos = start;
			return null;
		}
		return new Disposable(value, unit);
	}
}

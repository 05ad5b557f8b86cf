/*
 * Reads the default locale's grouping and decimal separators once, at class load, into public
 * static fields.
 */
package fr.pcsoft.wdjava.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberSeparators {
	public static char GROUPING_SEPARATOR = 0;
	public static char DECIMAL_SEPARATOR = 0;

	static {
		initSeparators();
	}

	private static void initSeparators() {
		DecimalFormatSymbols symbols = new DecimalFormat().getDecimalFormatSymbols();
		GROUPING_SEPARATOR = symbols.getGroupingSeparator();
		// A non-breaking space is replaced by a plain space
		if (GROUPING_SEPARATOR == '\u00A0') {
			GROUPING_SEPARATOR = ' ';
		}
		DECIMAL_SEPARATOR = symbols.getDecimalSeparator();
	}
}

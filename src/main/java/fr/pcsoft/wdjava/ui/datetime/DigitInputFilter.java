/*
 * Mask filter that, when a single ASCII digit is typed as the 8th or 13th displayed character,
 * appends a check digit computed over the displayed text plus that digit.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class DigitInputFilter implements MaskFilter {
	final TextMask owner;

	DigitInputFilter(TextMask mask) {
		this.owner = mask;
	}

	@Override
	public String filter(String text, int position, EditField field) {
		if (text.length() == 1) {
			char charSaisi = text.charAt(0);
			if (Character.isDigit(charSaisi)) {
				final String displayed = field.getTexteAffiche();
				final int length = displayed.length();
				// The exclusive '/'..':' range admits only '0' to '9', narrower than isDigit.
				// Example: with 7 characters shown, typing '4' returns "4" plus checkDigit of the
				// resulting 8 characters, and stores 8 and 9 in TextMask.matchBounds, a static
				// array shared by every mask.
				if (length == 7 && charSaisi > '/' && charSaisi < ':') {
					text += StringUtils.checkDigit(displayed + text);
					TextMask.matchBounds[0] = 8;
					TextMask.matchBounds[1] = 9;
				}
				else if (length == 12 && charSaisi > '/' && charSaisi < ':') {
					text += StringUtils.checkDigit(displayed + text);
					TextMask.matchBounds[0] = 13;
					TextMask.matchBounds[1] = 14;
				}
			}
		}
		return text;
	}
}

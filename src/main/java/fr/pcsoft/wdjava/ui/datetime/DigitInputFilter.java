package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class DigitInputFilter implements MaskFilter {
	final TextMask owner;

	DigitInputFilter(TextMask daf) {
		this.owner = daf;
	}

	@Override
	public String filter(String date, int index, EditField champ) {
		if (date.length() == 1) {
			char charSaisi = date.charAt(0);
			if (Character.isDigit(charSaisi)) {
				final String dateEntree = champ.getTexteAffiche();
				final int length = dateEntree.length();
				if (length == 7 && charSaisi > 47 && charSaisi < 58) {
					final String s = dateEntree + date;
					date += StringUtils.checkDigit(s);
					TextMask.matchBounds[0] = 8;
					TextMask.matchBounds[1] = 9;
				}
				else if (length == 12 && charSaisi > 47 && charSaisi < 58) {
					final String s = dateEntree + date;
					date += StringUtils.checkDigit(s);
					TextMask.matchBounds[0] = 13;
					TextMask.matchBounds[1] = 14;
				}
			}
		}
		return date;
	}
}

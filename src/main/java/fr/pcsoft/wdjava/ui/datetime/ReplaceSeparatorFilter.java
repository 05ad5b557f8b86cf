/*
 * Mask filter that replaces every occurrence of one fixed string in the inserted text with
 * another; position and field are ignored. Both strings are computed once when the class loads.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class ReplaceSeparatorFilter implements MaskFilter {
	/**
	 * Index 1 holds the text searched for and index 0 its replacement.
	 */
	private static final String[] REPLACEMENT_PAIR;
	final TextMask owner;

	ReplaceSeparatorFilter(TextMask mask) {
		this.owner = mask;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5, so the array passed in
	 * is altered, and returns the interned string.
	 */
	private static String decode(char[] encypheredChars) {
		final int ENCYPHERED_NUM_CHARS = encypheredChars.length;
		for(int i=0;ENCYPHERED_NUM_CHARS>i;i++) {
		switch (i%5) {
			case 0:
			encypheredChars[i]^=81;
			break;
			case 1:
			encypheredChars[i]^=71;
			break;
			case 2:
			encypheredChars[i]^=32;
			break;
			case 3:
			encypheredChars[i]^=93;
			break;
			default:
			encypheredChars[i]^=101;
			break;
		}
		}
		return new String(encypheredChars).intern();
	}

	/**
	 * A one-character input is XORed with 'e' before decode.
	 */
	private static char[] toChars(String theString) {
		char[] cs = (theString).toCharArray();
		if (cs.length == 1)
		cs[0] ^= 'e';
		return cs;
	}
	static {
		REPLACEMENT_PAIR = new String[2];
		REPLACEMENT_PAIR[0] = decode(toChars(""));
		REPLACEMENT_PAIR[1] = decode(toChars(""));
	}

	@Override
	public String filter(String text, int position, EditField field) {
		return StringUtils.replace(text, REPLACEMENT_PAIR[1], REPLACEMENT_PAIR[0]);
	}
}

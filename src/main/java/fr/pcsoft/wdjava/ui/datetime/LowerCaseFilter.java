/*
 * Mask filter that lower-cases inserted text with the default locale and passes null through
 * unchanged.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

class LowerCaseFilter implements MaskFilter {
	final TextMask owner;

	LowerCaseFilter(TextMask mask) {
		this.owner = mask;
	}

	@Override
	public String filter(String text, int position, EditField field) {
		if (text != null) {
			return text.toLowerCase();
		}
		return text;
	}
}

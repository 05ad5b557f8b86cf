package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

class LowerCaseFilter implements MaskFilter {
	final TextMask owner;

	LowerCaseFilter(TextMask daf) {
		this.owner = daf;
	}

	@Override
	public String filter(String date, int index, EditField champ) {
		if (date != null) {
			return date.toLowerCase();
		}
		return date;
	}
}

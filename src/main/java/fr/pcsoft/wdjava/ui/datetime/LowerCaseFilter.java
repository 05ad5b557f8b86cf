package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.ChampSaisie;

class LowerCaseFilter implements TextFilter {
	final TextMask owner;

	LowerCaseFilter(TextMask daf) {
		this.owner = daf;
	}

	@Override
	public String filter(String date, int index, ChampSaisie champ) {
		if (date != null) {
			return date.toLowerCase();
		}
		return date;
	}
}

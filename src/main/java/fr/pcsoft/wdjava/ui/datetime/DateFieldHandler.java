package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.ChampSaisie;

public interface DateFieldHandler {
	public int getIndex();

	public String formatField(ChampSaisie champ, String value, int startIndex, int userChoice, DateFieldHandler previousHandler);

	public String formatFieldWithFlags(ChampSaisie champ, String value, int startIndex, int userChoice, boolean selectAll, boolean cycleEnd, DateFieldHandler previousHandler);

	public void setValue(String value);

	public void reset();

	public int getCount();

	public boolean isComplete();
}

/*
 * Contract for one segment of an edited date or time. A handler reformats typed text from the
 * insertion index, the replaced length and the previous segment's handler, optionally with
 * select-all and cycle-end flags. It can also take or clear a value and report its index, count
 * and completeness.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

public interface DateFieldHandler {
	public int getIndex();

	public String formatField(EditField champ, String value, int startIndex, int replacedLength, DateFieldHandler previousHandler);

	public String formatFieldWithFlags(EditField champ, String value, int startIndex, int replacedLength, boolean selectAll, boolean cycleEnd, DateFieldHandler previousHandler);

	public void setValue(String value);

	public void reset();

	public int getCount();

	public boolean isComplete();
}

package fr.pcsoft.wdjava.ui.list.source;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;

import java.util.HashSet;
import java.util.Set;

/**
 * The source of a list control bound to a data file: the file browsed, the browse key, the items
 * bound to each element (displayed, stored, extra), the count of records and the selection.
 */
public abstract class BaseSource
{
	public QueryDescription source;
	public ColumnDescriptor column;
	public int recordCount;
	protected WDObjet displayBinding;
	protected WDObjet storedBinding;
	protected WDObjet extraBinding;
	private final Set<Integer> selection = new HashSet<>();

	protected BaseSource()
	{
	}

	/** Binds the source to a file: browsed along a key, with the items displayed and stored. */
	public void setLiaison(QueryDescription fichier, ColumnDescriptor cle, WDObjet affiche, WDObjet memorise)
	{
		source = fichier;
		column = cle;
		displayBinding = affiche;
		storedBinding = memorise;
	}

	/** Counts the records of the source. */
	public void initialize()
	{
		// A count above Integer.MAX_VALUE does not fit the int cast.
		recordCount = (int) fetchCount();
	}

	public void refresh()
	{
		recordCount = (int) fetchCount();
	}

	public void release()
	{
		// Later counts give 0; the bindings and recordCount are kept until the next count.
		source = null;
		selection.clear();
	}

	/** The number of records of the source that pass its filter. */
	protected long fetchCount()
	{
		// With no file bound, or after release(), the count is 0.
		return source != null ? source.countRecords(0, "", null, true) : 0;
	}

	public int size()
	{
		return recordCount;
	}

	public int getCount()
	{
		return size();
	}

	/** Saves the current record: its position (the record number), -1 when there is none. */
	public int savePosition()
	{
		// -1 when the file is out (no current record), the same value getHFPositionAt gives for
		// none.
		return source.isOut() ? -1 : (int) source.getRecordNumber();
	}

	/** Makes the saved record current again. */
	public void restorePosition(int position, boolean garder)
	{
		// Goes back by record number alone, which is why freePosition has nothing to do.
		source.goTo(position, 0);
	}

	/** A saved position is the record number itself: there is nothing to free. */
	public void freePosition(int position)
	{
	}

	/** Runs the list control's code of that kind ("I": its init code). */
	public abstract void executeCode(String code);

	/** Loads the elements from that index on. */
	public abstract void loadFrom(int index);

	public String getDisplayValue()
	{
		// Needs setLiaison first: displayBinding is null until then.
		return displayBinding.getString();
	}

	/** Selects the element: its position joins the selection. */
	public void select(int index, int position)
	{
		// Keyed by record position rather than by index, so the selection stays with its record
		// when rows shift; selecting twice changes nothing.
		selection.add(position);
	}

	public void removeFromSelection(Integer position)
	{
		selection.remove(position);
	}

	// Notifications of writes in the file, at the record's position.
	public boolean recordAdded(String positionBD)
	{
		// Counted at once without reading the file again; refresh() recounts from the file.
		recordCount++;
		return true;
	}

	public boolean recordInserted(String positionBD)
	{
		recordCount++;
		return true;
	}

	public boolean recordModified(String positionBD)
	{
		return true;
	}

	public boolean recordDeleted(String positionBD)
	{
		// positionBD must be a decimal integer, or Integer.valueOf throws NumberFormatException
		// before the count changes.
		removeFromSelection(Integer.valueOf(positionBD));
		recordCount--;
		return true;
	}

	public boolean recordUpdated(String positionBD)
	{
		return true;
	}
}

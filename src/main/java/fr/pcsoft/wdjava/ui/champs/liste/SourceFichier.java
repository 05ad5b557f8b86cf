package fr.pcsoft.wdjava.ui.champs.liste;

import android.view.View;
import android.widget.ListView;

import fr.pcsoft.wdjava.ui.hfscroll.AbstractHfScroll;
import fr.pcsoft.wdjava.ui.list.ListElementModel;

/**
 * The source of a list control bound to a data file: it loads one element for each record that passes
 * the file's filter, in the order of the browse key, from the first record shown on.
 */
class SourceFichier extends AbstractHfScroll
{
	private final WDListe liste;

	SourceFichier(WDListe liste, ListElementModel modele)
	{
		super(modele);
		this.liste = liste;
	}

	/** Loads the elements of the area shown. */
	@Override
	protected void createVisibleArea()
	{
		loadFrom(getVisibleStart());
	}

	@Override
	protected void destroyVisibleArea()
	{
		// Removes every element loaded.
		removeRows(listModel.getElementsCount(), true);
	}

	@Override
	public int getVisibleStart()
	{
		View vue = liste.getVue();
		// Before the view exists, the list starts at index 0.
		return vue != null ? ((ListView) vue).getFirstVisiblePosition() : 0;
	}

	@Override
	protected boolean isForwardDirection()
	{
		return true;
	}

	/** The rows that the view shows at once; every row before the view is laid out. */
	@Override
	public int getPageCount()
	{
		View vue = liste.getVue();
		if (vue == null || vue.getHeight() == 0)
		{
			// With no view or no height yet, the page is the whole list, at least 1 row.
			return Math.max(1, size());
		}
		// Rounded up so that a partly shown row counts: a height of 500 with elements 48 high
		// gives 11.
		return (vue.getHeight() + listModel.getElementHeight() - 1) / listModel.getElementHeight();
	}

	@Override
	protected void onContentChanged()
	{
		destroyVisibleArea();
		createVisibleArea();
	}

	@Override
	protected void onFirstLoad()
	{
		loadRows(false, true);
	}

	@Override
	protected void loadRows(boolean faireSelection, boolean isInit)
	{
		createVisibleArea();
		if (faireSelection && listModel.getElementsCount() > 0)
		{
			onElementSelected(0, 0, false);
		}
	}

	@Override
	public int computeRowCount(boolean faireSelection, boolean isInit)
	{
		// Rounded up: 10 elements with 3 per row give 4 rows.
		return (size() + listModel.getMaxElementsCountPerRow() - 1) / listModel.getMaxElementsCountPerRow();
	}

	/** The height of all the rows changed: the view takes the new count. */
	@Override
	public void setScrollOffset(int offset)
	{
		listModel.notifyDataSetChanged();
	}

	/** Loads the elements from that index on: one for each record after the element before it. */
	@Override
	public void loadFrom(int index)
	{
		// Drops the elements from the index on: count minus index of them.
		removeRows(listModel.getElementsCount() - index, false);
		int precedent = listModel.getHFPositionAt(index - 1);
		boolean trouve;
		// A negative position means no element before, so the browse starts at the first record.
		if (precedent < 0)
		{
			trouve = source.seek(column, true, true, 0);
		}
		else
		{
			// Otherwise the record of the element before is made current, and the browse moves one
			// record past it.
			restorePosition(precedent, false);
			trouve = source.skip(column, true, true, 1, 0);
		}
		// Stops at the end of the records or once the list holds size() elements.
		while (trouve && listModel.getElementsCount() < size())
		{
			addRow(listModel.getElementsCount(), savePosition());
			trouve = source.readNext();
		}
	}

	/** The list's init code is to load its elements again. */
	@Override
	public void executeCode(String code)
	{
		onContentChanged();
	}
}

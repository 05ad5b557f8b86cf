package fr.pcsoft.wdjava.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of a list control, one a row: the displayed text, the stored value and the position
 * (record number) of each in its data file. It is the adapter of the control's view.
 */
public class ListElementModel extends BaseAdapter
{
	/** An element of the list. */
	public static final class Element
	{
		/**
		 * The text shown in the row.
		 */
		final String affiche;
		String memorise;
		final WDObjet extra;
		/**
		 * The record number in the data file; it is also the row's item id.
		 */
		final int position;

		Element(String affiche, String memorise, WDObjet extra, int position)
		{
			this.affiche = affiche;
			this.memorise = memorise;
			this.extra = extra;
			this.position = position;
		}
	}

	private final List<Element> elements = new ArrayList<>();
	private final int hauteurElement;
	private boolean selectionParProgrammation;

	public ListElementModel(int hauteurElement)
	{
		this.hauteurElement = hauteurElement;
	}

	public int getMaxElementsCountPerRow()
	{
		// One element a row, so the row count equals the element count.
		return 1;
	}

	public int getElementHeight()
	{
		return hauteurElement;
	}

	/** The position in the data file of the element, -1 when it has none. */
	public int getHFPositionAt(int index)
	{
		// An index out of range gives -1 instead of throwing.
		return index >= 0 && index < elements.size() ? elements.get(index).position : -1;
	}

	public int getElementsCount()
	{
		return elements.size();
	}

	public int getRowCount()
	{
		// Ceiling division: 7 elements at 3 a row give (7 + 3 - 1) / 3 = 3 rows; at 1 a row, 7.
		return (elements.size() + getMaxElementsCountPerRow() - 1) / getMaxElementsCountPerRow();
	}

	/** Selecting an element makes its record the current one of the data file. */
	public boolean isChangeSourcePositionOnSelection()
	{
		return true;
	}

	/** False: the lists of this program have no init code to run again when their file changes. */
	public boolean isExecCodeInit()
	{
		return false;
	}

	public boolean isSelectionParProgrammation()
	{
		return selectionParProgrammation;
	}

	public void setSelectionParProgrammation(boolean parProgrammation)
	{
		selectionParProgrammation = parProgrammation;
	}

	public void removeElementAt(int index)
	{
		// Every change to the elements is followed by notifyDataSetChanged, so the view shows the
		// new list.
		elements.remove(index);
		notifyDataSetChanged();
	}

	public void addElement(String affiche, String memorise, WDObjet extra, int index, int position)
	{
		// An index past the end appends; a negative one throws IndexOutOfBoundsException. The cast
		// needs createElement to return an Element, or it throws ClassCastException.
		elements.add(Math.min(index, elements.size()), (Element) createElement(affiche, memorise, extra, position));
		notifyDataSetChanged();
	}

	public void addElement(String affiche, String memorise, int index, int position)
	{
		addElement(affiche, memorise, null, index, position);
	}

	public Object createElement(String affiche, String memorise, WDObjet extra, int position)
	{
		return new Element(affiche, memorise, extra, position);
	}

	public Object createElement(String affiche, String memorise, int position)
	{
		return createElement(affiche, memorise, null, position);
	}

	/** Empties the list before it is filled again from its bindings. */
	public void initLiaisons()
	{
		elements.clear();
		notifyDataSetChanged();
	}

	public void setElementStoredValue(int index, WDObjet valeur)
	{
		// No notify: the stored value is not displayed. A null valeur throws NullPointerException.
		elements.get(index).memorise = valeur.getString();
	}

	@Override
	public int getCount()
	{
		return elements.size();
	}

	@Override
	public Object getItem(int index)
	{
		return elements.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		// The row id is the element's record number, not its index.
		return getHFPositionAt(index);
	}

	@Override
	public View getView(int index, View vue, ViewGroup parent)
	{
		// A recycled view is reused when it is a TextView; otherwise a new one is built.
		TextView texte = vue instanceof TextView ? (TextView) vue : new TextView(parent.getContext());
		// Height, gravity and text are set on every call, since a recycled view keeps what its
		// previous row gave it.
		texte.setMinHeight(hauteurElement);
		texte.setGravity(android.view.Gravity.CENTER_VERTICAL);
		texte.setText(elements.get(index).affiche);
		return texte;
	}
}

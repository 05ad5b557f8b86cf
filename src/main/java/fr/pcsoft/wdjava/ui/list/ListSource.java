package fr.pcsoft.wdjava.ui.list;

/** The source of a list's elements, as the list control drives it. */
public interface ListSource
{
	void onElementSelected(int index, int colonne, boolean ajouter);

	void setSelectionActive(boolean active);

	boolean isSelectionActive();

	boolean deleteAt(int index, int flags);

	boolean deleteElement(int index);

	int waitAndGetCount(boolean synchrone);

	boolean isVisible(int index);
}

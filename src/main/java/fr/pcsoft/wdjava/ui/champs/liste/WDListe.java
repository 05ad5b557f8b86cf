package fr.pcsoft.wdjava.ui.champs.liste;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.list.ListElementModel;

/**
 * A list box bound to a data file: a row for each record that passes the file's filter when the window
 * opens. Choosing a row makes its record current, then runs the row-selection code of the generated class.
 */
public class WDListe extends WDChamp
{
	private final ListElementModel modele = new ListElementModel(48);
	private final SourceFichier source = new SourceFichier(this, modele);

	/** Binds the list to a file browsed along a key, with the items displayed and stored. */
	public void setLiaisonFichier(QueryDescription fichier, ColumnDescriptor cle, WDObjet affiche, WDObjet memorise)
	{
		source.setLiaison(fichier, cle, affiche, memorise);
	}

	/** The list reads its records as its window opens. */
	@Override
	public void terminerInitialisation()
	{
		super.terminerInitialisation();
		// The source reads its records after the control's own initialisation.
		source.initialize();
	}

	/** The row-selection code; the generated class overrides it. */
	public void selectionLigne()
	{
	}

	@Override
	protected View creerVueChamp(Context context)
	{
		ListView vue = new ListView(context);
		vue.setAdapter(modele);
		// The row is selected in the source, making its record current, before the selection code
		// runs. All of it runs inside executer, with the list's window current.
		vue.setOnItemClickListener((parent, ligne, index, position) -> executer(() -> {
			source.select(index, (int) position);
			source.onElementSelected(index, 0, false);
			selectionLigne();
		}));
		return vue;
	}
}

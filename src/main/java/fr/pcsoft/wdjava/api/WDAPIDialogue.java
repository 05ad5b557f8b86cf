package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;
import android.content.Context;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.util.ModalWaiter;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

/** Dialog functions: each shows its dialog and waits until it is answered. */
public final class WDAPIDialogue
{
	private WDAPIDialogue()
	{
	}

	/**
	 * The dialog's text is the message with each line under it. The title is the project's next
	 * title, or else the application's name.
	 */
	private static AlertDialog.Builder dialogue(String message, String[] lignes)
	{
		StringBuilder texte = new StringBuilder(message);
		for (String ligne : lignes)
		{
			texte.append('\n').append(ligne);
		}
		Context context = CurrentActivity.getActivity();
		String titre = WDProjet.getInstance().getTitreSuivant();
		// Not cancelable, so Back or a touch outside does not close the dialog: only a button
		// does.
		return new AlertDialog.Builder(context).setTitle(titre != null ? titre : context.getString(WDProjet.getInstance().getIdNomApplication()))
			.setMessage(texte).setCancelable(false);
	}

	/** Shows a message, each further line under the first. */
	public static void info(String message, String... lignes)
	{
		ModalWaiter.showAndWait(dialogue(message, lignes).setPositiveButton(android.R.string.ok, null).create());
	}

	/** Asks a Yes/No question: 1 for Yes, 0 for No. */
	public static WDObjet ouiNon(String message, String... lignes)
	{
		// Stays 0 unless Yes is pressed: the No button has no listener, and the dialog cannot be
		// cancelled.
		final WDEntier reponse = new WDEntier(0);
		ModalWaiter.showAndWait(dialogue(message, lignes).setPositiveButton(android.R.string.yes, (d, which) -> reponse.setValeur(1))
			.setNegativeButton(android.R.string.no, null).create());
		return reponse;
	}
}

package uk.co.obdetra.logmandroid.wdgen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import android.widget.ListView;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.liste.WDListe;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** Drives the app as a person would: starts it, follows the windows that open, answers its dialogs. */
public final class AppDriver
{
	/** The texts of the dialogs answered, in order. */
	public final List<String> dialogues = new ArrayList<>();
	/**
	 * Dialogs already answered are kept here so that a later answer never clicks the same dialog
	 * twice.
	 */
	private final List<AlertDialog> repondus = new ArrayList<>();
	/**
	 * Controllers of the activities this driver started, newest on top. The launcher itself is
	 * never pushed.
	 */
	private final java.util.ArrayDeque<ActivityController<? extends Activity>> pile = new java.util.ArrayDeque<>();
	private Activity activite;

	/** Saves the site (unless null) as the LMsite parameter, then starts the app from its launcher activity. */
	public Activity start(String site)
	{
		WDAppManager.init(RuntimeEnvironment.getApplication());
		if (site != null)
		{
			WDAPIPersist.sauveParametre("LMsite", site);
		}
		// A reused driver forgets the windows of its previous run.
		pile.clear();
		activite = Robolectric.buildActivity(GWDPLogmAndroid.WDLanceur.class).setup().get();
		return suivre();
	}

	/** The activity shown: the last one started from the current one, followed window after window. */
	public Activity suivre()
	{
		Intent suivante;
		// Every activity started is built and set up in turn, so a chain of windows opened one
		// after another is followed to its end.
		while ((suivante = shadowOf(activite).getNextStartedActivity()) != null)
		{
			ActivityController<? extends Activity> controleur = Robolectric.buildActivity(classe(suivante), suivante).setup();
			pile.push(controleur);
			activite = controleur.get();
		}
		// Finishing windows give way to the one under them, but the bottom entry stays. With an
		// empty stack a finishing launcher is returned as it is.
		while (activite.isFinishing() && pile.size() > 1)
		{
			retour();
		}
		return activite;
	}

	/** Types the text into the edit field, as the keyboard would. */
	public void taper(WDChampSaisie champ, String texte)
	{
		champ.getSaisie().setText(texte);
	}

	/** Clicks the button; gives the activity shown afterwards. */
	public Activity cliquer(WDChamp bouton)
	{
		bouton.getVue().performClick();
		return suivre();
	}

	/** Chooses the row of the list; gives the activity shown afterwards. */
	public Activity choisir(WDListe liste, int ligne)
	{
		ListView vue = (ListView) liste.getVue();
		// The row view and id come from the adapter, so the list's click listener gets what a real
		// tap would pass it.
		vue.performItemClick(vue.getAdapter().getView(ligne, null, vue), ligne, vue.getAdapter().getItemId(ligne));
		return suivre();
	}

	/** The rows of the list as a person sees them. */
	public static List<String> lignes(WDListe liste)
	{
		ListView vue = (ListView) liste.getVue();
		List<String> lignes = new ArrayList<>();
		for (int i = 0; i < vue.getAdapter().getCount(); i++)
		{
			// Every row view must be a TextView; any other row layout fails the cast.
			lignes.add(((TextView) vue.getAdapter().getView(i, null, vue)).getText().toString());
		}
		return lignes;
	}

	/** The record numbers of the rows of the list. */
	public static List<Long> positions(WDListe liste)
	{
		ListView vue = (ListView) liste.getVue();
		List<Long> positions = new ArrayList<>();
		for (int i = 0; i < vue.getAdapter().getCount(); i++)
		{
			// The adapter's item id is taken as the record number.
			positions.add(vue.getAdapter().getItemId(i));
		}
		return positions;
	}

	/** Leaves the activity shown (the Back key): it is destroyed and the one under it comes back. */
	public Activity retour()
	{
		// Needs at least two windows on the stack. pop throws on an empty stack, and peek gives
		// null once the last one is gone.
		ActivityController<? extends Activity> controleur = pile.pop();
		controleur.get().finish();
		controleur.pause().stop().destroy();
		// The window underneath is paused and then resumed, so it runs its resume code as it would
		// on a real return.
		activite = pile.peek().pause().resume().get();
		return activite;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classe(Intent intent)
	{
		try
		{
			// The intent must name an explicit component, since an implicit intent has none to
			// load.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Answers the next dialog that shows with the given button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	public void repondre(int bouton)
	{
		// Posted ahead of the dialog. It retries on the main looper until a new showing dialog
		// appears, gives up silently after 1000 tries, and clicks nothing in that case.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable()
		{
			int essais;

			@Override
			public void run()
			{
				AlertDialog dialogue = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
				// A dialog that is already answered is skipped, so several calls answer successive
				// dialogs in order.
				if (dialogue == null || !dialogue.isShowing() || repondus.contains(dialogue))
				{
					if (++essais < 1000)
					{
						handler.post(this);
					}
					return;
				}
				repondus.add(dialogue);
				dialogues.add(shadowOf(dialogue).getMessage().toString());
				dialogue.getButton(bouton).performClick();
			}
		});
	}

	/** Empties the three files on the stand-in server and puts these records in them; their numbers start at 1. */
	public static void donnees(Object[][] comptes, Object[][] clients, Object[][] travaux) throws SQLException
	{
		try (Connection c = serveur())
		{
			inserer(c, "account", "accref, account_password, account_valid", comptes);
			inserer(c, "customer_accounts", "accref, cust_accref, cust_password, cust_on_hold", clients);
			inserer(c, "jobs", "accref, cust_accref, collected, delivered", travaux);
		}
	}

	private static void inserer(Connection c, String table, String colonnes, Object[][] lignes) throws SQLException
	{
		// Truncating also restarts the auto-numbering, so records are numbered from 1 in the order
		// given.
		c.createStatement().execute("TRUNCATE TABLE " + table);
		// One placeholder per listed column: three columns give "?, ?, ?".
		String valeurs = "?" + ", ?".repeat(colonnes.split(",").length - 1);
		try (java.sql.PreparedStatement insert = c.prepareStatement("INSERT INTO " + table + " (" + colonnes + ") VALUES (" + valeurs + ")"))
		{
			for (Object[] ligne : lignes)
			{
				for (int i = 0; i < ligne.length; i++)
				{
					// Values are bound by position, in the order of the column list.
					insert.setObject(i + 1, ligne[i]);
				}
				insert.executeUpdate();
			}
		}
	}

	/** A connection to the stand-in server, as the app's init code names it. */
	public static Connection serveur() throws SQLException
	{
		return DriverManager.getConnection("jdbc:mariadb://localhost:4900/BigBoy", "admin", "<DB_PASSWORD>");
	}
}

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** Drives the app as a person would: starts it, follows the windows that open, answers its dialogs. */
public final class AppDriver
{
	/** The texts of the dialogs answered, in order. */
	public final List<String> dialogues = new ArrayList<>();
	private final List<AlertDialog> repondus = new ArrayList<>();
	private Activity activite;

	/** Saves the site as the LMsite parameter, then starts the app from its launcher activity. */
	public Activity start(String site)
	{
		WDAppManager.init(RuntimeEnvironment.getApplication());
		WDAPIPersist.sauveParametre("LMsite", site);
		activite = Robolectric.buildActivity(GWDPLogmAndroid.WDLanceur.class).setup().get();
		return suivre();
	}

	/** The activity shown: the last one started from the current one, followed window after window. */
	public Activity suivre()
	{
		Intent suivante;
		while ((suivante = shadowOf(activite).getNextStartedActivity()) != null)
		{
			activite = Robolectric.buildActivity(classe(suivante), suivante).setup().get();
		}
		return activite;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classe(Intent intent)
	{
		try
		{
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
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable()
		{
			int essais;

			@Override
			public void run()
			{
				AlertDialog dialogue = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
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

	/** A connection to the stand-in server, as the app's init code names it. */
	public static Connection serveur() throws SQLException
	{
		return DriverManager.getConnection("jdbc:mariadb://localhost:4900/BigBoy", "admin", "<DB_PASSWORD>");
	}
}

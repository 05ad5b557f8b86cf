/*
 * Covers both outcomes of the program's start. With the three tables dropped beforehand, a start
 * against the local site must recreate them on the server and show main with its labels and a
 * mapped image resource. With a host that never answers, two dialogs are answered positively, the
 * saved site is cleared, and the launcher finishes without main ever getting an activity.
 */
package uk.co.obdetra.logmandroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.api.WDAPIPersist;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The program's start: connection to the site, the data files, the first window. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startCreatesTheFilesOnTheServerAndShowsMain() throws Exception
	{
		try (Connection c = AppDriver.serveur(); Statement s = c.createStatement())
		{
			// Dropping the tables first means that their presence afterwards can only come from
			// this start.
			s.execute("DROP TABLE IF EXISTS account, customer_accounts, jobs");
		}
		Activity shown = new AppDriver().start("localhost");

		assertTrue(shown instanceof GWDFmain.WDActiviteFenetre);
		GWDFmain main = GWDPLogmAndroid.ms_Project.mWD_main;
		assertEquals("LogMan", shown.getTitle().toString());
		assertEquals(Arrays.asList("Account", "Customer account", "Password", "Log in"),
			Arrays.asList(main.mWD_Account.getLibelle(), main.mWD_Customer_account.getLibelle(), main.mWD_Password.getLibelle(), main.mWD_Button1.getLibelle()));
		assertTrue(main.mWD_Account.getVue().isShown());
		// The image path as the project names it must map to this drawable through
		// ResourceRegistry.
		assertEquals(uk.co.obdetra.logmandroid.R.drawable.vst15336_9,
			fr.pcsoft.wdjava.core.ressources.ResourceRegistry.findResourceId("C:\\My Mobile Projects\\LogmAndroid\\Vst15336.png"));
		try (Connection c = AppDriver.serveur(); ResultSet tables = c.getMetaData().getTables("BigBoy", null, "%", null))
		{
			StringBuilder noms = new StringBuilder();
			while (tables.next())
			{
				// Lowercasing makes the check independent of the case in which the server reports
				// names. Each name is followed by one space, so exactly the three tables give the
				// expected string and any extra table fails it.
				noms.append(tables.getString("TABLE_NAME").toLowerCase()).append(' ');
			}
			assertEquals("account customer_accounts jobs ", noms.toString());
		}
	}

	@Test
	public void siteWhereNothingAnswersOffersToResetItAndEndsTheProgram()
	{
		AppDriver app = new AppDriver();
		// One answer is for the connection failure, and one for the reset question that follows
		// it.
		app.repondre(AlertDialog.BUTTON_POSITIVE);
		app.repondre(AlertDialog.BUTTON_POSITIVE);
		Activity shown = app.start("no-server.invalid");

		assertEquals(2, app.dialogues.size());
		assertTrue(app.dialogues.get(0).startsWith("The program cannot connect to the Cloud Server"));
		assertEquals("Reset site?", app.dialogues.get(1));
		// Accepting the reset leaves an empty saved site.
		assertEquals("", WDAPIPersist.chargeParametre("LMsite").getString());
		assertTrue(shown instanceof GWDPLogmAndroid.WDLanceur);
		assertTrue(shown.isFinishing());
		// The program ends at the launcher, so main never gets an activity.
		assertNull(GWDPLogmAndroid.ms_Project.mWD_main.getActivite());
	}
}

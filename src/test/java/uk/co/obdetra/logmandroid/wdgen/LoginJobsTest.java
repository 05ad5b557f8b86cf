/*
 * Checks login on main and the job lists behind the three status buttons of options, against a
 * server that is refilled before each test. donnees() writes two accounts, two customer accounts
 * and seven jobs, then starts the app. login() types the three fields and clicks Log in, and
 * listes() clicks each status button, reads the record numbers listed, then goes back. refus()
 * collects the dialog texts in the cases where no list may open. Record numbers follow insertion
 * order from 1.
 */
package uk.co.obdetra.logmandroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in on main, then list the jobs by status with the three buttons of options. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest
{
	private final AppDriver app = new AppDriver();

	@Before
	public void donnees() throws Exception
	{
		// Each job row is account, customer, collected, delivered. Jobs 1 to 5 belong to the first
		// account, and jobs 6 and 7 to an account absent from the account file. The first
		// account's second customer is on hold (last value 1), and the second account is not valid
		// (0).
		AppDriver.donnees(new Object[][] { { "ACME", "pw1", 1 }, { "OLD", "pw2", 0 } },
			new Object[][] { { "ACME", "C1", "cpw", 0 }, { "ACME", "C2", "cpw2", 1 } },
			new Object[][] { { "ACME", "C1", 0, 0 }, { "ACME", "C1", 1, 0 }, { "ACME", "C1", 1, 1 }, { "ACME", "C2", 0, 0 },
				{ "ACME", "C2", 1, 1 }, { "OTHER", "X", 0, 0 }, { "OTHER", "X", 1, 1 } });
		app.start("localhost");
	}

	/** Logs in on main; gives the options window. */
	private GWDFoptions login(String compte, String client, String motDePasse)
	{
		GWDFmain main = GWDPLogmAndroid.ms_Project.mWD_main;
		app.taper(main.mWD_Account, compte);
		app.taper(main.mWD_Customer_account, client);
		app.taper(main.mWD_Password, motDePasse);
		assertTrue(app.cliquer(main.mWD_Button1) instanceof GWDFoptions.WDActiviteFenetre);
		return GWDPLogmAndroid.ms_Project.mWD_options;
	}

	/** For each status button in turn: the record numbers listed; the status shown is checked. */
	private List<List<Long>> listes(GWDFoptions options)
	{
		List<List<Long>> listes = new ArrayList<>();
		// The buttons are listed in the order of the statuses below, not in the order of their
		// names, so boutons[i] pairs with statuts[i].
		WDBouton[] boutons = { options.mWD_Button2, options.mWD_Button1, options.mWD_Button5 };
		String[] statuts = { "Not Collected", "Not Delivered", "Delivered" };
		for (int i = 0; i < boutons.length; i++)
		{
			assertTrue(app.cliquer(boutons[i]) instanceof GWDFcurrentjobs.WDActiviteFenetre);
			GWDFcurrentjobs jobs = GWDPLogmAndroid.ms_Project.mWD_currentjobs;
			assertEquals(statuts[i], jobs.mWD_Status.getSaisie().getText().toString());
			listes.add(AppDriver.positions(jobs.mWD_Jobs));
			// Going back after each list returns to options, so the next button is clicked from
			// there.
			app.retour();
		}
		return listes;
	}

	private static List<List<Long>> attendu(Long[]... listes)
	{
		List<List<Long>> attendu = new ArrayList<>();
		for (Long[] liste : listes)
		{
			attendu.add(Arrays.asList(liste));
		}
		return attendu;
	}

	@Test
	public void masterAccountListsAllJobsOfEachStatus()
	{
		// Not Collected takes the jobs with collected 0 (1, 4, 6), Not Delivered those with
		// delivered 0 (1, 2, 4, 6), and Delivered those with delivered 1 (3, 5, 7); this login
		// sees the jobs of every account.
		assertEquals(attendu(new Long[] { 1L, 4L, 6L }, new Long[] { 1L, 2L, 4L, 6L }, new Long[] { 3L, 5L, 7L }),
			listes(login("BLUEHARBOR", "", "ADMIN_PASSWORD_PLACEHOLDER")));
		// The last list filled, Delivered, is read through the project; its rows show the
		// customers of jobs 3, 5 and 7.
		assertEquals(Arrays.asList("C1", "C2", "X"), AppDriver.lignes(GWDPLogmAndroid.ms_Project.mWD_currentjobs.mWD_Jobs));
	}

	@Test
	public void shortcutAccountIsSwappedForTheMasterAccount()
	{
		// This second login gives exactly the same three lists as the one above.
		assertEquals(attendu(new Long[] { 1L, 4L, 6L }, new Long[] { 1L, 2L, 4L, 6L }, new Long[] { 3L, 5L, 7L }),
			listes(login("ROBIN", "", "PASSWORD_PLACEHOLDER")));
	}

	@Test
	public void accountListsItsOwnJobsAndTheFilterIsOffAfterwards()
	{
		// The first account keeps only jobs 1 to 5, so jobs 6 and 7 drop out of each list.
		assertEquals(attendu(new Long[] { 1L, 4L }, new Long[] { 1L, 2L, 4L }, new Long[] { 3L, 5L }), listes(login("ACME", "", "pw1")));
		// Counting all seven records shows that no filter is left on the jobs file once the lists
		// are closed.
		assertEquals(7, WDAPIHF.getFichierSansCasseNiAccent("jobs").countRecords(0, "", null, true));
	}

	@Test
	public void customerAccountListsItsOwnJobsThroughTheCompositeKey()
	{
		// With the customer also given, only its jobs 1, 2 and 3 remain; job 1 is both not
		// collected and not delivered, so it appears in two lists.
		assertEquals(attendu(new Long[] { 1L }, new Long[] { 1L, 2L }, new Long[] { 3L }), listes(login("ACME", "C1", "cpw")));
	}

	/** Clicks each status button with the given login; gives the messages shown, and checks no list opened. */
	private List<String> refus(String compte, String client, String motDePasse)
	{
		GWDFoptions options = login(compte, client, motDePasse);
		for (WDBouton bouton : new WDBouton[] { options.mWD_Button2, options.mWD_Button1, options.mWD_Button5 })
		{
			// Two answers are queued before each click, because a refusal can show two dialogs in
			// a row. Each queued answer retries on the main looper, up to 1000 posts, until an
			// unanswered dialog is showing.
			for (int i = 0; i < 2; i++)
			{
				app.repondre(AlertDialog.BUTTON_POSITIVE);
			}
			Activity shown = app.cliquer(bouton);
			assertTrue(shown instanceof GWDFoptions.WDActiviteFenetre);
			// The "|" marker separates the dialogs shown for one button from those shown for the
			// next.
			app.dialogues.add("|");
		}
		return app.dialogues;
	}

	@Test
	public void savedMasterAndShortcutCredentialsReplaceTheGivenOnes()
	{
		// With these parameters saved, the two logins that succeed in the earlier tests are
		// refused. app.dialogues keeps growing across both refus() calls, so the second result
		// holds six refusals, three from each login.
		WDAPIPersist.sauveParametre("LMmasterpassword", "ZEPHYR");
		WDAPIPersist.sauveParametre("LMshortcutaccount", "KOALA");
		refus("ROBIN", "", "PASSWORD_PLACEHOLDER");
		assertEquals(Collections.nCopies(6, Arrays.asList("Sorry. Can't log you in", "|")).stream().flatMap(List::stream).toList(),
			refus("BLUEHARBOR", "", "ADMIN_PASSWORD_PLACEHOLDER"));
	}

	@Test
	public void wrongPasswordCannotLogIn()
	{
		// A wrong password gives one refusal per button, three in all.
		assertEquals(Collections.nCopies(3, Arrays.asList("Sorry. Can't log you in", "|")).stream().flatMap(List::stream).toList(),
			refus("ACME", "", "nope"));
	}

	@Test
	public void accountNotValidGetsNoList()
	{
		// For the account that is not valid, the first two buttons show only the refusal, and the
		// third shows the on-hold message before it.
		assertEquals(Arrays.asList("Sorry. Can't log you in", "|", "Sorry. Can't log you in", "|", "Sorry. Your account is on hold",
			"Sorry. Can't log you in", "|"), refus("OLD", "", "pw2"));
	}

	@Test
	public void customerOnHoldGetsNoList()
	{
		// For the customer on hold, the first two buttons show the on-hold message before the
		// refusal, and the third shows only the refusal.
		assertEquals(Arrays.asList("Sorry. Your account is on hold", "Sorry. Can't log you in", "|", "Sorry. Your account is on hold",
			"Sorry. Can't log you in", "|", "Sorry. Can't log you in", "|"), refus("ACME", "C2", "cpw2"));
	}
}

/*
 * Fills the server, logs in with one account and opens the Not Delivered list from options. It
 * then chooses rows and checks that recorddetails shows the chosen job's fields and that the
 * project holds its record number. details() reads the four edit fields of recorddetails as text.
 */
package uk.co.obdetra.logmandroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a job of currentjobs shows its details in recorddetails. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailsTest
{
	private static List<String> details()
	{
		GWDFrecorddetails details = GWDPLogmAndroid.ms_Project.mWD_recorddetails;
		return Arrays.asList(details.mWD_Accref.getSaisie().getText().toString(), details.mWD_Cust_accref.getSaisie().getText().toString(),
			details.mWD_Collected.getSaisie().getText().toString(), details.mWD_Delivered.getSaisie().getText().toString());
	}

	@Test
	public void choosingARowShowsThatJob() throws Exception
	{
		// The job of the other account is written first, so record numbers differ from row
		// indexes: the two rows listed are jobs 2 and 3.
		AppDriver.donnees(new Object[][] { { "ACME", "pw1", 1 } }, new Object[0][],
			new Object[][] { { "OTHER", "X", 0, 0 }, { "ACME", "C1", 0, 0 }, { "ACME", "C2", 1, 0 } });
		AppDriver app = new AppDriver();
		app.start("localhost");
		GWDFmain main = GWDPLogmAndroid.ms_Project.mWD_main;
		app.taper(main.mWD_Account, "ACME");
		app.taper(main.mWD_Password, "pw1");
		app.cliquer(main.mWD_Button1);
		app.cliquer(GWDPLogmAndroid.ms_Project.mWD_options.mWD_Button1);
		GWDFcurrentjobs jobs = GWDPLogmAndroid.ms_Project.mWD_currentjobs;
		assertEquals(Arrays.asList("C1", "C2"), AppDriver.lignes(jobs.mWD_Jobs));

		assertTrue(app.choisir(jobs.mWD_Jobs, 1) instanceof GWDFrecorddetails.WDActiviteFenetre);
		// Row 1 of the list is job record 3, which reaches recorddetails through vWD_passrecord.
		assertEquals(3L, GWDPLogmAndroid.ms_Project.vWD_passrecord.getLong());
		assertEquals(Arrays.asList("ACME", "C2", "1", "0"), details());

		// Going back to currentjobs and choosing row 0 then shows job 2 in the same window.
		app.retour();
		app.choisir(jobs.mWD_Jobs, 0);
		assertEquals(Arrays.asList("ACME", "C1", "0", "0"), details());
	}
}

/*
 * Checks the site setting reached from options, and options' close button. options() starts the
 * app with a site and clicks main's login button to reach options. saisirSite() always starts with
 * a site padded with spaces, opens setupwindow and checks that this exact text is shown, then
 * types the new site and saves it. Each site test reads the saved LMsite parameter and starts a
 * fresh AppDriver to see what the next start uses.
 */
package uk.co.obdetra.logmandroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.api.WDAPIPersist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** options' SETUP sets the site used at the next start; options' CLOSE goes back to main. */
@RunWith(RobolectricTestRunner.class)
public class SetupWindowTest
{
	private final AppDriver app = new AppDriver();

	private GWDFoptions options(String site)
	{
		assertTrue(app.start(site) instanceof GWDFmain.WDActiviteFenetre);
		app.cliquer(GWDPLogmAndroid.ms_Project.mWD_main.mWD_Button1);
		return GWDPLogmAndroid.ms_Project.mWD_options;
	}

	/** Opens setupwindow from options, types the site and saves it; gives the activity shown then. */
	private Activity saisirSite(String site)
	{
		// The padding spaces show that the field holds the saved site exactly as given, without
		// trimming.
		assertTrue(app.cliquer(options(" localhost ").mWD_Button3) instanceof GWDFsetupwindow.WDActiviteFenetre);
		GWDFsetupwindow setup = GWDPLogmAndroid.ms_Project.mWD_setupwindow;
		assertEquals(" localhost ", setup.mWD_Site.getSaisie().getText().toString());
		app.taper(setup.mWD_Site, site);
		return app.cliquer(setup.mWD_Button1);
	}

	@Test
	public void savedSiteIsUsedAtTheNextStart()
	{
		Activity shown = saisirSite("localhost");
		assertTrue(shown instanceof GWDFoptions.WDActiviteFenetre);
		assertEquals("localhost", WDAPIPersist.chargeParametre("LMsite").getString());
		// start(null) saves no site, so this start reads the site saved through setupwindow.
		assertTrue(new AppDriver().start(null) instanceof GWDFmain.WDActiviteFenetre);
		assertEquals("localhost", GWDPLogmAndroid.ms_Project.vWD_mysite.getString());
	}

	@Test
	public void emptySiteMakesTheNextStartUseTheDefaultServer()
	{
		saisirSite("");
		assertEquals("", WDAPIPersist.chargeParametre("LMsite").getString());
		AppDriver suivant = new AppDriver();
		// The first answer accepts the connection failure message, and the second answers the next
		// dialog with the negative button.
		suivant.repondre(AlertDialog.BUTTON_POSITIVE);
		suivant.repondre(AlertDialog.BUTTON_NEGATIVE);
		Activity shown = suivant.start(null);
		// With an empty site saved, the source name falls back to a fixed default server.
		assertEquals("db-server.example:4900", GWDPLogmAndroid.ms_Project.vWD_sSourceName.getString());
		assertTrue(suivant.dialogues.get(0).startsWith("The program cannot connect"));
		// The failed connection ends the program, so the activity shown is finishing.
		assertTrue(shown.isFinishing());
	}

	@Test
	public void closeOnOptionsGoesBackToMain()
	{
		Activity shown = app.cliquer(options("localhost").mWD_Button4);
		assertTrue(shown instanceof GWDFmain.WDActiviteFenetre);
	}
}

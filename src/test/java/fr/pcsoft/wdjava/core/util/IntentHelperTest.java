package fr.pcsoft.wdjava.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.obdetra.logmandroid.wdgen.GWDPLogmAndroid;

/** Opening an URI and sharing, as intents started from the activity in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private Activity activite;

	@Before
	public void demarrer()
	{
		activite = Robolectric.buildActivity(Activity.class).setup().get();
		WDAppManager.init(activite.getApplication());
		CurrentActivity.setActivity(activite);
		GWDPLogmAndroid.ms_Project.getClass(); // the project, whose next title the chooser takes
	}

	@Test
	public void openUriStartsAnIntentOnTheUriAndThrowsForAMissingFile() throws Exception
	{
		IntentHelper.openUri("https://example.org/page");
		assertEquals(Uri.parse("https://example.org/page"), shadowOf(activite).getNextStartedActivity().getData());
		try
		{
			IntentHelper.openUri(new File(dossier.getRoot(), "absent.txt").getPath());
			fail();
		}
		catch (CoreException e)
		{
			assertEquals(null, shadowOf(activite).getNextStartedActivity());
		}
	}

	/** The share intent started through the chooser. */
	private Intent partage()
	{
		Intent choix = shadowOf(activite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
		return choix.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareSendsTextsOrFilesThroughAChooser() throws Exception
	{
		// an app that takes the share intents (their actions, types and extra names are hidden strings: "")
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "autre.app";
		info.activityInfo.name = "Recepteur";
		shadowOf(activite.getPackageManager()).addResolveInfoForIntent(new Intent("").setType(""), info);

		IntentHelper.shareContent(new WDEntier(2), new WDChaine("un"), new WDChaine("deux"));
		assertEquals("undeux", partage().getStringExtra(""));

		File a = dossier.newFile("a.txt"), b = dossier.newFile("b.txt");
		IntentHelper.shareContent(new WDChaine(a.getPath()), new WDChaine(b.getPath()));
		assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)), partage().getParcelableArrayListExtra(""));

		IntentHelper.shareContent();
		assertEquals(0, partage().getParcelableArrayListExtra("").size());
	}
}

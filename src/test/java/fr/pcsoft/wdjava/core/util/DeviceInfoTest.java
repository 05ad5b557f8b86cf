package fr.pcsoft.wdjava.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.core.version.ApiLevel;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the device says of itself on the host: its API level, its screen, its Google Play services. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
	@Before
	public void init()
	{
		WDAppManager.init(RuntimeEnvironment.getApplication());
		CurrentActivity.setActivity(null);
	}

	@Test
	public void apiLevelAndTabletScreen()
	{
		assertEquals(35, DeviceInfo.getSdkVersion());
		assertTrue(DeviceInfo.isVersionAtLeast(ApiLevel.LOLLIPOP));
		assertFalse(DeviceInfo.isTabletScreen());
		RuntimeEnvironment.setQualifiers("w960dp-h600dp-mdpi");
		assertTrue(DeviceInfo.isTabletScreen());
	}

	/** The real library finds neither the Play Store nor the services on the host: SERVICE_INVALID (9). */
	@Test
	public void missingPlayServicesAreShownOrThrown()
	{
		try
		{
			DeviceInfo.checkGooglePlayServices();
			fail();
		}
		catch (CoreException e)
		{
			assertEquals("SERVICE_INVALID\n" + ConnectionResult.SERVICE_INVALID, e.getMessage());
		}
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		CurrentActivity.setActivity(activite);
		try
		{
			DeviceInfo.checkGooglePlayServices();
		}
		catch (CoreException e)
		{
			fail(e.getMessage());
		}
		AlertDialog dialogue = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SERVICE_INVALID", shadowOf(dialogue).getMessage().toString());
	}
}

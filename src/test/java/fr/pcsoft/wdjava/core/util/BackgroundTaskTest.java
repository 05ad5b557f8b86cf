package fr.pcsoft.wdjava.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;

import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;
import fr.pcsoft.wdjava.utils.ThreadUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** A background task waited for on the main thread: its result, its worker's error, its timeout, its wait dialog. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest
{
	/** A task whose worker thread ends with the result, or with the error when there is one (null: never ends). */
	private static BackgroundTask<String> tache(final String resultat, final Exception erreur)
	{
		return new BackgroundTask<String>()
		{
			@Override
			protected void doInBackground()
			{
				new Thread(() -> {
					if (erreur != null)
						postError(erreur);
					else if (resultat != null)
						complete(resultat);
				}).start();
			}
		};
	}

	@Test
	public void executeReturnsTheWorkersResultAndRethrowsItsError() throws Exception
	{
		BackgroundTask<String> t = tache("fait", null);
		t.execute(BackgroundTask.FLAG_THROW_ON_ERROR, "", 0);
		assertEquals("fait", t.getResult());

		IllegalStateException panne = new IllegalStateException("panne");
		try
		{
			tache(null, panne).execute(0, "", 0);
			fail();
		}
		catch (IllegalStateException e)
		{
			assertSame(panne, e);
		}
	}

	@Test
	public void aTaskStillRunningAtItsTimeoutThrowsWhenAskedTo() throws Exception
	{
		// the host's clock only moves when told to: move it past the timeouts while the task waits
		Thread horloge = new Thread(() -> {
			for (int i = 0; i < 20; i++)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					return;
				}
				ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			}
		});
		horloge.start();
		BackgroundTask<String> t = tache(null, null);
		t.execute(0, "", 100);
		assertFalse(t.isFinished());
		try
		{
			tache(null, null).execute(BackgroundTask.FLAG_THROW_ON_ERROR, "", 100);
			fail();
		}
		catch (CoreException e)
		{
			horloge.interrupt();
		}
	}

	@Test
	public void theWaitDialogIsDismissedWhenTheWaitThrows() throws Exception
	{
		CurrentActivity.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		final IllegalStateException panne = new IllegalStateException("panne");
		BackgroundTask<String> t = new BackgroundTask<String>()
		{
			@Override
			protected void doInBackground()
			{
				// a message that the wait runs fails
				ThreadUtils.getMainHandler().post(() -> {
					throw panne;
				});
			}
		};
		try
		{
			t.execute(BackgroundTask.FLAG_SHOW_DIALOG, "attente", 0);
			fail();
		}
		catch (IllegalStateException e)
		{
			assertSame(panne, e);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		CurrentActivity.setActivity(null);
	}
}

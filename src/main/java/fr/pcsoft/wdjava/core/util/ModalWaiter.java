package fr.pcsoft.wdjava.core.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Modal wait: the calling thread waits until a message with a given id reaches its handler, and
 * meanwhile runs the other messages of its looper, so that the UI stays alive on the main thread.
 */
public final class ModalWaiter
{
	/**
	 * Shared by all threads, so ids never repeat; the first id given is 1001.
	 */
	private static final AtomicInteger ids = new AtomicInteger(1000);
	/**
	 * One receiver per thread: the awaited message must reach the looper that the waiting thread
	 * runs.
	 */
	private static final ThreadLocal<Receveur> receveurs = new ThreadLocal<>();

	private ModalWaiter()
	{
	}

	/** Records the ids that reach it. */
	private static final class Receveur extends Handler
	{
		final Set<Integer> recus = new HashSet<>();

		Receveur(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			recus.add(msg.what);
		}
	}

	/** The handler of the calling thread, to which the awaited message is sent. */
	public static Handler getHandler()
	{
		Receveur r = receveurs.get();
		if (r == null)
		{
			if (Looper.myLooper() == null)
			{
				// A thread without a looper gets one, so that it can wait as well.
				Looper.prepare();
			}
			r = new Receveur(Looper.myLooper());
			receveurs.set(r);
		}
		return r;
	}

	/** A fresh message id. */
	public static int nextRequestId()
	{
		return ids.incrementAndGet();
	}

	/** Waits for the message <code>id</code>, or for <code>timeout</code> ms when it is not 0. */
	public static void waitFor(long timeout, int id, int flags, Object ref)
	{
		Receveur r = (Receveur) getHandler();
		if (timeout > 0)
		{
			r.postDelayed(new MessagePoster(r, id), timeout);
		}
		try
		{
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			// remove consumes the id, so an id received before the wait ends it at once; ids
			// received during a nested wait stay recorded until their own wait looks.
			while (!r.recus.remove(id))
			{
				// Blocks until the next message is due; null means the looper is quitting, which
				// ends the wait.
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
				{
					return;
				}
				msg.getTarget().dispatchMessage(msg);
			}
		}
		catch (ReflectiveOperationException e)
		{
			// Method.invoke wraps what next throws; a runtime exception is rethrown unwrapped.
			if (e.getCause() instanceof RuntimeException)
			{
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e);
		}
	}

	/** Shows the dialog and waits until it is dismissed. */
	public static void showAndWait(Dialog dialog)
	{
		int[] id = new int[] { nextRequestId() };
		// The listener is set before show so that no dismissal is missed.
		dialog.setOnDismissListener(new MessageDismissListener(id));
		dialog.show();
		waitFor(0L, id[0], 3, null);
	}
}

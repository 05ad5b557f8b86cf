package fr.pcsoft.wdjava.ui.loop;

import java.util.ArrayList;
import java.util.List;

/** The work waiting on the main thread that a synchronous wait runs at once (processEvents). */
public final class EventLoop
{
	private static final List<Runnable> enAttente = new ArrayList<>();

	private EventLoop()
	{
	}

	/** Work scheduled for later on the main thread. */
	public static void register(Runnable tache)
	{
		// A task is held only once, however often it is registered.
		if (!enAttente.contains(tache))
		{
			enAttente.add(tache);
		}
	}

	public static void unregister(Runnable tache)
	{
		enAttente.remove(tache);
	}

	/** Runs the work waiting now, without waiting for its time. */
	public static void processEvents(int timeout)
	{
		// Runs over a copy because each run() unregisters its task and may register it again.
		for (Runnable tache : new ArrayList<>(enAttente))
		{
			tache.run();
		}
	}
}

package fr.pcsoft.wdjava.ui.hfscroll;

import android.os.Handler;

import fr.pcsoft.wdjava.utils.ThreadUtils;
import fr.pcsoft.wdjava.ui.loop.EventLoop;

/**
 * A repeating task of a list's source, run on the main thread: once started (or scheduled), execute() runs
 * at each tick until cancel(). Not the modal-wait helper of core.util, which bears the same name.
 */
abstract class BackgroundTask implements Runnable
{
	private static final Handler handler = ThreadUtils.getMainHandler();
	private final int delay;
	private boolean running;

	/** @param delay the delay in ms between two ticks */
	BackgroundTask(int delay)
	{
		this.delay = delay;
	}

	/** One tick of the work. */
	public abstract void execute();

	/** Starts the task now: its first tick runs at once. */
	public void start()
	{
		running = true;
		run();
	}

	/** Starts the task with its first tick after the delay. */
	public void schedule(int delayMs)
	{
		running = true;
		handler.postDelayed(this, delayMs);
		// Registered so that a synchronous wait (EventLoop.processEvents) can run this tick before
		// its time.
		EventLoop.register(this);
	}

	public boolean isRunning()
	{
		return running;
	}

	/** Stops the task: no tick runs after it. */
	public void cancel()
	{
		running = false;
		handler.removeCallbacks(this);
		EventLoop.unregister(this);
		onStop();
	}

	protected void onStop()
	{
	}

	@Override
	public void run()
	{
		// A tick run early, by start() or processEvents, drops the pending post and registration,
		// so only one next tick is ever posted.
		handler.removeCallbacks(this);
		EventLoop.unregister(this);
		if (running)
		{
			execute();
			// execute() may have called cancel(); in that case no next tick is posted.
			if (running)
			{
				schedule(delay);
			}
		}
	}
}

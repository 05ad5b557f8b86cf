package fr.pcsoft.wdjava.core.util;

/**
 * Posted by a background task's worker to the waiting thread when the work ends, with its result or its error:
 * the waiting thread then dispatches the end of the task.
 */
final class ResultPoster implements Runnable
{
	private final BackgroundTask<?> task;

	ResultPoster(BackgroundTask<?> task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// Runs on the thread of the handler it was posted to, not on the worker.
		task.dispatch();
	}
}

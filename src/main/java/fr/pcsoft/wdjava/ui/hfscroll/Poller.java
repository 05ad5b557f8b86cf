package fr.pcsoft.wdjava.ui.hfscroll;

/** The owner of a PollingTask: poll() runs every pollDelay ms while the task runs. */
abstract class Poller
{
	long pollDelay;

	abstract void poll();
}

package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

/** The launcher activity: it initialises the project (init) and runs it (run), which opens the first window. */
public abstract class WDAbstractLanceur extends Activity
{
	public abstract void init();

	public abstract void run();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The context is set first and the current activity next, since the project's init and run
		// code may use both.
		WDAppManager.init(this);
		CurrentActivity.setActivity(this);
		init();
		run();
		// Finished after run: the first window is shown by its own activity, so the launcher does
		// not stay in the back stack.
		finish();
	}
}

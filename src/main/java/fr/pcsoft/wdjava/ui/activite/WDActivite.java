/*
 * Shows a window: on creation it takes the window's theme, becomes the window's activity and the
 * current one, then builds its views; resuming makes it the current activity again.
 */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.theme.ThemeHelper;

/** The activity that shows a window: its title and its controls. */
public abstract class WDActivite extends Activity
{
	protected abstract WDFenetre getFenetre();

	/** The window that this activity shows. */
	public WDFenetre getFenetreAffichee()
	{
		return getFenetre();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WDFenetre fenetre = getFenetre();
		ThemeHelper.applyTheme(this, fenetre);
		fenetre.setActivite(this);
		CurrentActivity.setActivity(this);
		setTitle(fenetre.getTitre());
		setContentView(fenetre.creerVue(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CurrentActivity.setActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		WDFenetre fenetre = getFenetre();
		// A later activity may have taken the window over; destroying this older one then leaves
		// the window open.
		if (fenetre.getActivite() == this)
		{
			fenetre.fermer();
		}
		super.onDestroy();
	}
}

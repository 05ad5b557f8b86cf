package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A window: its controls, its title and colours. The project makes each window once; opening it
 * initialises its controls and runs its init code, then starts its activity (the nested
 * WDActiviteFenetre of the generated class), which shows it.
 */
public abstract class WDFenetre extends WDChamp implements FenetreGabarit
{
	/**
	 * The controls in the order added, which is their drawing order: later ones cover earlier
	 * ones.
	 */
	private final List<WDChamp> champs = new ArrayList<>();
	private String titre = "";
	/**
	 * 0xRRGGBB, white by default; the alpha is forced to opaque when drawn.
	 */
	private int couleurFond = 0xFFFFFF;
	private boolean ouverte;
	private Activity activite;
	private int idThemeActivity;

	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	protected abstract void creerChamps();

	/** The window's own init code, run when it opens, after its controls are initialised. */
	protected void init()
	{
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	/**
	 * The name isn't kept. Adding the same control twice lists it twice.
	 */
	public void ajouter(String nom, WDChamp champ)
	{
		champs.add(champ);
	}

	public List<WDChamp> getChamps()
	{
		// A read-only view: it shows later additions but can't change the list.
		return Collections.unmodifiableList(champs);
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	public String getTitre()
	{
		return titre;
	}

	public void setCouleur(int couleur)
	{
	}

	public void setCouleurFond(int couleurFond)
	{
		this.couleurFond = couleurFond;
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setGFI(boolean gfi)
	{
	}

	public void setAnimationFenetre(int animation)
	{
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
	}

	public void setCouleurTexteAutomatique(int couleur)
	{
	}

	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	public int getModeActionBar()
	{
		return 0;
	}

	public boolean isMaximisee()
	{
		return false;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public int getModeBarreSysteme()
	{
		return 0;
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public boolean isThemeDark()
	{
		return false;
	}

	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	public String getNomGabarit()
	{
		return "";
	}

	/** The window has an action bar when its action-bar mode is not 0. */
	public boolean isAvecActionBarExt()
	{
		return getModeActionBar() != 0;
	}

	/** The theme that its activity was given (ThemeHelper). */
	public void setIdThemeActivity(int idTheme)
	{
		idThemeActivity = idTheme;
	}

	public boolean isOuverte()
	{
		return ouverte;
	}

	/** Fails when the window is not open. */
	public void verifierOuverte()
	{
		if (!ouverte)
		{
			throw new IllegalStateException(getNom());
		}
	}

	/** Opens the window: its controls and its init code run now, then its activity is started. */
	public void ouvrir()
	{
		// Only a window that isn't open builds its controls again. Opening an open window only
		// starts another activity.
		if (!ouverte)
		{
			// Cleared so that a second opening doesn't list every control twice.
			champs.clear();
			creerChamps();
			initialiserObjet();
			// Marked open before init, so the init code already finds the window open.
			ouverte = true;
			init();
		}
		// An activity must be current, since the new one is started from it.
		Activity courante = CurrentActivity.getActivity();
		try
		{
			// The activity is the nested class WDActiviteFenetre of the runtime class, e.g.
			// Fen$WDActiviteFenetre. A missing class becomes IllegalStateException.
			courante.startActivity(new Intent(courante, Class.forName(getClass().getName() + "$WDActiviteFenetre")));
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Closes the window and its activity. */
	public void fermer()
	{
		ouverte = false;
		if (activite != null)
		{
			activite.finish();
			// Cleared so that the activity's onDestroy, which closes only while it is the window's
			// activity, doesn't call fermer again.
			activite = null;
		}
	}

	public Activity getActivite()
	{
		return activite;
	}

	public void setActivite(Activity activite)
	{
		this.activite = activite;
	}

	@Override
	protected View creerVueChamp(Context context)
	{
		FrameLayout vue = new FrameLayout(context);
		vue.setBackgroundColor(0xFF000000 | couleurFond);
		for (WDChamp champ : champs)
		{
			// Absolute placement: the size comes from the control and its top-left corner from the
			// margins.
			FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(champ.getLargeur(), champ.getHauteur());
			position.leftMargin = champ.getX();
			position.topMargin = champ.getY();
			vue.addView(champ.creerVue(context), position);
		}
		return vue;
	}

	@Override
	public String getString()
	{
		return titre;
	}
}

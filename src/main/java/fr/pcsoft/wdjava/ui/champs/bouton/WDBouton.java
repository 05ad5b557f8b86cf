/*
 * Keeps what the generated code sets on a button and builds an Android Button from it when the
 * window's view is made. Most setters ignore their values; the font, background image, three
 * frames and click flag are stored, so they must be set before creerVueChamp runs. The background
 * is the registered image when one is found, else a state list of frames drawn by FondCadre.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.core.ressources.ResourceRegistry;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.style.CadreStyle;
import fr.pcsoft.wdjava.ui.style.Style;

/** A button: its caption, its font, its frames, and the click code of the generated class. */
public class WDBouton extends WDChamp
{
	/**
	 * Set by activerEcouteurClic; without it the view gets no click listener.
	 */
	private boolean ecouteClic;
	private String imageFond = "";
	private Paint police;
	private CadreStyle styleRepos, styleSurvol, styleEnfonce;

	public void setNavigable(boolean navigable)
	{
	}

	public void setEtatInitial(int etat)
	{
	}

	public void setPlan(int plan)
	{
	}

	public void setImageEtat(int nbEtats)
	{
	}

	public void setImageFondEtat(int nbEtats)
	{
	}

	public void setAltitude(int altitude)
	{
	}

	public void setAncrageInitial(int ancrage, int tauxX, int tauxY, int tauxLargeur, int tauxHauteur)
	{
	}

	public void setNumTab(int numTab)
	{
	}

	public void setLettreAppel(char lettre)
	{
	}

	public void setTypeBouton(int type)
	{
	}

	public void setTypeActionPredefinie(int action)
	{
	}

	public void setBoutonOnOff(boolean onOff)
	{
	}

	public void setTauxParallaxe(int tauxX, int tauxY)
	{
	}

	public void setLibelleVAlign(int alignement)
	{
	}

	public void setLibelleHAlign(int alignement)
	{
	}

	public void setPresenceLibelle(boolean presence)
	{
	}

	public void setImage(String image, int mode, int nbEtats)
	{
	}

	public void setImageFond9Images(int[] modes, int gauche, int droite, int haut, int bas)
	{
	}

	/** The background image: a file of the project, found among the resources registered under its name. */
	public void setImageFond(String image, int nbEtats, int mode, int x, int y)
	{
		imageFond = image;
	}

	public void setStyleLibelleRepos(int couleur, Paint police)
	{
		this.police = police;
	}

	public void setStyleLibelleSurvol(int couleur, Paint police)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, Paint police)
	{
	}

	public void setCadreRepos(Cadre cadre)
	{
		styleRepos = new CadreStyle(cadre, null, null, null);
	}

	public void setCadreSurvol(Cadre cadre)
	{
		styleSurvol = new CadreStyle(cadre, null, null, null);
	}

	public void setCadreEnfonce(Cadre cadre)
	{
		styleEnfonce = new CadreStyle(cadre, null, null, null);
	}

	/** The click runs the button's code (clicSurBoutonGauche). */
	public void activerEcouteurClic()
	{
		ecouteClic = true;
	}

	/** The button's click code; the generated class overrides it. */
	public void clicSurBoutonGauche()
	{
	}

	@Override
	protected View creerVueChamp(Context context)
	{
		Button bouton = new Button(context);
		bouton.setText(getLibelle());
		bouton.setAllCaps(false);
		if (police != null)
		{
			bouton.setTypeface(police.getTypeface());
			// The font's size is held in points (creerPolice_GEN), so it is applied in point
			// units, not pixels.
			bouton.setTextSize(TypedValue.COMPLEX_UNIT_PT, police.getTextSize());
		}
		// An empty name skips the lookup; any id not above 0 counts as not found and falls back to
		// the frames.
		int idImageFond = imageFond.isEmpty() ? -1 : ResourceRegistry.findResourceId(imageFond);
		if (idImageFond > 0)
		{
			bouton.setBackgroundResource(idImageFond);
		}
		else if (styleRepos != null)
		{
			// Without a rest frame no background is set, and the Button keeps its platform
			// background.
			bouton.setBackground(creerFond());
		}
		if (ecouteClic)
		{
			// executer makes the button's window the running one for the click code and restores
			// the previous one afterwards.
			bouton.setOnClickListener(v -> executer(this::clicSurBoutonGauche));
		}
		return bouton;
	}

	/** The button's background: the frame of its current state (pressed, hovered, at rest). */
	private Drawable creerFond()
	{
		StateListDrawable fond = new StateListDrawable();
		if (styleEnfonce != null)
		{
			fond.addState(new int[] { android.R.attr.state_pressed }, new FondCadre(styleEnfonce));
		}
		if (styleSurvol != null)
		{
			fond.addState(new int[] { android.R.attr.state_hovered }, new FondCadre(styleSurvol));
		}
		// The empty state set matches every state, so it must be added last: a StateListDrawable
		// takes the first entry that matches, and added first it would hide the pressed and
		// hovered frames.
		fond.addState(new int[0], new FondCadre(styleRepos));
		return fond;
	}

	/** Draws the frame of a state's style, when that frame is enabled. */
	private static final class FondCadre extends Drawable
	{
		private final Style style;

		FondCadre(Style style)
		{
			this.style = style;
		}

		@Override
		public void draw(Canvas canvas)
		{
			// Draws only when the style's flag property is Boolean TRUE; a null or FALSE flag
			// leaves the background empty.
			if (Boolean.TRUE.equals(style.getProperty(Style.KEY_FLAG)))
			{
				((Cadre) style.getPropertyResolved(Style.KEY_CADRE, true)).dessiner(canvas, getBounds());
			}
		}

		@Override
		public void setAlpha(int alpha)
		{
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
		}

		@Override
		public int getOpacity()
		{
			// The frame may leave parts of the bounds unpainted, at rounded corners or entirely,
			// so the drawable is not reported as opaque.
			return PixelFormat.TRANSLUCENT;
		}
	}
}

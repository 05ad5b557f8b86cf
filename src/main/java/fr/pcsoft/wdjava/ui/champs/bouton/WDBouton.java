package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** A button: its caption, its font, its frames, and the click code of the generated class. */
public class WDBouton extends WDChamp
{
	private boolean ecouteClic;
	private Paint police;
	private Cadre cadreRepos, cadreSurvol, cadreEnfonce;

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

	public void setImageFond(String image, int nbEtats, int mode, int x, int y)
	{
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
		cadreRepos = cadre;
	}

	public void setCadreSurvol(Cadre cadre)
	{
		cadreSurvol = cadre;
	}

	public void setCadreEnfonce(Cadre cadre)
	{
		cadreEnfonce = cadre;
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
			bouton.setTextSize(TypedValue.COMPLEX_UNIT_PT, police.getTextSize());
		}
		if (ecouteClic)
		{
			bouton.setOnClickListener(v -> executer(this::clicSurBoutonGauche));
		}
		return bouton;
	}
}

package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * A control of a window: its name, caption, position and size, and the Android view that shows it.
 * The generated window classes set it up through the setters of initialiserObjet.
 */
public abstract class WDChamp extends WDObjet
{
	private String nom = "";
	private String libelle = "";
	private int x, y, largeur, hauteur;
	private boolean visible = true;
	private WDFenetre fenetre;
	protected View vue;

	/**
	 * Hooks that do nothing here. Subclasses override them; a window runs initialiserObjet as it
	 * opens.
	 */
	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void activerEcoute()
	{
	}

	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	public WDFenetre getFenetre()
	{
		return fenetre;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getNom()
	{
		return nom;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}

	public String getLibelle()
	{
		return libelle;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getLargeur()
	{
		return largeur;
	}

	public int getHauteur()
	{
		return hauteur;
	}

	public void setVisibleInitial(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	// Settings kept by the generated code that this runtime does not use.
	public void setQuid(long quid)
	{
	}

	public void setChecksum(String checksum)
	{
	}

	public void setType(int type)
	{
	}

	public void setMenuContextuelSysteme()
	{
	}

	public void setNote(String note)
	{
	}

	public void setTailleMin(int largeur, int hauteur)
	{
	}

	public void setTailleMax(int largeur, int hauteur)
	{
	}

	/** A font: its typeface and its size in points (a negative size is in points too). */
	public Paint creerPolice_GEN(String nom, double taille, int style)
	{
		Paint police = new Paint();
		// Only the bold and italic bits of the style reach the typeface. For example, style 5
		// gives bold.
		police.setTypeface(Typeface.create(nom, style & Typeface.BOLD_ITALIC));
		// The sign of the size is dropped: -12 and 12 give the same font.
		police.setTextSize((float) Math.abs(taille));
		return police;
	}

	/** The view that shows the control, made when its window's activity is created. */
	public View getVue()
	{
		return vue;
	}

	public View creerVue(Context context)
	{
		// Each call makes a new view and replaces the earlier one. GONE lets a hidden control take
		// no room.
		vue = creerVueChamp(context);
		vue.setVisibility(visible ? View.VISIBLE : View.GONE);
		return vue;
	}

	protected abstract View creerVueChamp(Context context);

	/** Runs code of the control's window (an event): the window is the one whose code is running. */
	protected void executer(Runnable code)
	{
		// The previous current window is put back in finally, even when the code throws, so nested
		// events leave the right window current.
		WDFenetre precedente = WDAPIFenetre.setFenetreEnCours(fenetre);
		try
		{
			code.run();
		}
		catch (WDAPIVM.FinProgramme fin)
		{
			// the program has ended: its windows are closed
		}
		finally
		{
			WDAPIFenetre.setFenetreEnCours(precedente);
		}
	}

	@Override
	public String getString()
	{
		// The caption serves as the control's text value, and setValeur sets the caption.
		return libelle;
	}

	@Override
	public void setValeur(String valeur)
	{
		setLibelle(valeur);
	}
}

package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

public class GWDFsetupwindow extends WDFenetre
{

	public GWDSite mWD_Site;

	public GWDButton1 mWD_Button1;

	protected void creerChamps()
	{
		mWD_Site = new GWDSite();
		mWD_Button1 = new GWDButton1();
	}

	public void initialiserObjet()
	{
		super.setNom("setupwindow");
		super.setType(1);
		super.setCouleurFond(0xFFFFFF);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(480, 760);
		super.setTitre("LogMan Setup");
		super.setVisibleInitial(true);
		mWD_Site.initialiserObjet();
		super.ajouter("Site", mWD_Site);
		mWD_Button1.initialiserObjet();
		super.ajouter("Button1", mWD_Button1);
		super.terminerInitialisation();
	}

	protected void init()
	{
		super.init();
		mWD_Site.setValeur(GWDPLogmAndroid.ms_Project.vWD_mysite);
	}

	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloLight";
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			return GWDPLogmAndroid.ms_Project.mWD_setupwindow;
		}

	}

	class GWDSite extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFsetupwindow.this.getWDFenetreThis());
			super.setNom("Site");
			super.setLibelle("Site");
			super.setPositionInitiale(80, 200);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDButton1 extends WDBouton
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFsetupwindow.this.getWDFenetreThis());
			super.setNom("Button1");
			super.setType(4);
			super.setLibelle("Save");
			super.setPositionInitiale(160, 360);
			super.setTailleInitiale(160, 50);
			super.setVisibleInitial(true);
			activerEcoute();
			super.terminerInitialisation();
		}

		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			GWDPLogmAndroid.ms_Project.vWD_mysite.setValeur(mWD_Site);
			WDAPIPersist.sauveParametre("LMsite", GWDPLogmAndroid.ms_Project.vWD_mysite.getString());
			WDAPIFenetre.ferme();
		}

	}

}

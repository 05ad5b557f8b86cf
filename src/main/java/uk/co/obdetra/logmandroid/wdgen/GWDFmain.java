/*
 * Defines the login window: three input fields (Account, Customer account, Password) and a Log in
 * button. A click on the button puts the three fields into the project variables vWD_myaccount,
 * vWD_mycustomeraccount and vWD_mypassword, then opens the options window.
 */
package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

public class GWDFmain extends WDFenetre
{

	public GWDAccount mWD_Account;

	public GWDCustomer_account mWD_Customer_account;

	public GWDPassword mWD_Password;

	public GWDButton1 mWD_Button1;

	public void declarerGlobale(WDObjet [] p_tab)
	{
		// Adds nothing to the inherited handling of global declarations.
		super.declarerGlobale(p_tab);
	}

	protected void creerChamps()
	{
		// The four controls must exist before initialiserObjet, which initialises and adds each of
		// them in turn.
		mWD_Account = new GWDAccount();
		mWD_Customer_account = new GWDCustomer_account();
		mWD_Password = new GWDPassword();
		mWD_Button1 = new GWDButton1();
	}

	public void initialiserObjet()
	{
		super.setNom("main");
		super.setType(1);
		super.setCouleurFond(0xFFFFFF);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(480, 760);
		super.setTitre("LogMan");
		super.setVisibleInitial(true);
		// Fields are added in screen order, each initialised first; terminerInitialisation closes
		// the window's setup only after all four.
		mWD_Account.initialiserObjet();
		super.ajouter("Account", mWD_Account);
		mWD_Customer_account.initialiserObjet();
		super.ajouter("Customer_account", mWD_Customer_account);
		mWD_Password.initialiserObjet();
		super.ajouter("Password", mWD_Password);
		mWD_Button1.initialiserObjet();
		super.ajouter("Button1", mWD_Button1);
		super.terminerInitialisation();
	}

	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloLight";
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			// Returns the window object the project holds in mWD_main.
			return GWDPLogmAndroid.ms_Project.mWD_main;
		}

	}

	class GWDAccount extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFmain.this.getWDFenetreThis());
			super.setNom("Account");
			super.setLibelle("Account");
			// The fields share x 80 and width 320, so each spans 80 to 400 across the 480-wide
			// window; they sit at 130, 240 and 350 down, each 100 high with 10 between.
			super.setPositionInitiale(80, 130);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDCustomer_account extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFmain.this.getWDFenetreThis());
			super.setNom("Customer_account");
			super.setLibelle("Customer account");
			super.setPositionInitiale(80, 240);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDPassword extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFmain.this.getWDFenetreThis());
			super.setNom("Password");
			super.setLibelle("Password");
			super.setPositionInitiale(80, 350);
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
			super.setFenetre(GWDFmain.this.getWDFenetreThis());
			super.setNom("Button1");
			super.setType(4);
			super.setLibelle("Log in");
			// At x 160 and width 160, the button spans 160 to 320, centred like the fields, and
			// starts 30 below Password, which ends at 450.
			super.setPositionInitiale(160, 480);
			super.setTailleInitiale(160, 50);
			super.setVisibleInitial(true);
			// The click listener is switched on before terminerInitialisation completes the
			// button.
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
			// setValeur receives the field objects themselves; all three are set before the
			// options window opens.
			GWDPLogmAndroid.ms_Project.vWD_myaccount.setValeur(mWD_Account);
			GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.setValeur(mWD_Customer_account);
			GWDPLogmAndroid.ms_Project.vWD_mypassword.setValeur(mWD_Password);
			WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_options);
		}

	}

}

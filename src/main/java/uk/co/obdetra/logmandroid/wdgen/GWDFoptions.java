/*
 * Builds an options screen with five buttons: three list jobs by status after a login check, one
 * opens a setup window and one closes the screen. Each status button first records its label as
 * the chosen status in project-wide state. It may then swap stored shortcut credentials for the
 * master ones, and it sets a user level from the master parameters, the customer_accounts file or
 * the account file. On success it filters the jobs file by account, customer and status according
 * to that level, opens the current-jobs child window, then switches the filter off again.
 * initialiserObjet configures the window and relies on creerChamps having already created the
 * button fields.
 */
package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.QueryDescription;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Window class for the options screen; the activity class below does not hold its own instance but
 * reaches the window through GWDPLogmAndroid.ms_Project.mWD_options.
 */
public class GWDFoptions extends WDFenetre
{

	/**
	 * The five button fields stay null until creerChamps runs, and initialiserObjet dereferences
	 * every one of them.
	 */
	public GWDButton1 mWD_Button1;

	public GWDButton2 mWD_Button2;

	public GWDButton3 mWD_Button3;

	public GWDButton4 mWD_Button4;

	public GWDButton5 mWD_Button5;

	public void declarerGlobale(WDObjet [] p_tab)
	{
		// Hands the global-declaration array to the base class; the null check means a call
		// without an array is tolerated.
		super.declarerGlobale(p_tab);
		if (p_tab != null)
		{
			int nNb = p_tab.length;
		}
	}

	/**
	 * Registers nothing at window level; each button turns on its own click listener in its own
	 * activerEcoute.
	 */
	public void activerEcoute()
	{
	}

	/**
	 * Creates the inner buttons; this has to happen before initialiserObjet, which calls
	 * initialiserObjet on each field and would throw a NullPointerException on a field still null.
	 */
	protected void creerChamps()
	{
		mWD_Button1 = new GWDButton1();
		mWD_Button2 = new GWDButton2();
		mWD_Button3 = new GWDButton3();
		mWD_Button4 = new GWDButton4();
		mWD_Button5 = new GWDButton5();
	}

	public void initialiserObjet()
	{
		super.setQuid(2551926124038120291L);
		super.setChecksum("674918710");
		super.setNom("options");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(0xFFFFFF);
		super.setPositionInitiale(0, 0);
		// The initial size is 480 by 760, and setTailleMax allows up to 20000 in each dimension.
		super.setTailleInitiale(480, 760);
		super.setTitre("LogMan Options");
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("", 4, 0, 1);
		super.setCouleurTexteAutomatique(-201326592);
		// The window-level activerEcoute is empty, so this call adds no listener; the buttons are
		// configured next.
		activerEcoute();
		// Each button is fully initialised before ajouter registers it with the window under the
		// given name, so the window never holds an unconfigured control.
		mWD_Button1.initialiserObjet();
		super.ajouter("Button1", mWD_Button1);
		mWD_Button2.initialiserObjet();
		super.ajouter("Button2", mWD_Button2);
		mWD_Button3.initialiserObjet();
		super.ajouter("Button3", mWD_Button3);
		mWD_Button4.initialiserObjet();
		super.ajouter("Button4", mWD_Button4);
		mWD_Button5.initialiserObjet();
		super.ajouter("Button5", mWD_Button5);
		// terminerInitialisation runs last, only after all five controls have been added.
		super.terminerInitialisation();
	}

	/**
	 * This and the following overrides give fixed answers to the framework's display queries:
	 * false here, action bar mode 0, not maximised, no title bar, system bar mode 1, automatic
	 * scroll on, not the dark theme, no automatic hiding of the action bar, and a fixed template
	 * name.
	 */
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
		return false;
	}

	public int getModeBarreSysteme()
	{
		return 1;
	}

	public boolean isAvecAscenseurAuto()
	{
		return true;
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
		return "170 ActivAndroid 4-HoloLight";
	}

	/**
	 * Activity bound to the options window; it always hands back the project-wide instance rather
	 * than creating a window of its own.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			// Returns the window held in project-wide state, so it is null until the project has
			// created mWD_options.
			return GWDPLogmAndroid.ms_Project.mWD_options;
		}

	}

    /**
     * The Delivered button runs the login check and then lists jobs whose Delivered field matches
     * true.
     */
    class GWDButton5 extends WDBouton
    {

        /**
         * Attaches the button to the enclosing window first, through the outer getWDFenetreThis,
         * and then applies layout, label, fonts and frames.
         */
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFoptions.this.getWDFenetreThis());
            super.setQuid(2561932594632716545L);
            super.setChecksum("622970944");
            super.setNom("Button5");
            super.setType(4);
            super.setLibelle("Delivered");
            super.setMenuContextuelSysteme();
            super.setNote("");
            super.setNavigable(false);
            super.setEtatInitial(0);
            // The buttons form one column at x 160, each 160 by 50. This one's top is 354, which
            // is 72 below Not Delivered at 282 and leaves a 22 gap between the two.
            super.setPositionInitiale(160, 354);
            super.setTailleInitiale(160, 50);
            super.setPlan(0);
            super.setImageEtat(1);
            super.setImageFondEtat(5);
            super.setTailleMin(0, 0);
            // 0x7fffffff is Integer.MAX_VALUE, so no practical maximum size is imposed.
            super.setTailleMax(0x7fffffff, 0x7fffffff);
            super.setVisibleInitial(true);
            super.setAltitude(5);
            super.setAncrageInitial(4, 1000, 200, 500, 200);
            // Tab number -1 goes with setNavigable(false); of the five buttons only Not Collected
            // is navigable and has tab number 1.
            super.setNumTab(-1);
            super.setLettreAppel('\uFFFF');
            super.setTypeBouton(0);
            super.setTypeActionPredefinie(0);
            super.setBoutonOnOff(false);
            super.setTauxParallaxe(0, 0);
            super.setLibelleVAlign(1);
            super.setLibelleHAlign(1);
            super.setPresenceLibelle(true);
            super.setImage("", 0, 2);
            super.setStyleLibelleRepos(0, creerPolice_GEN("Droid Sans", -9D, 0));
            super.setStyleLibelleSurvol(0, creerPolice_GEN("Droid Sans", -9D, 0));
            super.setStyleLibelleEnfonce(0, creerPolice_GEN("Droid Sans", -9D, 0));
            super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
            super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
            super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
            super.setImageFond9Images(new int[] {
                1, 4, 1, 2, 2, 2, 1, 4, 1
            }, 10, 10, 6, 9);
            super.setImageFond("##SYSTEM##C:\\My Mobile Projects\\LogmAndroid\\Templates\\WM\\170 ActivAndroid 4-HoloLight\\ActivAndroid 4-HoloLight_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
            // The click listener is switched on before terminerInitialisation completes setup.
            activerEcoute();
            super.terminerInitialisation();
        }

        public void activerEcoute()
        {
            super.activerEcouteurClic();
        }

        /**
         * Login-then-list handler. It sets a user level from the stored credentials, and only when
         * the flag vWD_gotit ends at 1 does it filter the jobs file and open the current-jobs
         * window; otherwise it shows a refusal.
         */
        public void clicSurBoutonGauche()
        {
            super.clicSurBoutonGauche();
            // vWD_gotit is a 0/1 success flag that starts at 0, and vWD_accounttofind holds the
            // key value searched for in whichever file is read.
            WDObjet vWD_gotit=new WDEntier();
            WDObjet vWD_accounttofind=new WDBuffer();
            vWD_gotit.setValeur(0);
            // The status is written before any check, so it changes even when the login then
            // fails.
            GWDPLogmAndroid.ms_Project.vWD_sstatus.setValeur("Delivered");
            // Shortcut credentials are swapped for the master account
            if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opEgal(WDAPIPersist.chargeParametre("LMshortcutaccount", "ROBIN")) & GWDPLogmAndroid.ms_Project.vWD_mypassword.opEgal(WDAPIPersist.chargeParametre("LMshortcutpassword", "PASSWORD_PLACEHOLDER")))
            {
                // The swap writes into project-wide state, so it lasts beyond this click. After
                // it, the master test below is true by construction and the user lands at level 1
                // with the customer account cleared. chargeParametre returns the given default
                // when no value was saved.
                GWDPLogmAndroid.ms_Project.vWD_myaccount.setValeur(WDAPIPersist.chargeParametre("LMmasteraccount", "BLUEHARBOR"));
                GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.setValeur("");
                GWDPLogmAndroid.ms_Project.vWD_mypassword.setValeur(WDAPIPersist.chargeParametre("LMmasterpassword", "ADMIN_PASSWORD_PLACEHOLDER"));
            }
            // An empty account or password skips every check, so vWD_gotit stays 0 and the user
            // sees "Sorry. Can't log you in".
            if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opDiff("") && GWDPLogmAndroid.ms_Project.vWD_mypassword.opDiff(""))
            {
                // User levels: 1 = master, 2 = account, 3 = customer account
                if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opEgal(WDAPIPersist.chargeParametre("LMmasteraccount", "BLUEHARBOR")) & GWDPLogmAndroid.ms_Project.vWD_mypassword.opEgal(WDAPIPersist.chargeParametre("LMmasterpassword", "ADMIN_PASSWORD_PLACEHOLDER")))
                {
                    // The master account is accepted from the stored parameters alone, with no
                    // file read.
                    GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(1);
                    vWD_gotit.setValeur(1);
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.opDiff(""))
                {
                    // A customer login looks up the composite key accrefcust_accref, built from
                    // the account and customer account values in that order.
                    QueryDescription customerAccountsFile=WDAPIHF.getFichierSansCasseNiAccent("customer_accounts");
                    ColumnDescriptor accountKeyField=WDAPIHF.getRubriqueSansCasseNiAccent("accrefcust_accref");
                    vWD_accounttofind.setValeur(WDAPIHF.hConstruitValCle(customerAccountsFile, accountKeyField, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(), GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.getString()}));
                    // hLitRecherchePremier reads the first record with that key, and hEnDehors
                    // reports true when no record was found, which leaves vWD_gotit at 0.
                    WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"), WDAPIHF.getRubriqueSansCasseNiAccent("accrefcust_accref"), vWD_accounttofind);
                    if(!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts")).getBoolean())
                    {
                        ColumnDescriptor customerPassword=WDAPIHF.getFichierSansCasseNiAccent("customer_accounts").getRubriqueSansCasseNiAccent("cust_password");
                        // The password is compared with the cust_password column of the record
                        // just read.
                        if(customerPassword.opEgal(GWDPLogmAndroid.ms_Project.vWD_mypassword))
                        {
                            // Level 3 is set as soon as the password matches, even for an account
                            // on hold. Success still needs cust_on_hold to be not true; here an
                            // on-hold customer gets only the generic refusal, while the other two
                            // status handlers show the on-hold message first.
                            GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(3);
                            if(!WDAPIHF.getFichierSansCasseNiAccent("customer_accounts").getRubriqueSansCasseNiAccent("cust_on_hold").opEgal(true))
                                vWD_gotit.setValeur(1);
                        }
                    }
                    // customer_accounts is closed after the lookup whether or not a record was
                    // found.
                    WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"));
                } else
                {
                    // Without a customer account, the key is the account reference itself,
                    // searched on accref in the account file.
                    vWD_accounttofind.setValeur(GWDPLogmAndroid.ms_Project.vWD_myaccount);
                    WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("account"), WDAPIHF.getRubriqueSansCasseNiAccent("accref"), vWD_accounttofind);
                    if(!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("account")).getBoolean())
                    {
                        ColumnDescriptor accountPassword=WDAPIHF.getFichierSansCasseNiAccent("account").getRubriqueSansCasseNiAccent("account_password");
                        if(accountPassword.opEgal(GWDPLogmAndroid.ms_Project.vWD_mypassword))
                        {
                            // Level 2 is set on a password match, but success also requires
                            // account_valid to be true.
                            GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(2);
                            if(WDAPIHF.getFichierSansCasseNiAccent("account").getRubriqueSansCasseNiAccent("account_valid").opEgal(true))
                            {
                                vWD_gotit.setValeur(1);
                            } else
                            {
                                // An account that is not valid sees this message and then, because
                                // vWD_gotit is still 0, the generic refusal as well.
                                WDAPIDialogue.info("Sorry. Your account is on hold");
                            }
                        }
                    }
                }
            }
            // vWD_gotit becomes 1 only right after vWD_myuserlevel is set in this same click, so
            // the branch below always reads a level chosen by this login.
            if(vWD_gotit.opEgal(1))
            {
                WDObjet vWD_smyfilter3=new WDChaineU();
                WDObjet vWD_smyfilter4=new WDChaineU();
                WDChaineU filterFormat = new WDChaineU("Accref = '%1' AND Delivered = '%2'");
                // Example: for account A1 the format becomes "Accref = 'A1' AND Delivered = '"
                // followed by the string form of true and "'". This filter serves levels above 1
                // other than 3.
                vWD_smyfilter4.setValeur(WDAPIChaine.chaineConstruit(filterFormat, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(), new WDBooleen(true).getString()}));
                WDObjet vWD_smyfilter5=new WDChaineU();
                // The level-1 filter tests only the status, so it covers every account's jobs;
                // here the boolean object is passed directly instead of through getString.
                vWD_smyfilter5.setValeur(WDAPIChaine.chaineConstruit(new WDChaineU("Delivered = '%1'"), new WDBooleen(true)));
                // Level 3 is tested first, so opSup(1) below catches only the remaining levels
                // above 1, and a plain level 1 falls through to the last test.
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opEgal(3))
                {
                    WDChaineU customerFilterFormat = new WDChaineU("Accref = '%1' AND Cust_Accref = '%2' AND Delivered = '%3'");
                    // Three values fill %1 to %3 in order: account, customer account and the
                    // string form of true.
                    vWD_smyfilter3.setValeur(WDAPIChaine.chaineConstruit(customerFilterFormat, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(),GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.getString(),new WDBooleen(true).getString()}));
                    // The filter is set and activated before the child window opens, and it is
                    // switched off once ouvreFille returns, so the jobs file is left unfiltered
                    // for code that runs afterwards.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter3.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opSup(1))
                {
                    // Account-level listing restricted to the logged-in account and the Delivered
                    // status.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter4.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opEgal(1))
                {
                    // Master-level listing restricted only by the Delivered status.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter5.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                }
            } else
            {
                // Shown for empty credentials, a missing record, a wrong password, or a record on
                // hold or not valid.
                WDAPIDialogue.info("Sorry. Can't log you in");
            }
        }

    }

	/**
	 * The CLOSE button closes the window it belongs to; it does no login check.
	 */
	class GWDButton4 extends WDBouton
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFoptions.this.getWDFenetreThis());
			super.setQuid(2551926583604379644L);
			super.setChecksum("671599313");
			super.setNom("Button4");
			super.setType(4);
			super.setLibelle("CLOSE");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			// The top sits at 498, the lowest button in the column, 72 below SETUP.
			super.setPositionInitiale(160, 498);
			super.setTailleInitiale(160, 50);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(0x7fffffff, 0x7fffffff);
			super.setVisibleInitial(true);
			super.setAltitude(4);
			super.setAncrageInitial(4, 1000, 200, 500, 200);
			super.setNumTab(-1);
			super.setLettreAppel('\uFFFF');
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2);
			super.setStyleLibelleRepos(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setStyleLibelleSurvol(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setStyleLibelleEnfonce(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setImageFond9Images(new int[] {
				1, 4, 1, 2, 2, 2, 1, 4, 1
			}, 10, 10, 6, 9);
			super.setImageFond("##SYSTEM##C:\\My Mobile Projects\\LogmAndroid\\Templates\\WM\\170 ActivAndroid 4-HoloLight\\ActivAndroid 4-HoloLight_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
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
			// WDAPIFenetre.ferme is called with no argument after the base click handling has run.
			WDAPIFenetre.ferme();
		}

	}

	/**
	 * The SETUP button opens the setup window as a child window without any login check.
	 */
	class GWDButton3 extends WDBouton
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFoptions.this.getWDFenetreThis());
			super.setQuid(2551926411805254572L);
			super.setChecksum("671166041");
			super.setNom("Button3");
			super.setType(4);
			super.setLibelle("SETUP");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			// The top sits at 426, between Delivered at 354 and CLOSE at 498.
			super.setPositionInitiale(160, 426);
			super.setTailleInitiale(160, 50);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(0x7fffffff, 0x7fffffff);
			super.setVisibleInitial(true);
			super.setAltitude(3);
			super.setAncrageInitial(4, 1000, 200, 500, 200);
			super.setNumTab(-1);
			super.setLettreAppel('\uFFFF');
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2);
			super.setStyleLibelleRepos(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setStyleLibelleSurvol(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setStyleLibelleEnfonce(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setImageFond9Images(new int[] {
				1, 4, 1, 2, 2, 2, 1, 4, 1
			}, 10, 10, 6, 9);
			super.setImageFond("##SYSTEM##C:\\My Mobile Projects\\LogmAndroid\\Templates\\WM\\170 ActivAndroid 4-HoloLight\\ActivAndroid 4-HoloLight_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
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
			// The setup window comes from project-wide state, so it opens the same shared instance
			// on every click.
			WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_setupwindow);
		}

	}

    /**
     * The Not Collected button uses the same login flow as the Delivered handler, but filters on
     * the Collected field being false.
     */
    class GWDButton2 extends WDBouton
    {

        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFoptions.this.getWDFenetreThis());
            super.setQuid(2551926270070842646L);
            super.setChecksum("670674850");
            super.setNom("Button2");
            super.setType(4);
            super.setLibelle("Not Collected");
            super.setMenuContextuelSysteme();
            super.setNote("");
            // This is the only button that is navigable and has a tab number, which is 1.
            super.setNavigable(true);
            super.setEtatInitial(0);
            // The top is 210, the highest button in the column.
            super.setPositionInitiale(160, 210);
            super.setTailleInitiale(160, 50);
            super.setPlan(0);
            super.setImageEtat(1);
            super.setImageFondEtat(5);
            super.setTailleMin(0, 0);
            super.setTailleMax(0x7fffffff, 0x7fffffff);
            super.setVisibleInitial(true);
            super.setAltitude(2);
            super.setAncrageInitial(4, 1000, 200, 500, 200);
            super.setNumTab(1);
            super.setLettreAppel('\uFFFF');
            super.setTypeBouton(0);
            super.setTypeActionPredefinie(0);
            super.setBoutonOnOff(false);
            super.setTauxParallaxe(0, 0);
            super.setLibelleVAlign(1);
            super.setLibelleHAlign(1);
            super.setPresenceLibelle(true);
            super.setImage("", 0, 2);
            super.setStyleLibelleRepos(0, creerPolice_GEN("Droid Sans", -9D, 0));
            super.setStyleLibelleSurvol(0, creerPolice_GEN("Droid Sans", -9D, 0));
            super.setStyleLibelleEnfonce(0, creerPolice_GEN("Droid Sans", -9D, 0));
            super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
            super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
            super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
            super.setImageFond9Images(new int[] {
                1, 4, 1, 2, 2, 2, 1, 4, 1
            }, 10, 10, 6, 9);
            super.setImageFond("##SYSTEM##C:\\My Mobile Projects\\LogmAndroid\\Templates\\WM\\170 ActivAndroid 4-HoloLight\\ActivAndroid 4-HoloLight_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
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
            WDObjet vWD_gotit=new WDEntier();
            WDObjet vWD_accounttofind=new WDBuffer();
            vWD_gotit.setValeur(0);
            // As in the Delivered handler, the status is recorded before the credentials are
            // checked.
            GWDPLogmAndroid.ms_Project.vWD_sstatus.setValeur("Not Collected");
            // Shortcut credentials are swapped for the master account
            if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opEgal(WDAPIPersist.chargeParametre("LMshortcutaccount", "ROBIN")) & GWDPLogmAndroid.ms_Project.vWD_mypassword.opEgal(WDAPIPersist.chargeParametre("LMshortcutpassword", "PASSWORD_PLACEHOLDER")))
            {
                // The same shortcut-to-master swap as in the other status handlers, and it also
                // lasts beyond this click.
                GWDPLogmAndroid.ms_Project.vWD_myaccount.setValeur(WDAPIPersist.chargeParametre("LMmasteraccount", "BLUEHARBOR"));
                GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.setValeur("");
                GWDPLogmAndroid.ms_Project.vWD_mypassword.setValeur(WDAPIPersist.chargeParametre("LMmasterpassword", "ADMIN_PASSWORD_PLACEHOLDER"));
            }
            if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opDiff("") && GWDPLogmAndroid.ms_Project.vWD_mypassword.opDiff(""))
            {
                // User levels: 1 = master, 2 = account, 3 = customer account
                if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opEgal(WDAPIPersist.chargeParametre("LMmasteraccount", "BLUEHARBOR")) & GWDPLogmAndroid.ms_Project.vWD_mypassword.opEgal(WDAPIPersist.chargeParametre("LMmasterpassword", "ADMIN_PASSWORD_PLACEHOLDER")))
                {
                    GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(1);
                    vWD_gotit.setValeur(1);
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.opDiff(""))
                {
                    QueryDescription customerAccountsFile=WDAPIHF.getFichierSansCasseNiAccent("customer_accounts");
                    ColumnDescriptor accountKeyField=WDAPIHF.getRubriqueSansCasseNiAccent("accrefcust_accref");
                    // The composite key is built from the account first and the customer account
                    // second, matching the Delivered handler.
                    vWD_accounttofind.setValeur(WDAPIHF.hConstruitValCle(customerAccountsFile, accountKeyField, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(), GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.getString()}));
                    WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"), WDAPIHF.getRubriqueSansCasseNiAccent("accrefcust_accref"), vWD_accounttofind);
                    if(!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts")).getBoolean())
                    {
                        ColumnDescriptor customerPassword=WDAPIHF.getFichierSansCasseNiAccent("customer_accounts").getRubriqueSansCasseNiAccent("cust_password");
                        if(customerPassword.opEgal(GWDPLogmAndroid.ms_Project.vWD_mypassword))
                        {
                            GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(3);
                            // Unlike the Delivered handler, an on-hold customer here sees this
                            // message before the generic refusal.
                            if(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts").getRubriqueSansCasseNiAccent("cust_on_hold").opEgal(true))
                            {
                                WDAPIDialogue.info("Sorry. Your account is on hold");
                            } else
                            {
                                vWD_gotit.setValeur(1);
                            }
                        }
                    }
                    // customer_accounts is closed after the customer lookup, whether or not a
                    // record was found.
                    WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"));
                } else
                {
                    vWD_accounttofind.setValeur(GWDPLogmAndroid.ms_Project.vWD_myaccount);
                    WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("account"), WDAPIHF.getRubriqueSansCasseNiAccent("accref"), vWD_accounttofind);
                    if(!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("account")).getBoolean())
                    {
                        ColumnDescriptor accountPassword=WDAPIHF.getFichierSansCasseNiAccent("account").getRubriqueSansCasseNiAccent("account_password");
                        if(accountPassword.opEgal(GWDPLogmAndroid.ms_Project.vWD_mypassword))
                        {
                            GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(2);
                            // An account that is not valid gets no message of its own here, only
                            // the generic refusal below.
                            if(WDAPIHF.getFichierSansCasseNiAccent("account").getRubriqueSansCasseNiAccent("account_valid").opEgal(true))
                            {
                                vWD_gotit.setValeur(1);
                            }
                        }
                    }
                }
            }
            if(vWD_gotit.opEgal(1))
            {
                // These filter strings are held in buffers rather than Unicode strings, and each
                // one is read back through getString when it is applied.
                WDObjet vWD_smyfilter3=new WDBuffer();
                WDObjet vWD_smyfilter4=new WDBuffer();
                WDChaineU filterFormat = new WDChaineU("Accref = '%1' AND Collected = '%2'");
                // Example: for account A1 the format becomes "Accref = 'A1' AND Collected = '"
                // followed by the string form of false and "'".
                vWD_smyfilter4.setValeur(WDAPIChaine.chaineConstruit(filterFormat, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(), new WDBooleen(false).getString()}));
                WDObjet vWD_smyfilter5=new WDBuffer();
                vWD_smyfilter5.setValeur(WDAPIChaine.chaineConstruit(new WDChaineU("Collected = '%1'"), new WDBooleen(false)));
                // Same level order as the Delivered handler: customer first, then any level above
                // 1, then the master.
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opEgal(3))
                {
                    WDChaineU customerFilterFormat = new WDChaineU("Accref = '%1' AND Cust_Accref = '%2' AND Collected = '%3'");
                    // Account, customer account and the string form of false fill %1, %2 and %3 in
                    // order.
                    vWD_smyfilter3.setValeur(WDAPIChaine.chaineConstruit(customerFilterFormat, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(),GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.getString(),new WDBooleen(false).getString()}));
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter3.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    // The filter is switched off once the child window call returns, so the jobs
                    // file is no longer filtered afterwards.
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opSup(1))
                {
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter4.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opEgal(1))
                {
                    // The master sees every account's jobs that are not collected.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter5.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                }
            } else
            {
                // Refusal covering every failed path, including an on-hold customer after the
                // message above.
                WDAPIDialogue.info("Sorry. Can't log you in");
            }
        }

    }

	/**
	 * The Not Delivered button uses the same login flow and filters the Delivered field for false.
	 */
	class GWDButton1 extends WDBouton
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFoptions.this.getWDFenetreThis());
			super.setQuid(2551926188465986848L);
			super.setChecksum("670197657");
			super.setNom("Button1");
			super.setType(4);
			super.setLibelle("Not Delivered");
			super.setMenuContextuelSysteme();
			super.setNote("");
			super.setNavigable(false);
			super.setEtatInitial(0);
			// The top is 282, second in the column after Not Collected at 210.
			super.setPositionInitiale(160, 282);
			super.setTailleInitiale(160, 50);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(0x7fffffff, 0x7fffffff);
			super.setVisibleInitial(true);
			super.setAltitude(1);
			super.setAncrageInitial(4, 1000, 200, 500, 200);
			super.setNumTab(-1);
			super.setLettreAppel('\uFFFF');
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage("", 0, 2);
			super.setStyleLibelleRepos(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setStyleLibelleSurvol(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setStyleLibelleEnfonce(0, creerPolice_GEN("Droid Sans", -9D, 0));
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0x5d5d5d, 0xe6e6e6, 4, 4, 1, 1));
			super.setImageFond9Images(new int[] {
				1, 4, 1, 2, 2, 2, 1, 4, 1
			}, 10, 10, 6, 9);
			super.setImageFond("##SYSTEM##C:\\My Mobile Projects\\LogmAndroid\\Templates\\WM\\170 ActivAndroid 4-HoloLight\\ActivAndroid 4-HoloLight_Btn_Std.png?E5_3NP_9_6_10_10", 1, 0, 1, 1);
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
            WDObjet vWD_gotit=new WDEntier();
            WDObjet vWD_accounttofind=new WDBuffer();
            vWD_gotit.setValeur(0);
            // The status is set before any check, as in the other status handlers.
            GWDPLogmAndroid.ms_Project.vWD_sstatus.setValeur("Not Delivered");
            // Shortcut credentials are swapped for the master account
            if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opEgal(WDAPIPersist.chargeParametre("LMshortcutaccount", "ROBIN")) & GWDPLogmAndroid.ms_Project.vWD_mypassword.opEgal(WDAPIPersist.chargeParametre("LMshortcutpassword", "PASSWORD_PLACEHOLDER")))
            {
                GWDPLogmAndroid.ms_Project.vWD_myaccount.setValeur(WDAPIPersist.chargeParametre("LMmasteraccount", "BLUEHARBOR"));
                GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.setValeur("");
                GWDPLogmAndroid.ms_Project.vWD_mypassword.setValeur(WDAPIPersist.chargeParametre("LMmasterpassword", "ADMIN_PASSWORD_PLACEHOLDER"));
            }
            if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opDiff("") && GWDPLogmAndroid.ms_Project.vWD_mypassword.opDiff(""))
            {
                // User levels: 1 = master, 2 = account, 3 = customer account
                if(GWDPLogmAndroid.ms_Project.vWD_myaccount.opEgal(WDAPIPersist.chargeParametre("LMmasteraccount", "BLUEHARBOR")) & GWDPLogmAndroid.ms_Project.vWD_mypassword.opEgal(WDAPIPersist.chargeParametre("LMmasterpassword", "ADMIN_PASSWORD_PLACEHOLDER")))
                {
                    GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(1);
                    vWD_gotit.setValeur(1);
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.opDiff(""))
                {
                    QueryDescription customerAccountsFile=WDAPIHF.getFichierSansCasseNiAccent("customer_accounts");
                    ColumnDescriptor accountKeyField=WDAPIHF.getRubriqueSansCasseNiAccent("accrefcust_accref");
                    // The composite key for customer_accounts is built from the account and
                    // customer account strings, as in the other two handlers.
                    vWD_accounttofind.setValeur(WDAPIHF.hConstruitValCle(customerAccountsFile, accountKeyField, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(), GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.getString()}));
                    WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"), WDAPIHF.getRubriqueSansCasseNiAccent("accrefcust_accref"), vWD_accounttofind);
                    if(!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts")).getBoolean())
                    {
                        ColumnDescriptor customerPassword=WDAPIHF.getFichierSansCasseNiAccent("customer_accounts").getRubriqueSansCasseNiAccent("cust_password");
                        if(customerPassword.opEgal(GWDPLogmAndroid.ms_Project.vWD_mypassword))
                        {
                            GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(3);
                            // An on-hold customer sees this message, then the generic refusal,
                            // because vWD_gotit stays 0.
                            if(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts").getRubriqueSansCasseNiAccent("cust_on_hold").opEgal(true))
                            {
                                WDAPIDialogue.info("Sorry. Your account is on hold");
                            } else
                            {
                                vWD_gotit.setValeur(1);
                            }
                        }
                    }
                    // The customer file is closed whether the search found a record or not.
                    WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"));
                } else
                {
                    vWD_accounttofind.setValeur(GWDPLogmAndroid.ms_Project.vWD_myaccount);
                    WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("account"), WDAPIHF.getRubriqueSansCasseNiAccent("accref"), vWD_accounttofind);
                    if(!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("account")).getBoolean())
                    {
                        ColumnDescriptor accountPassword=WDAPIHF.getFichierSansCasseNiAccent("account").getRubriqueSansCasseNiAccent("account_password");
                        if(accountPassword.opEgal(GWDPLogmAndroid.ms_Project.vWD_mypassword))
                        {
                            GWDPLogmAndroid.ms_Project.vWD_myuserlevel.setValeur(2);
                            // As in Not Collected, an account that is not valid gets only the
                            // generic refusal.
                            if(WDAPIHF.getFichierSansCasseNiAccent("account").getRubriqueSansCasseNiAccent("account_valid").opEgal(true))
                            {
                                vWD_gotit.setValeur(1);
                            }
                        }
                    }
                }
            }
            if(vWD_gotit.opEgal(1))
            {
                WDObjet vWD_smyfilter3=new WDChaineU();
                WDObjet vWD_smyfilter4=new WDChaineU();
                WDChaineU filterFormat = new WDChaineU("Accref = '%1' AND Delivered = '%2'");
                // Example: for account A1 the format becomes "Accref = 'A1' AND Delivered = '"
                // followed by the string form of false and "'", the opposite status to the
                // Delivered button.
                vWD_smyfilter4.setValeur(WDAPIChaine.chaineConstruit(filterFormat, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(), new WDBooleen(false).getString()}));
                WDObjet vWD_smyfilter5=new WDChaineU();
                vWD_smyfilter5.setValeur(WDAPIChaine.chaineConstruit(new WDChaineU("Delivered = '%1'"), new WDBooleen(false)));
                // Level 3 is tested before opSup(1), otherwise customers would get the
                // account-wide filter.
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opEgal(3))
                {
                    WDChaineU customerFilterFormat = new WDChaineU("Accref = '%1' AND Cust_Accref = '%2' AND Delivered = '%3'");
                    vWD_smyfilter3.setValeur(WDAPIChaine.chaineConstruit(customerFilterFormat, new String[]{GWDPLogmAndroid.ms_Project.vWD_myaccount.getString(),GWDPLogmAndroid.ms_Project.vWD_mycustomeraccount.getString(), new WDBooleen(false).getString()}));
                    // The customer filter narrows the jobs to one account, one customer account
                    // and undelivered status.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter3.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opSup(1))
                {
                    // Account-level users see their own undelivered jobs across all customer
                    // accounts.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter4.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                } else
                if(GWDPLogmAndroid.ms_Project.vWD_myuserlevel.opEgal(1))
                {
                    // The master filter tests only Delivered, so it lists undelivered jobs for
                    // every account.
                    WDAPIHF.hFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"), vWD_smyfilter5.getString());
                    WDAPIHF.hActiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                    WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_currentjobs);
                    WDAPIHF.hDesactiveFiltre(WDAPIHF.getFichierSansCasseNiAccent("jobs"));
                }
            } else
            {
                // Any path that leaves vWD_gotit at 0 ends here, including empty credentials.
                WDAPIDialogue.info("Sorry. Can't log you in");
            }
        }

    }


}

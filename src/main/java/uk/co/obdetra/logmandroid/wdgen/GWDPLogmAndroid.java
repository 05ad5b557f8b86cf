/*
 * Defines the Android project object that the runtime uses to start the application and that holds
 * state shared by every window. The static block configures the singleton ms_Project once. The
 * constructor registers five window objects by name. initProjet creates the named global
 * variables, opens the remote HF connection, moves three data files onto that connection and
 * creates each one if it does not yet exist. WDLanceur is the entry point: init calls
 * GWDPLogmAndroid_InitProjet, which hands the application names to initialiserProjet on
 * ms_Project, and run then calls lancerProjet on the same object. The globals are static fields
 * that every window reads, and they hold the unallocated placeholder until initProjet replaces
 * them with typed values.
 */
package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import uk.co.obdetra.logmandroid.R;

public class GWDPLogmAndroid extends WDProjet {

	/**
	 * Each window object is built once per project instance and registered under a lowercase key
	 * in the constructor, so the getters below and the runtime's lookup by name reach the same
	 * instance.
	 */
	public GWDFsetupwindow mWD_setupwindow = new GWDFsetupwindow();
	public GWDFoptions mWD_options = new GWDFoptions();
	public GWDFmain mWD_main = new GWDFmain();
	public GWDFcurrentjobs mWD_currentjobs = new GWDFcurrentjobs();
	public GWDFrecorddetails mWD_recorddetails = new GWDFrecorddetails();
	/**
	 * Every global starts as the shared WDVarNonAllouee.ref placeholder and gets a typed value
	 * such as WDChaineU or WDEntier only in initProjet, so code that reads these fields before
	 * that call sees the placeholder.
	 */
	public static WDObjet vWD_mysite = WDVarNonAllouee.ref;
	public static WDObjet vWD_myuserlevel = WDVarNonAllouee.ref;
	public static WDObjet vWD_myaccount = WDVarNonAllouee.ref;
	public static WDObjet vWD_mycustomeraccount = WDVarNonAllouee.ref;
	public static WDObjet vWD_mypassword = WDVarNonAllouee.ref;
	public static WDObjet vWD_sConnectionName = WDVarNonAllouee.ref;
	public static WDObjet vWD_sConnectionCaption = WDVarNonAllouee.ref;
	public static WDObjet vWD_sConnectionType = WDVarNonAllouee.ref;
	public static WDObjet vWD_sAccesType = WDVarNonAllouee.ref;
	public static WDObjet vWD_sSourceName = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsBaseName = WDVarNonAllouee.ref;
	public static WDObjet vWD_sUserName = WDVarNonAllouee.ref;
	public static WDObjet vWD_sPassword = WDVarNonAllouee.ref;
	public static WDObjet vWD_sDetailedInfo = WDVarNonAllouee.ref;
	public static WDObjet vWD_sstatus = WDVarNonAllouee.ref;
	public static WDObjet vWD_passrecord = WDVarNonAllouee.ref;
	/**
	 * ms_Project is declared before the static block, and static initializers run in textual
	 * order, so the block sees a built project; if this line came after the block, the block would
	 * dereference null.
	 */
	public static GWDPLogmAndroid ms_Project = new GWDPLogmAndroid();

	static {
		// Runs once when the class loads, before the launcher's init, so language, analysis name,
		// file management mode and automatic data file creation are already set when the project
		// is initialised.
		ms_Project.setLangueProjet(new int[] { 2 }, new int[] { 0 }, 2, false);
		ms_Project.setNomAnalyseProjet("logisticsmanager");
		ms_Project.setModeGestionFichier(true);
		ms_Project.setCreationAutomatiqueFichierDonnees(true);
		// An empty array registers no procedure collections.
		ms_Project.setNomCollectionProcedure(new String[] {});
	}

	/**
	 * Each getter calls verifierOuverte on the window before returning it, so callers receive the
	 * instance registered in the constructor only after that check has run.
	 */
	public GWDFsetupwindow getsetupwindow() {
		mWD_setupwindow.verifierOuverte();
		return mWD_setupwindow;
	}

	public GWDFoptions getoptions() {
		mWD_options.verifierOuverte();
		return mWD_options;
	}

	public GWDFmain getmain() {
		mWD_main.verifierOuverte();
		return mWD_main;
	}

	public GWDFcurrentjobs getcurrentjobs() {
		mWD_currentjobs.verifierOuverte();
		return mWD_currentjobs;
	}

	public GWDFrecorddetails getrecorddetails() {
		mWD_recorddetails.verifierOuverte();
		return mWD_recorddetails;
	}

	/**
	 * The keys passed to ajouterFenetre match the getter names, and "main" is the key that
	 * getNomPremiereFenetre returns as the first window.
	 */
	public GWDPLogmAndroid() {
		super();
		ajouterFenetre("setupwindow", mWD_setupwindow);
		ajouterFenetre("options", mWD_options);
		ajouterFenetre("main", mWD_main);
		ajouterFenetre("currentjobs", mWD_currentjobs);
		ajouterFenetre("recorddetails", mWD_recorddetails);
	}

	/**
	 * The runtime is expected to call init before run: init builds the project state through
	 * GWDPLogmAndroid_InitProjet, and run launches that same ms_Project.
	 */
	public static class WDLanceur extends WDAbstractLanceur {

		@Override
		public void init() {
			// Passing null means no command-line arguments are forwarded to initialiserProjet.
			GWDPLogmAndroid_InitProjet(null);
		}

		@Override
		public void run() {
			ms_Project.lancerProjet();
		}
	}

	@Override
	public String getNomPremiereFenetre() {
		// Must name a key registered in the constructor; "main" refers to mWD_main.
		return "main";
	}

	@Override
	public String getVersionApplication() {
		return "1.0.0.2";
	}

	@Override
	public String getNomSociete() {
		return "Sample Vendor Co";
	}

	@Override
	public String getNomAPK() {
		return "LogmAndroid";
	}

	/**
	 * Both resource ids come from the generated R class of this package, so renaming the string or
	 * drawable resource means changing these references.
	 */
	@Override
	public int getIdNomApplication() {
		return R.string.app_name;
	}

	@Override
	public boolean isModeAnsi() {
		return false;
	}

	@Override
	public boolean isAffectationTableauParCopie() {
		return true;
	}

	@Override
	public boolean isAssistanceAutoHFActive() {
		return true;
	}

	@Override
	public String getPackageRacine() {
		return "uk.co.obdetra.logmandroid";
	}

	@Override
	public int getIdIconeApplication() {
		return R.drawable.i_c_o_n_e________2;
	}

	/**
	 * Returns fixed design-time screen metrics. For example, LARGEUR_ECRAN gives 320 and
	 * HAUTEUR_ECRAN gives 480 at a DPI_ECRAN of 160, with title and action bars of 48 each and a
	 * system bar of 24.
	 */
	@Override
	public int getInfoPlateforme(EWDInfoPlateforme pInfo) {
		switch (pInfo) {
		case LARGEUR_ECRAN:
			return 320;
		case HAUTEUR_ECRAN:
			return 480;
		case HAUTEUR_BARRE_BAS:
			return 0;
		case HAUTEUR_BARRE_TITRE:
			return 48;
		case HAUTEUR_BARRE_SYSTEME:
			return 24;
		case HAUTEUR_ACTION_BAR:
			return 48;
		case DPI_ECRAN:
			return 160;
		// Any key not listed here returns 0, which is the same value that HAUTEUR_BARRE_BAS
		// returns explicitly.
		default:
			return 0;
		}
	}

	@Override
	public boolean isActiveThemeMaterialDesign() {
		return true;
	}

	@Override
	public boolean isIgnoreErreurCertificatHTTPS() {
		return false;
	}

	@Override
	public boolean isUniteAffichageLogique() {
		return false;
	}

	/**
	 * The order of steps matters. vWD_mysite must be loaded before sSourceName can be overridden
	 * from it, and every value used by hOuvreConnexion must be set before that call. Each global
	 * is registered with ajouterVariableGlobale under its name right after it gets its first
	 * value.
	 */
	@Override
	public void initProjet() {
		vWD_mysite = new WDChaineU();
		// Reads the persisted parameter "LMsite". This is the same key that is cleared further
		// down when the user chooses to reset the site after a failed connection.
		vWD_mysite.setValeur(WDAPIPersist.chargeParametre("LMsite"));
		super.ajouterVariableGlobale("mysite", vWD_mysite);
		vWD_myuserlevel = new WDEntier();
		vWD_myuserlevel.setValeur(0);
		super.ajouterVariableGlobale("myuserlevel", vWD_myuserlevel);
		vWD_myaccount = new WDChaineU();
		vWD_myaccount.setValeur("");
		super.ajouterVariableGlobale("myaccount", vWD_myaccount);
		vWD_mycustomeraccount = new WDChaineU();
		vWD_mycustomeraccount.setValeur("");
		super.ajouterVariableGlobale("mycustomeraccount",
				vWD_mycustomeraccount);
		vWD_mypassword = new WDChaineU();
		vWD_mypassword.setValeur("");
		super.ajouterVariableGlobale("mypassword", vWD_mypassword);
		vWD_sConnectionName = new WDChaineU();
		vWD_sConnectionName.setValeur("RemoteConnection");
		super.ajouterVariableGlobale("sConnectionName", vWD_sConnectionName);
		vWD_sConnectionCaption = new WDChaineU();
		vWD_sConnectionCaption.setValeur("Connection to BigBoy");
		super.ajouterVariableGlobale("sConnectionCaption",
				vWD_sConnectionCaption);
		vWD_sConnectionType = new WDChaineU();
		vWD_sConnectionType.setValeur("WinDevClientServeurHF");
		super.ajouterVariableGlobale("sConnectionType", vWD_sConnectionType);
		// sAccesType is an integer, not a string, and is passed through getInt as the last
		// argument of hOuvreConnexion.
		vWD_sAccesType = new WDEntier();
		vWD_sAccesType.setValeur(3);
		super.ajouterVariableGlobale("sAccesType", vWD_sAccesType);
		vWD_sSourceName = new WDChaineU();
		vWD_sSourceName.setValeur("db-server.example:4900");
		super.ajouterVariableGlobale("sSourceName", vWD_sSourceName);
		// A site saved in the parameters replaces the default server
		if (WDAPIChaine.sansEspace(vWD_mysite).opDiff("")) {
			// Worked example: a saved site of " host " is trimmed to "host" and becomes
			// "host:4900". An empty or all-space site fails the test, so the default source name
			// is kept.
			vWD_sSourceName.setValeur(WDAPIChaine
					.sansEspace(vWD_mysite).opPlus(":4900"));
		}
		vWD_gsBaseName = new WDChaineU();
		vWD_gsBaseName.setValeur("BigBoy");
		super.ajouterVariableGlobale("gsBaseName", vWD_gsBaseName);
		vWD_sUserName = new WDChaineU();
		vWD_sUserName.setValeur("admin");
		super.ajouterVariableGlobale("sUserName", vWD_sUserName);
		vWD_sPassword = new WDChaineU();
		vWD_sPassword.setValeur("<DB_PASSWORD>");
		super.ajouterVariableGlobale("sPassword", vWD_sPassword);
		vWD_sDetailedInfo = new WDChaineU();
		vWD_sDetailedInfo.setValeur(";Encryption = none;Initial Catalog=BigBoy");
		super.ajouterVariableGlobale("sDetailedInfo", vWD_sDetailedInfo);
		vWD_sstatus = new WDChaineU();
		vWD_sstatus.setValeur("");
		super.ajouterVariableGlobale("sstatus", vWD_sstatus);
		// passrecord is an 8-byte integer and is the only global of type WDEntier8. It starts at
		// 0.
		vWD_passrecord = new WDEntier8();
		vWD_passrecord.setValeur(0);
		super.ajouterVariableGlobale("passrecord", vWD_passrecord);
		// The connection is opened under the name held in vWD_sConnectionName, and that same name
		// is used again in the hChangeConnexion calls below. The result object is turned into a
		// boolean, and false means the connection failed.
		if (!WDAPIHF.hOuvreConnexion(vWD_sConnectionName,
				vWD_sUserName.getString(),
				vWD_sPassword.getString(),
				vWD_sSourceName.getString(),
				vWD_gsBaseName.getString(),
				vWD_sConnectionType.getString(),
				vWD_sAccesType.getInt()).getBoolean()) {
			WDAPIDialogue
					.info("The program cannot connect to the Cloud Server via the internet. Either the server is DOWN or the internet is not available.");
			// A reply equal to 1 is treated as the yes answer. It blanks mysite and saves the
			// blank under "LMsite", so the next start skips the override and uses the default
			// source name.
			if (WDAPIDialogue.ouiNon("Reset site?").opEgal(1)) {
				vWD_mysite.setValeur("");
				WDAPIPersist.sauveParametre("LMsite", vWD_mysite.getString());
			}
			// Runs after a failed connection whichever answer the user gave, so the program is
			// asked to end even when the site was not reset.
			WDAPIVM.finProgramme();
		}
		// The account, customer_accounts and jobs files are switched to the named connection
		// first, so the existence checks and creations below act through that connection.
		WDAPIHF.hChangeConnexion(
				WDAPIHF.getFichierSansCasseNiAccent("account"),
				vWD_sConnectionName);
		WDAPIHF.hChangeConnexion(
				WDAPIHF.getFichierSansCasseNiAccent("customer_accounts"),
				vWD_sConnectionName);
		WDAPIHF.hChangeConnexion(
				WDAPIHF.getFichierSansCasseNiAccent("jobs"),
				vWD_sConnectionName);
		// Each file is checked separately. When a check fails, the message shows the text from
		// hErreurInfo and initialisation goes on to the next file without stopping.
		if (!WDAPIHF.hCreationSiInexistant(WDAPIHF
				.getFichierSansCasseNiAccent("account")).getBoolean()) {
			WDAPIDialogue
					.info("Unable to create or initialize access to file: Accounts",
							new String[] { WDAPIHF.hErreurInfo().getString() });
		}
		if (!WDAPIHF.hCreationSiInexistant(WDAPIHF
				.getFichierSansCasseNiAccent("customer_accounts"))
				.getBoolean()) {
			WDAPIDialogue
					.info("Unable to create or initialize access to file: Customers",
							new String[] { WDAPIHF.hErreurInfo().getString() });
		}
		if (!WDAPIHF.hCreationSiInexistant(WDAPIHF
				.getFichierSansCasseNiAccent("jobs")).getBoolean()) {
			WDAPIDialogue
					.info("Unable to create or initialize access to file: Jobs",
							new String[] { WDAPIHF.hErreurInfo().getString() });
		}
	}

	/**
	 * Maps each design-time image path to an Android drawable id. The suffix after "?" in a path
	 * is kept as part of the key, and every call passes an empty string as its third argument.
	 */
	@Override
	protected void declarerRessources() {
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_TAB_TOP_BG.GIF?_3NP_8_8_8_8",
						R.drawable.activandroid_4_hololight_tab_top_bg_16_np3_8_8_8_8,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_TAB_TOP.PNG?E2_Tabs_1NP",
						R.drawable.activandroid_4_hololight_tab_top_15_np1_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_TAB_RIGHT.PNG",
						R.drawable.activandroid_4_hololight_tab_right_14,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_TAB_LEFT.PNG",
						R.drawable.activandroid_4_hololight_tab_left_13,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_TAB_BOTTOM.PNG",
						R.drawable.activandroid_4_hololight_tab_bottom_12,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_TABLE_COLTITLE.PNG",
						R.drawable.activandroid_4_hololight_table_coltitle_11,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_CBOX.PNG?E12_A6_Radio",
						R.drawable.activandroid_4_hololight_cbox_10_selector_anim,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\VST15336.PNG",
						R.drawable.vst15336_9, "");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\VST12465.PNG",
						R.drawable.vst12465_8, "");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_SELECT.PNG?E5_3NP_4_4_4_4",
						R.drawable.activandroid_4_hololight_select_7_np3_4_4_4_4_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_ROLLOVER.PNG",
						R.drawable.activandroid_4_hololight_rollover_6, "");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_EDT.PNG?E5_3NP_8_8_8_8",
						R.drawable.activandroid_4_hololight_edt_5_np3_8_8_8_8_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_EDT.PNG?E5_3NP_8_8_8_8",
						R.drawable.activandroid_4_hololight_edt_5_np3_8_8_8_8_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_EDT.PNG?E5_3NP_8_8_8_8",
						R.drawable.activandroid_4_hololight_edt_5_np3_8_8_8_8_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_EDT.PNG?E5_3NP_8_8_8_8",
						R.drawable.activandroid_4_hololight_edt_5_np3_8_8_8_8_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BTN_STD.PNG?E5_3NP_9_6_10_10",
						R.drawable.activandroid_4_hololight_btn_std_4_np3_9_6_10_10_selector,
						"");
		super.ajouterFichierAssocie(
						"C:\\MY MOBILE PROJECTS\\LOGMANDROID\\TEMPLATES\\WM\\170 ACTIVANDROID 4-HOLOLIGHT\\ACTIVANDROID 4-HOLOLIGHT_BREAK.PNG",
						R.drawable.activandroid_4_hololight_break_3, "");
	}

	/**
	 * Called from WDLanceur.init with the application name and a second name. It initialises the
	 * shared ms_Project, so it depends on the static block having already run.
	 */
	static void GWDPLogmAndroid_InitProjet(String[] args) {
		ms_Project.initialiserProjet("LogmAndroid", "Logman", args);
	}

	/**
	 * Clears the singleton. Any later use of ms_Project, such as WDLanceur.run or the static
	 * block's settings, then finds null.
	 */
	protected static void GWDPLogmAndroid_TermineProjet() {
		ms_Project = null;
	}

}

package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.ressources.ResourceRegistry;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.HashMap;
import java.util.Map;

/**
 * The project: its settings, its windows, its global variables and its associated files.
 * The generated project class extends it and gives the project's own code.
 */
public abstract class WDProjet
{
	private static WDProjet instance;

	private final Map<String, WDFenetre> fenetres = new HashMap<>();
	private final Map<String, WDObjet> variablesGlobales = new HashMap<>();
	private String nomProjet = "";
	private String nomApplication = "";
	private String nomAnalyse = "";
	private int langueCourante;
	private boolean creationAutomatiqueFichierDonnees;

	protected WDProjet()
	{
		// Every project built replaces the instance. getInstance is null until the generated
		// project is constructed.
		instance = this;
	}

	public static WDProjet getInstance()
	{
		return instance;
	}

	public void setLangueProjet(int[] langues, int[] alphabets, int langueCourante, boolean unicode)
	{
		// Only the current language is kept; the other arguments are not stored.
		this.langueCourante = langueCourante;
	}

	public int getLangueCourante()
	{
		return langueCourante;
	}

	public void setNomAnalyseProjet(String nom)
	{
		nomAnalyse = nom;
	}

	public String getNomAnalyseProjet()
	{
		return nomAnalyse;
	}

	public void setModeGestionFichier(boolean mode)
	{
	}

	public void setCreationAutomatiqueFichierDonnees(boolean creation)
	{
		creationAutomatiqueFichierDonnees = creation;
	}

	public boolean isCreationAutomatiqueFichierDonnees()
	{
		return creationAutomatiqueFichierDonnees;
	}

	public void setNomCollectionProcedure(String[] noms)
	{
	}

	protected void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		// Keys are lower-cased in the default locale, so a name is found whatever its case.
		fenetres.put(nom.toLowerCase(), fenetre);
	}

	public WDFenetre getFenetre(String nom)
	{
		// Null for a window that was never added.
		return fenetres.get(nom.toLowerCase());
	}

	protected void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		variablesGlobales.put(nom.toLowerCase(), variable);
	}

	public WDObjet getVariableGlobale(String nom)
	{
		return variablesGlobales.get(nom.toLowerCase());
	}

	/** Registers a file of the project (an image, a template) with the Android resource that holds it. */
	protected void ajouterFichierAssocie(String nom, int idResource, String destination)
	{
		ResourceRegistry.registerResource(nom, idResource, destination);
	}

	public void initialiserProjet(String nomProjet, String nomApplication, String[] args)
	{
		this.nomProjet = nomProjet;
		this.nomApplication = nomApplication;
	}

	public String getNomProjet()
	{
		return nomProjet;
	}

	public String getNomApplication()
	{
		return nomApplication;
	}

	/** The project runs only on API levels from the given one up (the app's minimum API level). */
	public boolean isVersionCompatible(int niveauApi)
	{
		// With a minimum API level of 24, niveauApi 21 gives true and 26 gives false.
		return WDAppManager.getContext().getApplicationInfo().minSdkVersion >= niveauApi;
	}

	/** Runs the project: its resources, its init code, then its first window. */
	public void lancerProjet()
	{
		// Windows left from an earlier run are closed first, so a relaunch starts with none.
		for (WDFenetre fenetre : fenetres.values())
		{
			fenetre.fermer();
		}
		try
		{
			// Resources are registered before the init code, which may use them. The first window
			// opens only after the init code has run.
			declarerRessources();
			initProjet();
			WDAPIFenetre.ouvreFille(getFenetre(getNomPremiereFenetre()));
		}
		catch (WDAPIVM.FinProgramme fin)
		{
			// the program ended in its init code: no window opens
		}
	}

	/** The title given to the next dialog; null for the application's name. */
	public String getTitreSuivant()
	{
		// Null makes WDAPIDialogue title the dialog with the string of getIdNomApplication.
		return null;
	}

	// Number settings of the project; this project sets none, so the masks use the locale's (-1 or "": not set).
	public int getNombreDecimaleMonetaire()
	{
		return -1;
	}

	public String getSeparateurDecimale()
	{
		return "";
	}

	public String getSeparateurDecimaleMonetaire()
	{
		return "";
	}

	public String getSeparateurMillier()
	{
		return "";
	}

	public String getSeparateurMillierMonetaire()
	{
		return "";
	}

	public String getSymboleMonetaire()
	{
		return "";
	}

	// Date and time display masks of the project; this project sets none ("" for the masks, null for a relative duration).
	public String getFormatMasqueDate()
	{
		return "";
	}

	public String getFormatMasqueHeure()
	{
		return "";
	}

	public String getFormatMasqueDureeRelative(int numero)
	{
		return null;
	}

	// Names of the days and months (one a line) and charset of the project; this project sets none (no lists: the runtime's names; the system's charset).
	public String getJourSemaine()
	{
		return null;
	}

	public String getMoisAnnee()
	{
		return null;
	}

	public String getCharset()
	{
		// The platform's default charset, which is UTF-8 on Android.
		return java.nio.charset.Charset.defaultCharset().name();
	}

	protected void declarerRessources()
	{
	}

	public abstract void initProjet();

	/** Name of the window opened when the program starts. */
	public abstract String getNomPremiereFenetre();

	public abstract String getVersionApplication();

	public abstract String getNomSociete();

	public abstract String getNomAPK();

	public abstract int getIdNomApplication();

	public abstract boolean isModeAnsi();

	public abstract boolean isAffectationTableauParCopie();

	public abstract boolean isAssistanceAutoHFActive();

	public abstract String getPackageRacine();

	public abstract int getIdIconeApplication();

	public abstract int getInfoPlateforme(EWDInfoPlateforme info);

	public abstract boolean isActiveThemeMaterialDesign();

	public abstract boolean isIgnoreErreurCertificatHTTPS();

	public abstract boolean isUniteAffichageLogique();
}

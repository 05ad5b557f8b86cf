/*
 * Defines the current-jobs window: a status input field and a list bound to the jobs file.
 * Choosing a row stores what hNumEnr returns for the jobs file in the project variable
 * vWD_passrecord, then opens the record-details window, whose init reads that record back from the
 * variable.
 */
package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.liste.WDListe;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

public class GWDFcurrentjobs extends WDFenetre
{

	public GWDStatus mWD_Status;

	public GWDJobs mWD_Jobs;

	protected void creerChamps()
	{
		// Both fields must exist before initialiserObjet, which calls methods on them.
		mWD_Status = new GWDStatus();
		mWD_Jobs = new GWDJobs();
	}

	public void initialiserObjet()
	{
		super.setNom("currentjobs");
		super.setType(1);
		super.setCouleurFond(0xFFFFFF);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(480, 760);
		super.setTitre("Current Jobs");
		super.setVisibleInitial(true);
		// Each field is initialised before it is added under its name, and terminerInitialisation
		// comes only after both.
		mWD_Status.initialiserObjet();
		super.ajouter("Status", mWD_Status);
		mWD_Jobs.initialiserObjet();
		super.ajouter("Jobs", mWD_Jobs);
		super.terminerInitialisation();
	}

	protected void init()
	{
		super.init();
		// Copies the project's vWD_sstatus into Status each time init runs.
		mWD_Status.setValeur(GWDPLogmAndroid.ms_Project.vWD_sstatus);
	}

	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloLight";
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			return GWDPLogmAndroid.ms_Project.mWD_currentjobs;
		}

	}

	class GWDStatus extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFcurrentjobs.this.getWDFenetreThis());
			super.setNom("Status");
			super.setLibelle("Status");
			super.setPositionInitiale(40, 20);
			super.setTailleInitiale(400, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDJobs extends WDListe
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFcurrentjobs.this.getWDFenetreThis());
			super.setNom("Jobs");
			super.setLibelle("Jobs");
			// Status spans 20 to 120 down; Jobs starts at 140 and ends at 720, inside the 760-high
			// window.
			super.setPositionInitiale(40, 140);
			super.setTailleInitiale(400, 580);
			super.setVisibleInitial(true);
			// Passes the jobs file with its id, cust_accref and id items; the file lookup is
			// repeated for each argument.
			super.setLiaisonFichier(WDAPIHF.getFichierSansCasseNiAccent("jobs"),
					WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("id"),
					WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("cust_accref"),
					WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("id"));
			super.terminerInitialisation();
		}

		public void selectionLigne()
		{
			super.selectionLigne();
			// The value is stored before the details window opens, because that window's init
			// reads it.
			GWDPLogmAndroid.ms_Project.vWD_passrecord.setValeur(WDAPIHF.hNumEnr(WDAPIHF.getFichierSansCasseNiAccent("jobs")));
			WDAPIFenetre.ouvreFille(GWDPLogmAndroid.ms_Project.mWD_recorddetails);
		}

	}

}

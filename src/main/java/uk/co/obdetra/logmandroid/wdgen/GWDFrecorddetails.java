/*
 * Defines the job-details window: four input fields showing the accref, cust_accref, collected and
 * delivered items of one record of the jobs file. Its init reads that record with hLit, using the
 * value in vWD_passrecord, which the current-jobs list sets before opening this window, then
 * copies each item into its field.
 */
package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

public class GWDFrecorddetails extends WDFenetre
{

	public GWDAccref mWD_Accref;

	public GWDCust_accref mWD_Cust_accref;

	public GWDCollected mWD_Collected;

	public GWDDelivered mWD_Delivered;

	protected void creerChamps()
	{
		// The fields must exist before initialiserObjet and init use them.
		mWD_Accref = new GWDAccref();
		mWD_Cust_accref = new GWDCust_accref();
		mWD_Collected = new GWDCollected();
		mWD_Delivered = new GWDDelivered();
	}

	public void initialiserObjet()
	{
		super.setNom("recorddetails");
		super.setType(1);
		super.setCouleurFond(0xFFFFFF);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(480, 760);
		super.setTitre("Job Details");
		super.setVisibleInitial(true);
		// Each field is initialised, then added under its name; terminerInitialisation follows all
		// four.
		mWD_Accref.initialiserObjet();
		super.ajouter("Accref", mWD_Accref);
		mWD_Cust_accref.initialiserObjet();
		super.ajouter("Cust_accref", mWD_Cust_accref);
		mWD_Collected.initialiserObjet();
		super.ajouter("Collected", mWD_Collected);
		mWD_Delivered.initialiserObjet();
		super.ajouter("Delivered", mWD_Delivered);
		super.terminerInitialisation();
	}

	protected void init()
	{
		super.init();
		// hLit runs before any item is read, so the fields get the items of the record named by
		// vWD_passrecord, taken as a long.
		WDAPIHF.hLit(WDAPIHF.getFichierSansCasseNiAccent("jobs"), GWDPLogmAndroid.ms_Project.vWD_passrecord.getLong());
		// Accref shows the accref item; Cust_accref shows cust_accref, the item the current-jobs
		// list also passes to its file binding.
		mWD_Accref.setValeur(WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("accref"));
		mWD_Cust_accref.setValeur(WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("cust_accref"));
		mWD_Collected.setValeur(WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("collected"));
		mWD_Delivered.setValeur(WDAPIHF.getFichierSansCasseNiAccent("jobs").getRubriqueSansCasseNiAccent("delivered"));
	}

	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloLight";
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			// Returns the window object the project holds in mWD_recorddetails, the same one the
			// current-jobs list opens.
			return GWDPLogmAndroid.ms_Project.mWD_recorddetails;
		}

	}

	class GWDAccref extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFrecorddetails.this.getWDFenetreThis());
			super.setNom("Accref");
			// The label shown is Account, while code refers to the control by the name Accref.
			super.setLibelle("Account");
			// The fields sit at x 80 with width 320, so they span 80 to 400 of the 480-wide
			// window; they start at 20, 130, 240 and 350, each 100 high with 10 between.
			super.setPositionInitiale(80, 20);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDCust_accref extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFrecorddetails.this.getWDFenetreThis());
			super.setNom("Cust_accref");
			super.setLibelle("Customer account");
			super.setPositionInitiale(80, 130);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDCollected extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFrecorddetails.this.getWDFenetreThis());
			super.setNom("Collected");
			super.setLibelle("Collected");
			super.setPositionInitiale(80, 240);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

	class GWDDelivered extends WDChampSaisie
	{

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFrecorddetails.this.getWDFenetreThis());
			super.setNom("Delivered");
			super.setLibelle("Delivered");
			super.setPositionInitiale(80, 350);
			super.setTailleInitiale(320, 100);
			super.setVisibleInitial(true);
			super.terminerInitialisation();
		}

	}

}

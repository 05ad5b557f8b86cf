package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFrecorddetails extends WDFenetre
{

	protected void creerChamps()
	{
	}

	public void initialiserObjet()
	{
		super.setNom("recorddetails");
		super.setType(1);
		super.setTitre("recorddetails");
		super.terminerInitialisation();
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			return GWDPLogmAndroid.ms_Project.mWD_recorddetails;
		}

	}

}

package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFcurrentjobs extends WDFenetre
{

	protected void creerChamps()
	{
	}

	public void initialiserObjet()
	{
		super.setNom("currentjobs");
		super.setType(1);
		super.setTitre("currentjobs");
		super.terminerInitialisation();
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			return GWDPLogmAndroid.ms_Project.mWD_currentjobs;
		}

	}

}

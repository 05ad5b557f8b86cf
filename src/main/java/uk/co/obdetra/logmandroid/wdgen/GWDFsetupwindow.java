package uk.co.obdetra.logmandroid.wdgen;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFsetupwindow extends WDFenetre
{

	protected void creerChamps()
	{
	}

	public void initialiserObjet()
	{
		super.setNom("setupwindow");
		super.setType(1);
		super.setTitre("setupwindow");
		super.terminerInitialisation();
	}

	public static class WDActiviteFenetre extends WDActivite
	{
		protected WDFenetre getFenetre()
		{
			return GWDPLogmAndroid.ms_Project.mWD_setupwindow;
		}

	}

}

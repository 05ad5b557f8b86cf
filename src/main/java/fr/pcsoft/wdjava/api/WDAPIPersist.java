package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.content.SharedPreferences;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/** Parameters kept from one run to the next, in the application's SharedPreferences. */
public final class WDAPIPersist
{
	private WDAPIPersist()
	{
	}

	private static SharedPreferences parametres()
	{
		Context context = WDAppManager.getContext();
		// The package name followed by "_preferences" is the file that Android's default shared
		// preferences use, so both see the same values.
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** The saved value of a parameter, "" when it was never saved. */
	public static WDObjet chargeParametre(String nom)
	{
		return chargeParametre(nom, "");
	}

	/** The saved value of a parameter, the given value when it was never saved. */
	public static WDObjet chargeParametre(String nom, String valeurParDefaut)
	{
		// The value is read again on each call, so a value saved just before is returned.
		return new WDChaineU(parametres().getString(nom, valeurParDefaut));
	}

	public static void sauveParametre(String nom, String valeur)
	{
		// commit writes before it returns, so the value is stored before the next line runs.
		parametres().edit().putString(nom, valeur).commit();
	}
}

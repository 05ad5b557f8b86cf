package fr.pcsoft.wdjava.ui.datetime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.obdetra.logmandroid.wdgen.GWDPLogmAndroid;

/** Input masks on the app's edit field control: typed text, and the form in which the field shows a value. */
@RunWith(RobolectricTestRunner.class)
public class EditFieldMaskTest
{
	private final Activity activite = Robolectric.buildActivity(Activity.class).setup().get();

	private WDChampSaisie champ(DateFieldHandler masque)
	{
		WDChampSaisie champ = new WDChampSaisie();
		champ.setMasqueSaisie(masque);
		champ.creerVue(activite);
		return champ;
	}

	/** Types the text as the keyboard does, a piece at a time, through the field's input connection. */
	private static String taper(WDChampSaisie champ, String... morceaux)
	{
		for (String morceau : morceaux)
		{
			champ.getSaisie().onCreateInputConnection(new EditorInfo()).commitText(morceau, 1);
		}
		return champ.getSaisie().getText().toString();
	}

	@Test
	public void textMasksChangeTypedText()
	{
		WDChampSaisie capitalise = champ(new TextMask(TextMask.MODE_1));
		assertEquals("Paris nord", taper(capitalise, "p", "aris nord"));
		assertEquals("Paris nord", capitalise.getString());
		assertEquals("ABC", taper(champ(new TextMask(TextMask.MODE_2)), "a", "bC"));
		assertEquals("abc", taper(champ(new TextMask(TextMask.MODE_3)), "A", "Bc"));
		// mode 18: the composed form, upper-cased (e + combining acute -> É)
		assertEquals("CAF\u00c9", taper(champ(new TextMask(TextMask.MODE_18)), "cafe\u0301"));
		// no mask: the text as typed
		assertEquals("aB", taper(champ(null), "a", "B"));
	}

	@Test
	public void digitMasksShowTheValueGrouped()
	{
		WDChampSaisie siren = champ(new TextMask(TextMask.MODE_24));
		siren.setValeur("123456789");
		assertEquals("123 456 789", siren.getSaisie().getText().toString());
		assertEquals("123456789", siren.getString());
		WDChampSaisie siret = champ(new TextMask(TextMask.MODE_25));
		siret.setValeur("12345678901234");
		assertEquals("123 456 789 01234", siret.getSaisie().getText().toString());
	}

	private WDChampSaisie champMonetaire(String masque)
	{
		WDChampSaisie champ = new WDChampSaisie();
		MonetaryFormatter formatter = new MonetaryFormatter(champ, false);
		formatter.setValue(masque);
		champ.setMasqueSaisie(formatter);
		champ.creerVue(activite);
		return champ;
	}

	@Test
	public void monetaryMaskShowsTheValueWithTheCallersMask()
	{
		// the mask reads the number settings of the app's project (it sets none: the locale's, grouping with a no-break space)
		GWDPLogmAndroid.ms_Project.getNomPremiereFenetre();
		WDChampSaisie montant = champMonetaire("999 999,99");
		montant.setValeur("1234.5");
		assertEquals("1\u00a0234.50", montant.getSaisie().getText().toString());
		assertEquals("1234.5", montant.getString());
		// a '%' that is not doubled, wherever it stands, shows the value as a percentage
		WDChampSaisie taux = champMonetaire("(99 %)");
		taux.setValeur("0.25");
		assertEquals("(25\u00a0%)", taux.getSaisie().getText().toString());
	}
}

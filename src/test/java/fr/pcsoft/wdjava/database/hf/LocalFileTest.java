package fr.pcsoft.wdjava.database.hf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.obdetra.logmandroid.wdgen.GWDPLogmAndroid;


/** A data file that no connection was given to lives in the app's local SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileTest
{
	/** An app's file as no hChangeConnexion moved it (another test may have). */
	public static QueryDescription localFile(String name)
	{
		WDAppManager.init(RuntimeEnvironment.getApplication());
		WDProjet project = GWDPLogmAndroid.ms_Project; // the app's project: its analysis declares the files
		QueryDescription file = WDAPIHF.getFichierSansCasseNiAccent(name);
		file.setConnection(null);
		return file;
	}

	/** Inserts a row through the file's back-end. SqliteConnection binds runtime values as blobs (memos): CAST reads them as text. */
	public static void insert(QueryDescription file, String items, String... values)
	{
		Object[] parameters = new Object[values.length];
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < values.length; i++)
		{
			parameters[i] = new WDChaine(values[i]);
			placeholders.append(i > 0 ? ", " : "").append("CAST(? AS TEXT)");
		}
		assertTrue(file.getConnection().executeStatement("INSERT INTO `" + file.getName() + "` (" + items + ") VALUES (" + placeholders + ")", parameters));
	}

	@Test
	public void createdThereItsRowsAreReadBackByKey()
	{
		QueryDescription account = localFile("account");
		assertTrue(WDAPIHF.hCreationSiInexistant(account).getBoolean());
		insert(account, "accref, account_password, account_valid", "A1", "pw1", "0");
		insert(account, "accref, account_password, account_valid", "A2", "pw2", "1");

		assertTrue(WDAPIHF.hLitRecherchePremier(account, WDAPIHF.getRubriqueSansCasseNiAccent("accref"), new WDChaine("A2")).getBoolean());
		assertEquals("pw2", account.getRubriqueSansCasseNiAccent("account_password").getString());
		assertTrue(account.getRubriqueSansCasseNiAccent("account_valid").opEgal(true));
		assertTrue(account.getConnection() instanceof fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection);
	}
}

package fr.pcsoft.wdjava.database.hf.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaine;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SqliteConnectionTest
{
	@Test
	public void readsPastTheEndOrOfAnEmptyResultGiveNothingAndClosingTwiceIsHarmless()
	{
		WDAppManager.init(RuntimeEnvironment.getApplication());
		SqliteConnection db = new SqliteConnection();
		assertTrue(db.ensureDatabase(new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/local.db").getPath(), "", "", "local", ""));
		assertTrue(db.executeWithFlag("CREATE TABLE t (n INTEGER)", 0));

		assertTrue(db.executeQuery("SELECT n FROM t", new Object[0]));
		assertEquals(Integer.valueOf(0), db.fetchIntValue(1, true));

		assertTrue(db.executeWithArgs("INSERT INTO t (n) VALUES (CAST(? AS INTEGER))", 0, new Object[] { new WDChaine("5") }));
		assertTrue(db.executeQuery("SELECT n FROM t", new Object[0]));
		assertNull(db.readRow(new Object[0], 0, 2));

		assertTrue(db.closeDatabase());
		assertTrue(db.closeDatabase());
	}
}

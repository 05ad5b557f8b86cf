package fr.pcsoft.wdjava.database.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CursorUtilsTest
{
	@Test
	public void readsTypedValuesByColumnNameAndDefaultsWhenTheColumnIsMissing()
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { "delivered", "accref", "count", "id" });
		cursor.addRow(new Object[] { 1, "B2", 7, 12345678901L });
		cursor.moveToFirst();

		assertTrue(CursorUtils.getBoolean(cursor, "delivered"));
		assertEquals("B2", CursorUtils.getString(cursor, "accref"));
		assertEquals(7, CursorUtils.getInt(cursor, "count"));
		assertEquals(12345678901L, CursorUtils.getLong(cursor, "id"));
		assertEquals("", CursorUtils.getString(cursor, "missing"));
		assertEquals(0L, CursorUtils.getLong(cursor, "missing"));
	}
}

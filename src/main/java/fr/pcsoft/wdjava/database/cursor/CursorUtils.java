/*
 * Reads typed values from an Android Cursor by column name and closes cursors defensively. Each
 * getter looks the column up by name first. When the name is absent, the getter logs one fixed
 * error message and returns a default instead of throwing, so callers cannot tell a missing column
 * from a stored default.
 */
package fr.pcsoft.wdjava.database.cursor;

import android.database.Cursor;
import fr.pcsoft.wdjava.core.debug.DebugLog;

public class CursorUtils {

	/**
	 * Built once at class load by decode, and every getter logs this same text when a column is
	 * missing.
	 */
	private final static String errorMessage;
	static {
		errorMessage = decode(prepareKey(""));
	}

	/**
	 * Does nothing for a null or already closed cursor, so calling it twice is harmless.
	 */
	public final static void close(Cursor pCursor) {
		if (pCursor != null && !pCursor.isClosed()) {
			pCursor.close();
		}
	}

	public final static boolean getBoolean(Cursor pCursor, String pFieldName) {
		final int index = pCursor.getColumnIndex(pFieldName);
		boolean res = false;
		if (index < 0) {
			DebugLog.error(errorMessage);
		} else {
			// Any nonzero integer reads as true: 2 gives true and 0 gives false.
			res = pCursor.getInt(index) != 0;
		}
		return res;
	}

	public final static String getString(Cursor pCursor, String pFieldName) {
		final int index = pCursor.getColumnIndex(pFieldName);
		String res = "";
		if (index < 0) {
			DebugLog.error(errorMessage);
		} else {
			res = pCursor.getString(index);
		}
		return res;
	}

	public final static int getInt(Cursor pCursor, String pFieldName) {
		final int index = pCursor.getColumnIndex(pFieldName);
		int res = 0;
		if (index < 0) {
			DebugLog.error(errorMessage);
		} else {
			res = pCursor.getInt(index);
		}
		return res;
	}

	public final static long getLong(Cursor pCursor, String pFieldName) {
		final int index = pCursor.getColumnIndex(pFieldName);
		long res = 0;
		if (index < 0) {
			DebugLog.error(errorMessage);
		} else {
			res = pCursor.getLong(index);
		}
		return res;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(char[] pData) {
		char xorValue;
		for (int i = 0, n = pData.length; n > i; i++) {
			switch (i % 5) {
				case 0: xorValue = 79;
					break;
				case 1: xorValue = 27;
					break;
				case 2: xorValue = 97;
					break;
				case 3: xorValue = 88;
					break;
				default: xorValue = 90;
					break;
			}
			pData[i] = (char) (pData[i] ^ xorValue);
		}
		return new String(pData).intern();
	}

	private static char[] prepareKey(String pKey) {
		char[] data = pKey.toCharArray();
		if (data.length == 1) {
			data[0] = (char) (90 ^ data[0]);
		}
		return data;
	}
}

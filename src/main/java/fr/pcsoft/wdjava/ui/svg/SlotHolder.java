/*
 * Stores up to four Disposable values under the names x1, y1, x2 and y2, chosen by the property
 * passed to setAttribute. Properties that map to cases 12 to 15 fill the slots; every other
 * property is logged and ignored. clear calls clear on each held value before dropping it.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SlotHolder extends SvgTransformElement
{
	private static final String  LOG_PREFIX;

	Disposable                   x2;
	Disposable                   y2;
	Disposable                   x1;
	Disposable                   y1;


	@Override
	public void setAttribute(final Property property, final Disposable disposable) throws DrawException
	{
		// caseIndex turns the property's ordinal into a case number, so the slots depend on that
		// table staying in step with Property.
		switch (PropertyIndex.caseIndex[property.ordinal()]) {
		case 12:
			this.x1 = disposable;
			return;
		case 13:
			this.y1 = disposable;
			return;
		case 14:
			this.x2 = disposable;
			return;
		case 15:
			this.y2 = disposable;
			return;
		default:
			DebugLog.error(SlotHolder.LOG_PREFIX + property.name());
			return;
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (this.x1 != null) {
			this.x1.clear();
			this.x1 = null;
		}
		if (this.y1 != null) {
			this.y1.clear();
			this.y1 = null;
		}
		if (this.x2 != null) {
			this.x2.clear();
			this.x2 = null;
		}
		if (this.y2 != null) {
			this.y2.clear();
			this.y2 = null;
		}
	}

	private static String decodeString(final char[] chars) {
		for (int length = chars.length, i = 0; length > i; ++i) {
			chars[i] ^= (char)(byte)((i % 5 == 3) ? 8 : ((i % 5 == 0) ? 40 : ((i % 5 == 1) ? 76 : ((i % 5 == 2) ? 21 : 116))));
		}
		return new String(chars).intern();
	}

	static {
		LOG_PREFIX = decodeString(toChars(""));
	}

	private static char[] toChars(final String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= '\u0074';
		}
		return charArray;
	}
}

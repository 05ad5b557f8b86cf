package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SlotHolder extends Element
{
	private static final String  LOG_PREFIX;

	Disposable                   tertiary;
	Disposable                   secondary;
	Disposable                   primary;
	Disposable                   auxiliary;


	@Override
	public void setSlot(final Property property, final Disposable disposable) throws DrawException
	{
		switch (PropertyIndex.byOrdinal[property.ordinal()]) {
		case 12:
			this.primary = disposable;
			return;
		case 13:
			this.auxiliary = disposable;
			return;
		case 14:
			this.tertiary = disposable;
			return;
		case 15:
			this.secondary = disposable;
			return;
		default:
			DebugLog.reportError(SlotHolder.LOG_PREFIX + property.name());
			return;
		}
	}

	@Override
	public void release() {
		super.release();
		if (this.primary != null) {
			this.primary.dispose();
			this.primary = null;
		}
		if (this.auxiliary != null) {
			this.auxiliary.dispose();
			this.auxiliary = null;
		}
		if (this.tertiary != null) {
			this.tertiary.dispose();
			this.tertiary = null;
		}
		if (this.secondary != null) {
			this.secondary.dispose();
			this.secondary = null;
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
		if (charArray.length < 2) {
			charArray[0] ^= '\u0074';
		}
		return charArray;
	}
}

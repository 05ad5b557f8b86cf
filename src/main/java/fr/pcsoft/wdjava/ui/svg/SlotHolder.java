package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SlotHolder extends SvgTransformElement
{
	private static final String  LOG_PREFIX;

	Disposable                   tertiary;
	Disposable                   secondary;
	Disposable                   primary;
	Disposable                   auxiliary;


	@Override
	public void setAttribute(final Property property, final Disposable disposable) throws DrawException
	{
		switch (PropertyIndex.caseIndex[property.ordinal()]) {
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
			DebugLog.error(SlotHolder.LOG_PREFIX + property.name());
			return;
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (this.primary != null) {
			this.primary.clear();
			this.primary = null;
		}
		if (this.auxiliary != null) {
			this.auxiliary.clear();
			this.auxiliary = null;
		}
		if (this.tertiary != null) {
			this.tertiary.clear();
			this.tertiary = null;
		}
		if (this.secondary != null) {
			this.secondary.clear();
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
		if (charArray.length == 1) {
			charArray[0] ^= '\u0074';
		}
		return charArray;
	}
}

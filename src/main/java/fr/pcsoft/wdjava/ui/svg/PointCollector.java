/*
 * Collects the numbers of an SVG points attribute, one value per setAttribute call, into a
 * growable float buffer in the order they arrive. Any other property is logged and ignored.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.util.FloatDeque;

class PointCollector extends SvgTransformElement
{
	private static final String LOG_PREFIX;
	FloatDeque                  pointBuffer;

	PointCollector() {
		super();
		// 8 is the starting size handed to FloatDeque.
		this.pointBuffer = new FloatDeque(8);
	}

	@Override
	public void setAttribute(final Property property, final float value) throws DrawException {
		if (property == Property.points) {
			this.pointBuffer.add(value);
			return;
		}
		DebugLog.error(PointCollector.LOG_PREFIX + property.name());
	}

	@Override
	public void clear() {
		super.clear();
		// The buffer is dropped rather than emptied, so no point values survive the clear.
		this.pointBuffer = null;
	}

	private static String decodeString(final char[] chars) {
		for (int length = chars.length, i = 0; length > i; ++i) {
			chars[i] ^= (char)(byte)((i % 5 == 3) ? 73 : ((i % 5 == 0) ? 29 : ((i % 5 == 1) ? 96 : ((i % 5 == 2) ? 86 : 68))));
		}
		return new String(chars).intern();
	}

	static {
		LOG_PREFIX = decodeString(toCharsKey(""));
	}

	private static char[] toCharsKey(final String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= 'D';
		}
		return charArray;
	}
}

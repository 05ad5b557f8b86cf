/*
 * Holds the path data of an SVG path element as an already-built android Path and checks its
 * pathLength attribute. Only the d and pathLength properties are accepted; any other property is
 * logged through DebugLog and ignored. getPath returns null until d has been set, and again after
 * clear.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class PathBuilder extends SvgTransformElement
{
	private static final String[]  MESSAGES;
	/**
	 * Command letters of SVG path data: lowercase letters take coordinates relative to the current
	 * point, uppercase letters absolute ones.
	 */
	public static final char       MOVE_RELATIVE         = 'm';
	public static final char       MOVE_ABSOLUTE         = 'M';
	public static final char       CLOSE_RELATIVE        = 'z';
	public static final char       CLOSE_ABSOLUTE        = 'Z';
	public static final char       HORIZONTAL_RELATIVE   = 'h';
	public static final char       HORIZONTAL_ABSOLUTE   = 'H';
	public static final char       VERTICAL_RELATIVE     = 'v';
	public static final char       VERTICAL_ABSOLUTE     = 'V';
	public static final char       LINE_RELATIVE         = 'l';
	public static final char       LINE_ABSOLUTE         = 'L';
	public static final char       QUAD_RELATIVE         = 'q';
	public static final char       QUAD_ABSOLUTE         = 'Q';
	public static final char       SMOOTH_QUAD_RELATIVE  = 't';
	public static final char       SMOOTH_QUAD_ABSOLUTE  = 'T';
	public static final char       CUBIC_RELATIVE        = 'c';
	public static final char       CUBIC_ABSOLUTE        = 'C';
	public static final char       SMOOTH_CUBIC_RELATIVE = 's';
	public static final char       SMOOTH_CUBIC_ABSOLUTE = 'S';
	public static final char       ARC_RELATIVE          = 'a';
	public static final char       ARC_ABSOLUTE          = 'A';
	private Path                   path;

	public PathBuilder() {
		super();
		this.path = null;
	}

	@Override
	public void setAttribute(final Property property, final float value) throws DrawException {
		if (property != Property.pathLength) {
			DebugLog.error(PathBuilder.MESSAGES[1] + property.name());
			return;
		}
		if (value < 0.0f) {
			throw new DrawException(PathBuilder.MESSAGES[0]);
		}
	}

	@Override
	public void setAttribute(final Property property, final Path path) throws DrawException {
		// The Path is kept by reference as given, so later changes the caller makes to it show up
		// in getPath.
		if (property == Property.d) {
			this.path = path;
			return;
		}
		DebugLog.error(PathBuilder.MESSAGES[1] + property.name());
	}

	/**
	 * Clears the base element's state and releases the path.
	 */
	@Override
	public void clear() {
		super.clear();
		this.path = null;
	}

	public final Path getPath() {
		return this.path;
	}

	private static String decodeString(final char[] chars) {
		for (int length = chars.length, i = 0; length > i; ++i) {
			chars[i] ^= (char)(byte)((i % 5 == 3) ? 70 : ((i % 5 == 0) ? 48 : ((i % 5 == 1) ? 74 : ((i % 5 == 2) ? 23 : 79))));
		}
		return new String(chars).intern();
	}

	static {
		MESSAGES = new String[] { decodeString(toChars("")), decodeString(toChars("")) };
	}

	private static char[] toChars(final String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= 'O';
		}
		return charArray;
	}
}

/*
 * Provides static helpers for the WD date, time and duration types. It builds month and week
 * boundary dates, turns date differences into fixed-width digit strings, and formats dates, times
 * and durations from masks. It also shifts epoch milliseconds between the default time zone and
 * other zones, resolves zone names through an alias table, and computes Gregorian Easter. Every
 * format token, fallback name, error message and alias key is an entry of LABELS, which is filled
 * while the class initializes. Day and month names come first from the WDProjet lists and fall
 * back to resource messages.
 */
package fr.pcsoft.wdjava.core.util;

import fr.pcsoft.wdjava.core.CoreConstants;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * Stays null until getTimeZoneAliases first runs; only that method assigns it, and
	 * getTimeZoneByName reads the map only through it.
	 */
	private static HashMap<String, String> timeZoneAliases;
	public static final byte DAY_CODE_SATURDAY = 6;
	public static final int MONTH_CODE_NOVEMBER = 11;
	public static final int DAY_CODE_THURSDAY = 8;
	public static final int DAY_CODE_FRIDAY = 7;
	public static final int DAY_CODE_SUNDAY = 6;
	/**
	 * The millisecond constants chain together: a minute is 60 × 1000 = 60000, an hour is 60 ×
	 * 60000 = 3600000 and a day is 24 × 3600000 = 86400000.
	 */
	public static final int MILLIS_PER_MINUTE = 60000;
	public static final int MONTH_CODE_SEPTEMBER = 9;
	public static final int DAY_CODE_MONDAY = 2;
	public static final int DAY_CODE_WEDNESDAY = 4;
	public static final byte DAY_CODE_TUESDAY = 5;
	public static final int MILLIS_PER_DAY = 86400000;
	public static final int DAY_CODE_FIFTH = 5;
	public static final int FIRST_INDEX = 1;
	public static final byte MONTH_CODE_APRIL = 4;
	public static final byte DAY_CODE_TUESDAY_ALT = 2;
	public static final int MILLIS_PER_HOUR = 3600000;
	public static final int MONTH_CODE_OCTOBER = 10;
	public static final int DAYS_IN_WEEK = 7;
	public static final byte MONTH_CODE_JANUARY = 1;
	public static final int DAY_CODE_WEDNESDAY_ALT = 3;
	public static final int MILLIS_PER_SECOND = 1000;
	public static final byte DAY_CODE_SEVENTH = 7;
	public static final int MONTHS_IN_YEAR = 12;
	public static final byte DAY_CODE_THIRD = 3;
	/**
	 * Static fields initialize in textual order, so this table is complete before the static block
	 * below and before any method can index it. Every method addresses its entries by position, so
	 * inserting or removing an element shifts the meaning of every later index.
	 */
	private static final String[] LABELS = new String[]{decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))
	, decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode("")), decodeLabel(toCharArrayForDecode(""))};
	/**
	 * Day counts of a non-leap year, where index 0 is January. formatDateDifference clones this
	 * array before patching February to 29, so the shared array is never changed.
	 */
	private static final int[] DAYS_IN_MONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	/**
	 * Upper-case month names map to month numbers 1 to 12, and getMonthIndex upper-cases its
	 * argument before the lookup. monthIndexByName and weekdayIndexByName are protected and
	 * mutable, so subclasses may add names.
	 */
	protected static final Map<String, Integer> monthIndexByName = new HashMap<>(20);
	protected static final Map<String, Integer> weekdayIndexByName = new HashMap<>(60);
	public static String cachedDatePattern = null;
	public static String cachedTimePattern = null;

	static {
		// Each month number from 1 to 12 is registered under two keys, one pair per month. Weekday
		// numbers 1 to 7 follow the same pattern further down.
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 1);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 1);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 2);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 2);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 3);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 3);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 4);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 4);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 5);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 5);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 6);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 6);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 7);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 7);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 8);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 8);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 9);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 9);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 10);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 10);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 11);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 11);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 12);
		monthIndexByName.put(decodeLabel(toCharArrayForDecode("")), 12);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 1);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 1);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 2);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 2);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 3);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 3);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 4);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 4);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 5);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 5);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 6);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 6);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 7);
		weekdayIndexByName.put(decodeLabel(toCharArrayForDecode("")), 7);
	}

	/**
	 * Subtracts one to turn a 1-based day or month number into an array index; toOneBasedIndex is
	 * the inverse.
	 */
	public static final int toZeroBasedIndex(int index) {
		return index - 1;
	}

	/**
	 * Returns end minus start of the two times' integer values, so the result is negative when end
	 * comes first and zero for equal times.
	 */
	public static int heureDifference(WDHeure start, WDHeure end) {
		return end.getValeur().getInt() - start.getValeur().getInt();
	}

	/**
	 * Reads the default zone's raw offset plus its daylight-saving offset at the given instant and
	 * adds them. For a zone at +1 h during summer time, the shift is 3600000 + 3600000 = 7200000
	 * ms, which turns a UTC instant into local wall-clock millis.
	 */
	public static final long addLocalOffset(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int dstOffset = calendar.get(Calendar.DST_OFFSET);
		int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
		return (millis + (dstOffset + zoneOffset));
	}

	/**
	 * The target zone's offsets are read at millis, but the default-zone calendar is never set, so
	 * its offsets are those of the current moment. The shift is local total minus zone total and
	 * is added to millis. For example, local +1 h and zone −5 h give 3600000 − (−18000000) =
	 * 21600000, which adds six hours.
	 */
	public static final long convertToZoneMillis(long millis, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance();
		Calendar zoneCalendar = Calendar.getInstance(timeZone);
		zoneCalendar.setTimeInMillis(millis);
		int dstOffset = zoneCalendar.get(Calendar.DST_OFFSET);
		int zoneOffset = zoneCalendar.get(Calendar.ZONE_OFFSET);
		int zoneTotal = dstOffset + zoneOffset;
		dstOffset = calendar.get(Calendar.DST_OFFSET);
		zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
		int shift = dstOffset + zoneOffset - zoneTotal;
		return (millis + shift);
	}

	/**
	 * Builds a date on day 1 of the given month. A month outside 1 to 12 is reported through
	 * WDErreurManager with message LABELS[21]; whether the method then returns depends on
	 * raiseErrors.
	 */
	public static final WDDate createFirstOfMonthDate(int year, int month) {
		if ((month < 1) || (month > MONTHS_IN_YEAR)) {
			WDErreurManager.raiseErrors(new String[]{ResourceMessages.formatNoArgs(LABELS[21])});
		}
		WDDate date = (WDDate) Allocator.create(Allocator.TYPE_DATE);
		date.setYear(year);
		date.setMonth(month);
		date.setDay(1);
		return date;
	}

	/**
	 * Finds the first day of a 1-based week within a year. Week 1 starts on the Monday picked by
	 * the offset table below, and each later week adds seven days.
	 */
	public static final WDDate getWeekStartDateOfYear(int week, int year, boolean isoWeeks) {
		Calendar calendar = Calendar.getInstance();
		// Only the year and the day of year are set, so the time-of-day fields keep their values
		// from the current moment.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, 1);
		int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
		int offset = 0;
		// The offset moves 1 January to a Monday. In ISO mode, when 1 January falls on Tuesday,
		// Wednesday or Thursday, the offset goes back into December because that week already
		// counts as week 1. Otherwise, and for Friday to Sunday in both modes, it moves forward to
		// the next Monday.
		switch (firstWeekday) {
			case Calendar.SUNDAY:
				offset = 1;
				break;
			case Calendar.MONDAY:
				offset = 0;
				break;
			case Calendar.TUESDAY:
				offset = isoWeeks ? -1 : 6;
				break;
			case Calendar.WEDNESDAY:
				offset = isoWeeks ? -2 : 5;
				break;
			case Calendar.THURSDAY:
				offset = isoWeeks ? -3 : 4;
				break;
			case Calendar.FRIDAY:
				offset = 3;
				break;
			case Calendar.SATURDAY:
				offset = 2;
		}

		// Calendar.add carries across year boundaries. For 2025, 1 January is a Wednesday: the ISO
		// offset −2 gives 30 December 2024, and week 3 adds 14 days to reach 13 January 2025.
		calendar.add(Calendar.DAY_OF_YEAR, offset + DAYS_IN_WEEK * (week - 1));
		return (WDDate) Allocator.createFromValue(Allocator.TYPE_DATE, NameUtils.toDateString(calendar.getTime()));
	}

	/**
	 * Moves the date back to the first day of its week by subtracting dayOfWeek − 1 days; a
	 * day-of-week value of 3 goes back two days.
	 */
	public static final WDDate toWeekStart(WDDate date) {
		WDDate result = date;
		// A date that is not an internal variable is cloned so the caller's object stays
		// unchanged; an internal variable is modified in place and returned. toWeekEnd,
		// toMonthStart and toMonthEndDate follow the same rule.
		if (!date.isVariableInterne())
			result = (WDDate) date.getClone();
		int dayOfWeek = result.getDayOfWeek();
		result.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(dayOfWeek - 1));
		return result;
	}

	/**
	 * Returns the gap as eight digits: a four-digit year count, a two-digit month count and a
	 * two-digit day count. It returns an empty result when either date is invalid, when end comes
	 * before start, or when a component falls out of range.
	 */
	public static final String formatDateDifference(WDDate start, WDDate end) {
		String result = "";
		if ((start.isValid()) && (end.isValid())) {
			// Equal dates pass this check and give a zero difference.
			if (end.opInf(start)) {
				result = "";
			} else {
				int years = end.getYearValue() - start.getYearValue();
				int days = 0;
				int months = 0;
				// When the end month is earlier in the year than the start month, one year is
				// borrowed. Start November 2023 and end February 2024 give years 1 − 1 = 0 and
				// months 12 − 11 + 2 = 3.
				if (end.getMonthValue() >= start.getMonthValue()) {
					months = end.getMonthValue() - start.getMonthValue();
				} else {
					years--;
					months = MONTHS_IN_YEAR - start.getMonthValue() + end.getMonthValue();
				}
				// When the end day is smaller, days are counted across the month before the end
				// date, and one month is borrowed from the month count.
				if (end.getNumeroJour() >= start.getNumeroJour()) {
					days = end.getNumeroJour() - start.getNumeroJour();
				} else {
					// borrow the length of the month preceding the end date
					int previousMonth = end.getMonthValue() - 1;
					if (previousMonth == 0)
						previousMonth = MONTHS_IN_YEAR;
					// The clone keeps the leap-year patch local. The leap test uses the end date's
					// year because the borrowed month precedes the end date.
					int[] monthLengths = DAYS_IN_MONTH.clone();
					if (end.isLeapYear())
						monthLengths[1] = 29;
					// The decrement turns the 1-based month number into an index. Start 20
					// November 2023 and end 10 February 2024 borrow January: 31 − 20 + 10 = 21
					// days, and months drop from 3 to 2, giving 00000221.
					previousMonth--;
					days = monthLengths[previousMonth] - start.getNumeroJour() + end.getNumeroJour();
					// With no whole month left to borrow, a year is taken instead and months
					// become 11. Start 20 March 2023 and end 10 March 2024 give 29 − 20 + 10 = 19
					// days and the result 00001119.
					if (months != 0) {
						months--;
					} else {
						years--;
						months = 11;
					}
				}
				// Anything that cannot fit the 4-, 2- and 2-digit fields gives an empty result
				// instead of a longer string.
				if ((years > 9999) || (months >= 12) || (days >= 31))
					result = "";
				else
					result = new StringBuffer(8).append(NameUtils.padZeros(years, 4)).append(NameUtils.padZeros(months, 2)).append(NameUtils.padZeros(days, 2)).toString();
			}
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Scans the mask left to right. A run of a recognized letter is replaced by the matching date
	 * part, and every other character is copied from the original mask, keeping its case.
	 */
	public static final String formatDate(WDDate date, String format) {
		// Normalizes the date before any part is read, so the day, month and year values come from
		// the normalized date.
		date.normalize(true);
		StringBuffer result = new StringBuffer("");
		// A mask equal to LABELS[37] is replaced by the project's date mask before scanning.
		if (format.equals(LABELS[37]))
			format = WDProjet.getInstance().getFormatMasqueDate();
		// Tokens are matched on this upper-case copy, so most letters work in either case. Literal
		// characters are still copied from format, which keeps their original case.
		String upperFormat = format.toUpperCase();
		char[] repeated = new char[4];
		int length = format.length();
		int j = 0;
		while (j < length) {
			char c = upperFormat.charAt(j);
			String token;
			int found;
			switch (c) {
				// Four repeated year letters give the full year text and two give its last two
				// characters, checked longest first. A single letter or the leftover third letter
				// is copied as is, so with year 2024 the mask YYY becomes 24Y.
				case 'Y':
				case 'A':
					Arrays.fill(repeated, c);
					token = new String(repeated, 0, 4);
					found = upperFormat.indexOf(token, j);
					if (found == j) {
						result.append(date.getYearText());
						j += token.length();
					} else {
						// indexOf(token, j) == j checks that the token starts exactly at j. Both
						// this branch and the day branch reuse that test to decide which run
						// length matched.
						token = token.substring(0, 2);
						found = upperFormat.indexOf(token, j);
						if (found == j) {
							result.append(date.getYearText().substring(2, 4));
							j += token.length();
						} else {
							result.append(format.charAt(j));
							j++;
						}
					}
					break;
				// Day runs are tried from four letters (day name) to three (short day name) to two
				// (day text). A single letter gives the unpadded day number.
				case 'D':
				case 'J':
					Arrays.fill(repeated, c);
					token = new String(repeated, 0, 4);
					found = upperFormat.indexOf(token, j);
					if (found == j) {
						result.append(date.getDayName());
						j += token.length();
					} else {
						token = token.substring(0, 3);
						found = upperFormat.indexOf(token, j);
						if (found == j) {
							result.append(date.getShortDayName());
							j += token.length();
						} else {
							token = token.substring(0, 2);
							found = upperFormat.indexOf(token, j);
							if (found == j) {
								result.append(date.getDayText());
								j += token.length();
							} else {
								// The single-letter case searches the original format, not
								// upperFormat, so a lone day letter is substituted only when
								// written in upper case. A lower-case one is copied literally.
								token = token.substring(0, 1);
								found = format.indexOf(token, j);
								if (found == j) {
									result.append(date.getNumeroJour());
									j++;
								} else {
									result.append(format.charAt(j));
									j++;
								}
							}
						}
					}
					break;
				// Only an upper-case L in the original mask becomes the upper-cased first letter
				// of the day name; a lower-case l is copied.
				case 'L':
					if (format.charAt(j) == c)
						result.append(getDayInitial(date.getDayOfWeek()).toUpperCase());
					else
						result.append(format.charAt(j));
					j++;
					break;
				// Month tokens are tried longest first: LABELS[36] gives the month name,
				// LABELS[35] the short name and LABELS[7] the two-character month text. The index
				// advances by 4, 3 and 2 characters respectively, a fixed count that does not
				// depend on the token strings.
				case 'M':
					token = LABELS[36];
					found = upperFormat.indexOf(token, j);
					if (found == j) {
						result.append(date.getMonthName());
						j += 4;
					} else {
						token = LABELS[35];
						found = upperFormat.indexOf(token, j);
						if (found == j) {
							result.append(date.getShortMonthName());
							j += 3;
						} else {
							token = LABELS[7];
							found = upperFormat.indexOf(token, j);
							if (found == j) {
								result.append(date.getMonthText());
								j += 2;
							} else {
								token = "";
								found = format.indexOf(token, j);
								if (found == j) {
									result.append(date.getMonthValue());
									j++;
								} else {
									result.append(format.charAt(j));
									j++;
								}
							}
						}
					}
					break;
				// Any character that starts no token is copied from the original mask and the scan
				// moves on by one.
				default:
					result.append(format.charAt(j));
					j++;
			}

		}
		return result.toString();
	}

	/**
	 * Encodes end minus start as a sign character followed by 7 digits of days and 2 digits each
	 * of hours, minutes, seconds and hundredths: 1 + 7 + 2 + 2 + 2 + 2 = 16 characters, which
	 * matches the buffer capacity.
	 */
	public static String formatDateTimeDifference(WDDateHeure start, WDDateHeure end) {
		long millis = end.getMillis() - start.getMillis();
		WDDuree duration = new WDDuree(millis);
		StringBuffer result = new StringBuffer(16);
		// The sign is written once in front. Each component is multiplied by sign so that its own
		// digits carry no minus when the duration's parts are negative.
		int sign = 1;
		if (duration.isNegative()) {
			sign = -1;
			result.append('-');
		} else {
			result.append('+');
		}
		// padZeros sets the width of each field. A duration of one day, two hours and three
		// minutes comes out as +00000010203 followed by 0000 for seconds and hundredths.
		return result.append(NameUtils.padZeros(sign * duration.getJours(), 7)).append(NameUtils.padZeros(sign * duration.getHeures(), 2)).append(NameUtils.padZeros(sign * duration.getMinutes(), 2)).append(NameUtils.padZeros(sign * duration.getSecondes(), 2)).append(NameUtils.padZeros(sign * duration.getHundredths(), 2)).toString();
	}

	public static final String formatDateTime(WDDateHeure dateTime, String format) {
		// the date part is formatted first with a marker, which is removed before the time part is formatted
		format = StringUtils.replace(format, "", CoreConstants.FORMAT_MARKER);
		String dateFormatted = StringUtils.replace(formatDate(dateTime.getPartieDate(), format), CoreConstants.FORMAT_MARKER, "");
		// formatTime receives the text already produced by the date pass, so the time tokens are
		// substituted into whatever remains of the mask after date formatting.
		return formatTime(dateTime.getPartieHeure(), dateFormatted);
	}

	/**
	 * Walks the mask with a character iterator and replaces duration tokens in place. Tokens are
	 * matched case-sensitively against format, so only upper-case letters start a token.
	 */
	public static final String formatDuration(WDDuree duration, String format) {
		StringBuffer result = new StringBuffer("");
		int sign = 1;
		if (duration.isNegative())
			sign = -1;
		// j mirrors the iterator's position. Branches that consume two or three characters jump
		// with setIndex, and single characters step with next.
		StringCharacterIterator iterator = new StringCharacterIterator(format);
		char c = iterator.first();
		int j = iterator.getIndex();
		// When next() moves past the last character, the iterator index equals getEndIndex, and
		// that ends the loop.
		while (j < iterator.getEndIndex()) {
			switch (c) {
				case 'H':
					// A two-character hours token gives zero-padded hours. An H that does not
					// start the token is copied unchanged. Minutes and seconds are handled the
					// same way.
					if (format.indexOf(LABELS[5], j) == j) {
						result.append(NameUtils.padZeros(sign * duration.getHeures(), 2));
						j += 2;
						c = iterator.setIndex(j);
					} else {
						result.append(c);
						c = iterator.next();
					}
					break;
				case 'M':
					if (format.indexOf(LABELS[7], j) == j) {
						result.append(NameUtils.padZeros(sign * duration.getMinutes(), 2));
						j += 2;
						c = iterator.setIndex(j);
					} else {
						result.append(c);
						c = iterator.next();
					}
					break;
				case 'S':
					if (format.indexOf(LABELS[6], j) == j) {
						result.append(NameUtils.padZeros(sign * duration.getSecondes(), 2));
						j += 2;
						c = iterator.setIndex(j);
					} else {
						result.append(c);
						c = iterator.next();
					}
					break;
				// The fraction tokens are tried from the longest: LABELS[8] spans three characters
				// and gives three-digit milliseconds, LABELS[4] spans two and gives two-digit
				// hundredths.
				case 'L':
					if (format.indexOf(LABELS[8], j) == j) {
						result.append(NameUtils.padZeros(sign * duration.getMilliseconds(), 3));
						j += 3;
						c = iterator.setIndex(j);
					} else if (format.indexOf(LABELS[4], j) == j) {
						result.append(NameUtils.padZeros(sign * duration.getHundredths(), 2));
						j += 2;
						c = iterator.setIndex(j);
					} else {
						// A lone L always gives tenths of a second; unlike the other letters, it
						// is never copied literally.
						result.append(String.valueOf(sign * duration.getTenths()));
						c = iterator.next();
					}
					break;
				// Each J gives the unpadded day count, so JJ writes the count twice.
				case 'J':
					result.append(sign * duration.getJours());
					c = iterator.next();
					break;
				// A plus sign in the mask becomes a minus for a negative duration and disappears
				// for any other duration. Because all parts are multiplied by sign, this is the
				// only place a minus can appear.
				case '+':
					if (sign < 0)
						result.append('-');
					c = iterator.next();
					break;
				default:
					result.append(c);
					c = iterator.next();
			}

			// Resynchronizes j after whichever branch ran, so the next indexOf test starts at the
			// iterator's position.
			j = iterator.getIndex();
		}
		return result.toString();
	}

	/**
	 * Formats a time by successive case-insensitive token replacement. A null or empty mask gives
	 * an empty result, and a mask equal to LABELS[37] is replaced by the project's time mask.
	 */
	public static final String formatTime(WDHeure time, String format) {
		String meridiem = LABELS[263];
		// Only the first two digits of the millisecond text can be output, or fewer when the text
		// is shorter.
		int msDigits = Math.min(time.getMillisecondText().length(), 2);
		String result = "";
		if ((format != null) && (!format.equals(""))) {
			if (format.equals(LABELS[37]))
				format = WDProjet.getInstance().getFormatMasqueHeure();
			int hours = time.getHours();
			// 12-hour display when the format contains the meridiem marker
			if (format.toUpperCase().indexOf(LABELS[264]) >= 0) {
				// The 12-hour conversion runs only when the mask contains the meridiem token. Hour
				// 0 shows 12 with the default marker LABELS[263], hour 12 stays 12 with
				// LABELS[261], and hour 15 becomes 3 with LABELS[261].
				if (hours >= 12) {
					meridiem = LABELS[261];
					if (hours > 12)
						hours -= 12;
				} else if (hours == 0) {
					hours = 12;
				}
				// The marker is substituted and the hour adjusted before the hour token is
				// replaced, so the padded hour already reflects the 12-hour value.
				format = StringUtils.replaceWithOptions(format, LABELS[264], meridiem, StringUtils.IGNORE_CASE);
			}
			// Each replacement works on the output of the previous one, in the order hours,
			// minutes, seconds and fraction.
			result = StringUtils.replaceWithOptions(format, LABELS[5], NameUtils.padZeros(hours, 2), StringUtils.IGNORE_CASE);
			result = StringUtils.replaceWithOptions(result, LABELS[7], time.getMinuteText(), StringUtils.IGNORE_CASE);
			result = StringUtils.replaceWithOptions(result, LABELS[6], time.getSecondText(), StringUtils.IGNORE_CASE);
			result = StringUtils.replaceWithOptions(result, LABELS[262], time.getMillisecondText().substring(0, msDigits), StringUtils.IGNORE_CASE);
		}
		return result;
	}

	/**
	 * Returns the slice of value found at the position of the last occurrence of token in mask.
	 * The slice has the token's length, is cut short at the end of value, and is empty when the
	 * token is absent or starts beyond the value's end.
	 */
	public static final String extractTrailingPart(String value, String mask, String token) {
		String part = "";
		int pos = mask.lastIndexOf(token);
		if (pos != -1) {
			part = "";
			// value is assumed to be laid out like mask, so a position in the mask addresses the
			// same field in the value.
			if (pos < value.length())
				if (token.length() + pos < value.length())
					part = value.substring(pos, token.length() + pos);
				else
					part = value.substring(pos, value.length());
			// For the tokens LABELS[1] and LABELS[2], the slice is read as an integer: 50 or less
			// gets the prefix LABELS[0] and anything above 50 gets LABELS[3]. A slice of 50 takes
			// LABELS[0] and 51 takes LABELS[3].
			if ((token.compareTo(LABELS[1]) == 0) || (token.compareTo(LABELS[2]) == 0))
				if (NameUtils.toInt(part) <= 50)
					part = new StringBuilder().append(LABELS[0]).append(part).toString();
				else
					part = new StringBuilder().append(LABELS[3]).append(part).toString();
		} else {
			part = "";
		}

		return part;
	}

	/**
	 * Builds the alias map on the first call and returns the same instance afterwards. Each key
	 * maps to the name that TimeZone.getTimeZone is then asked for.
	 */
	private static HashMap<String, String> getTimeZoneAliases() {
		if (timeZoneAliases == null) {
			timeZoneAliases = new HashMap<String, String>(175);
			// Several keys share one value, and a value may also appear as a key elsewhere.
			// getTimeZoneByName resolves only one level, so chains of aliases are not followed.
			timeZoneAliases.put(LABELS[256], LABELS[72]);
			timeZoneAliases.put(LABELS[209], LABELS[72]);
			timeZoneAliases.put(LABELS[241], LABELS[223]);
			timeZoneAliases.put(LABELS[247], LABELS[97]);
			timeZoneAliases.put(LABELS[119], LABELS[97]);
			timeZoneAliases.put(LABELS[80], LABELS[97]);
			timeZoneAliases.put(LABELS[89], LABELS[188]);
			timeZoneAliases.put(LABELS[185], LABELS[87]);
			timeZoneAliases.put(LABELS[159], LABELS[87]);
			timeZoneAliases.put(LABELS[58], LABELS[50]);
			timeZoneAliases.put(LABELS[254], LABELS[50]);
			timeZoneAliases.put(LABELS[98], LABELS[50]);
			timeZoneAliases.put(LABELS[202], LABELS[50]);
			timeZoneAliases.put(LABELS[108], LABELS[233]);
			timeZoneAliases.put(LABELS[75], LABELS[233]);
			timeZoneAliases.put(LABELS[198], LABELS[146]);
			timeZoneAliases.put(LABELS[220], LABELS[146]);
			timeZoneAliases.put(LABELS[152], LABELS[68]);
			timeZoneAliases.put(LABELS[222], LABELS[84]);
			timeZoneAliases.put(LABELS[46], LABELS[84]);
			timeZoneAliases.put(LABELS[114], LABELS[146]);
			timeZoneAliases.put(LABELS[201], LABELS[146]);
			timeZoneAliases.put(LABELS[94], LABELS[213]);
			timeZoneAliases.put(LABELS[226], LABELS[213]);
			timeZoneAliases.put(LABELS[176], LABELS[203]);
			timeZoneAliases.put(LABELS[40], LABELS[203]);
			timeZoneAliases.put(LABELS[82], LABELS[232]);
			timeZoneAliases.put(LABELS[163], LABELS[232]);
			timeZoneAliases.put(LABELS[184], LABELS[228]);
			timeZoneAliases.put(LABELS[64], LABELS[110]);
			timeZoneAliases.put(LABELS[71], LABELS[171]);
			timeZoneAliases.put(LABELS[141], LABELS[171]);
			timeZoneAliases.put(LABELS[236], LABELS[62]);
			timeZoneAliases.put(LABELS[49], LABELS[62]);
			timeZoneAliases.put(LABELS[109], LABELS[62]);
			timeZoneAliases.put(LABELS[169], LABELS[207]);
			timeZoneAliases.put(LABELS[92], LABELS[207]);
			timeZoneAliases.put(LABELS[164], LABELS[96]);
			timeZoneAliases.put(LABELS[178], LABELS[96]);
			timeZoneAliases.put(LABELS[60], LABELS[260]);
			timeZoneAliases.put(LABELS[257], LABELS[260]);
			timeZoneAliases.put(LABELS[47], LABELS[194]);
			timeZoneAliases.put(LABELS[99], LABELS[194]);
			timeZoneAliases.put(LABELS[51], LABELS[182]);
			timeZoneAliases.put(LABELS[255], LABELS[182]);
			timeZoneAliases.put(LABELS[153], LABELS[90]);
			timeZoneAliases.put(LABELS[101], LABELS[215]);
			timeZoneAliases.put(LABELS[95], LABELS[215]);
			timeZoneAliases.put(LABELS[227], LABELS[192]);
			timeZoneAliases.put(LABELS[197], LABELS[192]);
			timeZoneAliases.put(LABELS[144], LABELS[192]);
			timeZoneAliases.put(LABELS[117], LABELS[192]);
			timeZoneAliases.put(LABELS[57], LABELS[86]);
			timeZoneAliases.put(LABELS[131], LABELS[86]);
			timeZoneAliases.put(LABELS[56], LABELS[76]);
			timeZoneAliases.put(LABELS[195], LABELS[76]);
			timeZoneAliases.put(LABELS[155], LABELS[183]);
			timeZoneAliases.put(LABELS[165], LABELS[231]);
			timeZoneAliases.put(LABELS[73], LABELS[231]);
			timeZoneAliases.put(LABELS[238], LABELS[183]);
			timeZoneAliases.put(LABELS[112], LABELS[183]);
			timeZoneAliases.put(LABELS[212], LABELS[248]);
			timeZoneAliases.put(LABELS[180], LABELS[248]);
			timeZoneAliases.put(LABELS[134], LABELS[162]);
			timeZoneAliases.put(LABELS[243], LABELS[162]);
			timeZoneAliases.put(LABELS[251], LABELS[130]);
			timeZoneAliases.put(LABELS[230], LABELS[130]);
			timeZoneAliases.put(LABELS[160], LABELS[69]);
			timeZoneAliases.put(LABELS[245], LABELS[69]);
			timeZoneAliases.put(LABELS[156], LABELS[210]);
			timeZoneAliases.put(LABELS[61], LABELS[210]);
			timeZoneAliases.put(LABELS[224], LABELS[59]);
			timeZoneAliases.put(LABELS[53], LABELS[168]);
			timeZoneAliases.put(LABELS[172], LABELS[168]);
			timeZoneAliases.put(LABELS[225], LABELS[240]);
			timeZoneAliases.put(LABELS[115], LABELS[168]);
			timeZoneAliases.put(LABELS[132], LABELS[168]);
			timeZoneAliases.put(LABELS[106], LABELS[44]);
			timeZoneAliases.put(LABELS[54], LABELS[219]);
			timeZoneAliases.put(LABELS[91], LABELS[219]);
			timeZoneAliases.put(LABELS[150], LABELS[65]);
			timeZoneAliases.put(LABELS[103], LABELS[65]);
			timeZoneAliases.put(LABELS[102], LABELS[170]);
			timeZoneAliases.put(LABELS[140], LABELS[170]);
			timeZoneAliases.put(LABELS[235], LABELS[123]);
			timeZoneAliases.put(LABELS[126], LABELS[123]);
			timeZoneAliases.put(LABELS[214], LABELS[249]);
			timeZoneAliases.put(LABELS[161], LABELS[249]);
			timeZoneAliases.put(LABELS[42], LABELS[145]);
			timeZoneAliases.put(LABELS[100], LABELS[145]);
			timeZoneAliases.put(LABELS[77], LABELS[187]);
			timeZoneAliases.put(LABELS[151], LABELS[187]);
			timeZoneAliases.put(LABELS[67], LABELS[85]);
			timeZoneAliases.put(LABELS[79], LABELS[85]);
			timeZoneAliases.put(LABELS[174], LABELS[41]);
			timeZoneAliases.put(LABELS[128], LABELS[41]);
			timeZoneAliases.put(LABELS[186], LABELS[43]);
			timeZoneAliases.put(LABELS[244], LABELS[43]);
			timeZoneAliases.put(LABELS[125], LABELS[173]);
			timeZoneAliases.put(LABELS[246], LABELS[173]);
			timeZoneAliases.put(LABELS[216], LABELS[43]);
			timeZoneAliases.put(LABELS[66], LABELS[105]);
			timeZoneAliases.put(LABELS[116], LABELS[105]);
			timeZoneAliases.put(LABELS[221], LABELS[78]);
			timeZoneAliases.put(LABELS[253], LABELS[78]);
			timeZoneAliases.put(LABELS[135], LABELS[208]);
			timeZoneAliases.put(LABELS[137], LABELS[208]);
			timeZoneAliases.put(LABELS[136], LABELS[118]);
			timeZoneAliases.put(LABELS[250], LABELS[118]);
			timeZoneAliases.put(LABELS[129], LABELS[200]);
			timeZoneAliases.put(LABELS[154], LABELS[200]);
			timeZoneAliases.put(LABELS[139], LABELS[133]);
			timeZoneAliases.put(LABELS[218], LABELS[133]);
			timeZoneAliases.put(LABELS[237], LABELS[104]);
			timeZoneAliases.put(LABELS[122], LABELS[104]);
			timeZoneAliases.put(LABELS[148], LABELS[158]);
			timeZoneAliases.put(LABELS[121], LABELS[124]);
			timeZoneAliases.put(LABELS[166], LABELS[124]);
			timeZoneAliases.put(LABELS[258], LABELS[239]);
			timeZoneAliases.put(LABELS[259], LABELS[239]);
			timeZoneAliases.put(LABELS[234], LABELS[143]);
			timeZoneAliases.put(LABELS[111], LABELS[143]);
			timeZoneAliases.put(LABELS[242], LABELS[167]);
			timeZoneAliases.put(LABELS[74], LABELS[167]);
			timeZoneAliases.put(LABELS[206], LABELS[88]);
			timeZoneAliases.put(LABELS[190], LABELS[88]);
			timeZoneAliases.put(LABELS[189], LABELS[204]);
			timeZoneAliases.put(LABELS[193], LABELS[204]);
			timeZoneAliases.put(LABELS[196], LABELS[142]);
			timeZoneAliases.put(LABELS[199], LABELS[142]);
			timeZoneAliases.put(LABELS[120], LABELS[205]);
			timeZoneAliases.put(LABELS[55], LABELS[205]);
			timeZoneAliases.put(LABELS[191], LABELS[177]);
			timeZoneAliases.put(LABELS[83], LABELS[177]);
			timeZoneAliases.put(LABELS[147], LABELS[175]);
			timeZoneAliases.put(LABELS[138], LABELS[175]);
			timeZoneAliases.put(LABELS[107], LABELS[149]);
			timeZoneAliases.put(LABELS[70], LABELS[157]);
			timeZoneAliases.put(LABELS[48], LABELS[157]);
			timeZoneAliases.put(LABELS[113], LABELS[179]);
			timeZoneAliases.put(LABELS[217], LABELS[179]);
			timeZoneAliases.put(LABELS[127], LABELS[81]);
			timeZoneAliases.put(LABELS[181], LABELS[52]);
			timeZoneAliases.put(LABELS[252], LABELS[52]);
			timeZoneAliases.put(LABELS[229], LABELS[211]);
			timeZoneAliases.put(LABELS[45], LABELS[211]);
			timeZoneAliases.put(LABELS[243], LABELS[134]);
			timeZoneAliases.put(LABELS[93], LABELS[134]);
			timeZoneAliases.put(LABELS[63], LABELS[134]);
		}
		return timeZoneAliases;
	}

	/**
	 * Requires three conditions together: a first group satisfied by LABELS[30] or LABELS[34]
	 * anywhere in the pattern, or by a full match of the regular expression LABELS[32] or
	 * LABELS[29]; LABELS[7] somewhere in the pattern; and LABELS[31] or LABELS[33] somewhere in
	 * it. String.matches must match the whole pattern, while the other tests only look for
	 * substrings.
	 */
	public static final boolean looksLikeDatePattern(String pattern) {
		return ((pattern.lastIndexOf(LABELS[30]) != -1) || (pattern.matches(LABELS[32])) || (pattern.lastIndexOf(LABELS[34]) != -1) || (pattern.matches(LABELS[29]))) && (pattern.indexOf(LABELS[7]) != -1) && ((pattern.indexOf(LABELS[31]) != -1) || (pattern.indexOf(LABELS[33]) != -1));
	}

	/**
	 * Reads the year from a newly constructed WDDate; currentMonth reads the month the same way.
	 */
	public static final int currentYear() {
		return new WDDate().getYearValue();
	}

	public static final int toOneBasedIndex(int index) {
		return index + 1;
	}

	/**
	 * Subtracts the dates' integer values, end minus start, so the sign shows their order.
	 */
	public static final int dateIntDifference(WDDate start, WDDate end) {
		return end.getInt() - start.getInt();
	}

	/**
	 * Upper-cases the name before the lookup and returns −1 for an unknown name. A null name
	 * throws a NullPointerException from toUpperCase.
	 */
	public static final int getMonthIndex(String name) {
		Integer month = monthIndexByName.get(name.toUpperCase());
		return month == null ? -1 : month.intValue();
	}

	/**
	 * Subtracts the default zone's raw and daylight-saving offsets, both read at the given millis.
	 * It is the counterpart of addLocalOffset.
	 */
	public static final long removeLocalOffset(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int dstOffset = calendar.get(Calendar.DST_OFFSET);
		int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
		return (millis - (dstOffset + zoneOffset));
	}

	/**
	 * Computes the same shift as convertToZoneMillis, with the default-zone offsets again taken at
	 * the current moment, but subtracts it. With local +1 h and zone −5 h, six hours are removed.
	 */
	public static final long convertFromZoneMillis(long millis, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance();
		Calendar zoneCalendar = Calendar.getInstance(timeZone);
		zoneCalendar.setTimeInMillis(millis);
		int dstOffset = zoneCalendar.get(Calendar.DST_OFFSET);
		int zoneOffset = zoneCalendar.get(Calendar.ZONE_OFFSET);
		int zoneTotal = dstOffset + zoneOffset;
		dstOffset = calendar.get(Calendar.DST_OFFSET);
		zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
		int shift = dstOffset + zoneOffset - zoneTotal;
		return (millis - shift);
	}

	/**
	 * Validates the month like createFirstOfMonthDate, then asks the date for day 31. How a month
	 * with fewer days treats that value is up to WDDate.setDay.
	 */
	public static final WDDate createLastDayOfMonthDate(int year, int month) {
		if ((month < 1) || (month > MONTHS_IN_YEAR)) {
			WDErreurManager.raiseErrors(new String[]{ResourceMessages.formatNoArgs(LABELS[21])});
		}
		WDDate date = (WDDate) Allocator.create(Allocator.TYPE_DATE);
		date.setYear(year);
		date.setMonth(month);
		date.setDay(31);
		return date;
	}

	/**
	 * Requests day 31 on the original date or its clone, following the same in-place or copy rule
	 * as toWeekStart.
	 */
	public static final WDDate toMonthEndDate(WDDate date) {
		WDDate result = date;
		if (!date.isVariableInterne())
			result = (WDDate) date.getClone();
		result.setDay(31);
		return result;
	}

	/**
	 * Keeps the first eight characters of the NameUtils rendering of the current moment.
	 */
	public static final String currentDateCompact() {
		return NameUtils.toDateTimeString(new java.util.Date()).substring(0, 8);
	}

	/**
	 * Only names longer than three characters are shortened; a name of three characters or fewer
	 * comes back unchanged, and an invalid day gives an empty name.
	 */
	public static final String getShortDayName(int day) {
		String name = getDayName(day);
		if (name.length() > 3)
			name = name.substring(0, 3) + "";
		return name;
	}

	/**
	 * Resolves a zone from a user-supplied name. A null name gives null. Otherwise, surrounding
	 * blanks are trimmed and one token is rewritten before the alias lookup.
	 */
	public static final TimeZone getTimeZoneByName(String name) {
		TimeZone timeZone;
		if (name == null) {
			timeZone = null;
		} else {
			String zoneName = name.trim();
			// The token is searched case-insensitively, but only its first occurrence is replaced
			// by LABELS[38]. The text around it keeps its original case.
			int pos = zoneName.toUpperCase().indexOf(LABELS[39]);
			if (pos != -1)
				zoneName = new StringBuffer().append(zoneName.substring(0, pos)).append(LABELS[38]).append(zoneName.substring(pos + LABELS[39].length(), zoneName.length())).toString();
			// The alias lookup is case-sensitive and uses the rewritten name. A name with no alias
			// is passed to TimeZone as it stands.
			String canonicalId = getTimeZoneAliases().get(zoneName);
			// TimeZone.getTimeZone returns GMT for an ID it does not recognize, so this method
			// never returns null for a non-null name.
			timeZone = TimeZone.getTimeZone(canonicalId == null ? zoneName : canonicalId);
		}
		return timeZone;
	}

	/**
	 * A date counts as complete only when its string form has exactly eight characters and the
	 * date is valid; the length test runs first.
	 */
	public static final boolean isCompleteDate(WDDate date) {
		return date.getString().length() != 8 ? false : date.isValid();
	}

	/**
	 * Converts Calendar's Sunday-first constants to a Monday-based 1 to 7 scale, so
	 * Calendar.MONDAY becomes 1 and Calendar.SUNDAY becomes 7. Any value outside Calendar's
	 * constants also maps to 7.
	 */
	public static final byte calendarDayToWeekday(int calendarDay) {
		byte weekday;
		switch (calendarDay) {
			case Calendar.MONDAY:
				weekday = 1;
				break;
			case Calendar.TUESDAY:
				weekday = 2;
				break;
			case Calendar.WEDNESDAY:
				weekday = 3;
				break;
			case Calendar.THURSDAY:
				weekday = 4;
				break;
			case Calendar.FRIDAY:
				weekday = 5;
				break;
			case Calendar.SATURDAY:
				weekday = 6;
				break;
			case Calendar.SUNDAY:
			default:
				weekday = 7;
		}

		return weekday;
	}

	/**
	 * Upper-cases the name and looks it up among the weekday names, returning −1 when none
	 * matches. A null name throws from toUpperCase.
	 */
	public static final int getWeekdayIndex(String name) {
		Integer weekday = weekdayIndexByName.get(name.toUpperCase());
		return weekday == null ? -1 : weekday.intValue();
	}

	/**
	 * Sets day 1 on the original date or on its clone, following the in-place or copy rule of the
	 * other boundary helpers.
	 */
	public static final WDDate toMonthStart(WDDate date) {
		WDDate result = date;
		if (!date.isVariableInterne())
			result = (WDDate) date.getClone();
		result.setDay(1);
		return result;
	}

	/**
	 * Returns the NameUtils display form of the current moment. currentDateTimeText uses
	 * NameUtils.toDateString instead.
	 */
	public static final String currentDateText() {
		return NameUtils.toDisplayString(new java.util.Date());
	}

	/**
	 * Inverse of calendarDayToWeekday for 1 to 6. Every other value, including 0, 7 and 8, maps to
	 * Calendar.SUNDAY, so a round trip keeps 1 to 7 unchanged.
	 */
	public static final int weekdayToCalendarDay(int weekday) {
		int calendarDay;
		switch (weekday) {
			case 1:
				calendarDay = Calendar.MONDAY;
				break;
			case 2:
				calendarDay = Calendar.TUESDAY;
				break;
			case 3:
				calendarDay = Calendar.WEDNESDAY;
				break;
			case 4:
				calendarDay = Calendar.THURSDAY;
				break;
			case 5:
				calendarDay = Calendar.FRIDAY;
				break;
			case 6:
				calendarDay = Calendar.SATURDAY;
				break;
			default:
				calendarDay = Calendar.SUNDAY;
		}

		return calendarDay;
	}

	/**
	 * Moves forward to the seventh day of the week by adding 7 − dayOfWeek days; a day-of-week
	 * value of 3 advances four days.
	 */
	public static final WDDate toWeekEnd(WDDate date) {
		WDDate result = date;
		if (!date.isVariableInterne())
			result = (WDDate) date.getClone();
		int dayOfWeek = result.getDayOfWeek();
		result.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(DAYS_IN_WEEK - dayOfWeek));
		return result;
	}

	public static final String currentDateTimeText() {
		return NameUtils.toDateString(new java.util.Date());
	}

	public static final int currentMonth() {
		return new WDDate().getMonthValue();
	}

	/**
	 * Takes the first character of the localized day name; an empty name from an invalid day stays
	 * empty.
	 */
	public static final String getDayInitial(int day) {
		String name = getDayName(day);
		if (name.length() > 1)
			name = name.substring(0, 1);
		return name;
	}

	/**
	 * Returns the Easter date as year, two-digit month and two-digit day concatenated, or an empty
	 * result outside 1584 to 9999. Year 2024 gives 20240331.
	 */
	public static String getEasterDateString(int year) {
		short[] parts = null;
		String result;
		if ((year <= 1583) || (year > 9999))
			result = "";
		else {
			parts = computeEasterParts(year);
			// The year needs no padding because the accepted range guarantees four digits.
			result = new StringBuffer(8).append(parts[0]).append(NameUtils.padZeros(parts[1], 2)).append(NameUtils.padZeros(parts[2], 2)).toString();
		}
		return result;
	}

	// Gregorian Easter Sunday as {year, month, day}, or null outside 1584..9999
	static short[] computeEasterParts(int year) {
		short[] parts = null;
		if ((year <= 1583) || (year > 9999)) {
			parts = null;
		} else {
			// Trace for 2024: golden = 2024 % 19 + 1 = 11 and century = 21, so leapCorrection = 63
			// / 4 − 12 = 3 and moonCorrection = 173 / 25 − 5 = 1.
			int golden = year % 19 + 1;
			int century = year / 100 + 1;
			int leapCorrection = century * 3 / 4 - 12;
			int moonCorrection = (century * 8 + 5) / 25 - 5;
			// Integer division truncates at each step. For 2024, sundayKey = 10120 / 4 − 3 − 10 =
			// 2517.
			int sundayKey = year * 5 / 4 - leapCorrection - 10;
			// For 2024: (121 + 20 + 1 − 3) % 30 = 139 % 30 = 19. Because leapCorrection is larger
			// than the other terms only for years far beyond 9999, the sum stays nonnegative
			// within the accepted range.
			int epact = (11 * golden + 20 + moonCorrection - leapCorrection) % 30;
			// The epact is bumped by one when it is 24, or when it is 25 and golden is above 11.
			if (((epact == 25) && (golden > 11)) || (epact == 24))
				epact++;
			// fullMoon counts days from 1 March onward, and values below 21 are pushed a lunar
			// month later. For 2024, 44 − 19 = 25 stays as it is.
			int fullMoon = 44 - epact;
			if (fullMoon < 21)
				fullMoon += 30;
			// Advances to the Sunday after the full moon: for 2024, 25 + 7 − (2542 % 7) = 32 − 1 =
			// 31.
			int day = fullMoon + 7 - (fullMoon + sundayKey) % 7;
			int month;
			// Day numbers above 31 fall in April after subtracting 31, so 31 stays in March,
			// giving 31 March for 2024.
			if (day > 31) {
				month = 4;
				day -= 31;
			} else {
				month = 3;
			}
			parts = new short[]{(short) year, (short) month, (short) day};
		}
		return parts;
	}

	/**
	 * Returns the month name cut to three characters. When the current language code is 5, June
	 * and July are cut to four characters instead.
	 */
	public static final String getShortMonthName(int month) {
		String name = getMonthName(month);
		// Names at or below the cut length are never shortened, and an invalid month gives an
		// empty name.
		if ((WDProjet.getInstance().getLangueCourante() != 5) || ((month != 6) && (month != 7))) {
			if (name.length() > 3)
				name = name.substring(0, 3) + "";
		} else if (name.length() > 4)
			name = name.substring(0, 4) + "";
		return name;
	}

	/**
	 * Maps day 1 to 7 to a name. Day 1 takes the first entry of the project's list and so on;
	 * outside 1 to 7 the result is empty.
	 */
	public static final String getDayName(int day) {
		String[] names = null;
		// The project list is split anew on every call, so any change to it shows up immediately.
		String list = WDProjet.getInstance().getJourSemaine();
		if (list != null)
			names = StringUtils.splitList(list);
		String name;
		switch (day) {
			case 1:
				// When the list is missing or too short for this day, the name comes from the
				// resource message LABELS[28] instead. Each later case falls back to its own entry
				// in the same way.
				name = (names == null) || (names.length < 1) ? ResourceMessages.formatSecondaryNoArgs(LABELS[28]) : names[0];
				break;
			case 2:
				name = (names == null) || (names.length < 2) ? ResourceMessages.formatSecondaryNoArgs(LABELS[24]) : names[1];
				break;
			case 3:
				name = (names == null) || (names.length < 3) ? ResourceMessages.formatSecondaryNoArgs(LABELS[26]) : names[2];
				break;
			case 4:
				name = (names == null) || (names.length < 4) ? ResourceMessages.formatSecondaryNoArgs(LABELS[27]) : names[3];
				break;
			case 5:
				name = (names == null) || (names.length < 5) ? ResourceMessages.formatSecondaryNoArgs(LABELS[23]) : names[4];
				break;
			case 6:
				name = (names == null) || (names.length < 6) ? ResourceMessages.formatSecondaryNoArgs(LABELS[22]) : names[5];
				break;
			case 7:
				name = (names == null) || (names.length < 7) ? ResourceMessages.formatSecondaryNoArgs(LABELS[25]) : names[6];
				break;
			default:
				name = "";
		}

		return name;
	}

	/**
	 * Follows the same scheme as getDayName for months 1 to 12: the project's month list comes
	 * first, with a per-month resource message as fallback, and any other number gives an empty
	 * name.
	 */
	public static final String getMonthName(int month) {
		String[] names = null;
		String list = WDProjet.getInstance().getMoisAnnee();
		if (list != null)
			names = StringUtils.splitList(list);
		String name;
		switch (month) {
			case 1:
				name = (names == null) || (names.length < 1) ? ResourceMessages.formatSecondaryNoArgs(LABELS[12]) : names[0];
				break;
			case 2:
				name = (names == null) || (names.length < 2) ? ResourceMessages.formatSecondaryNoArgs(LABELS[18]) : names[1];
				break;
			case 3:
				name = (names == null) || (names.length < 3) ? ResourceMessages.formatSecondaryNoArgs(LABELS[20]) : names[2];
				break;
			case 4:
				name = (names == null) || (names.length < 4) ? ResourceMessages.formatSecondaryNoArgs(LABELS[15]) : names[3];
				break;
			case 5:
				name = (names == null) || (names.length < 5) ? ResourceMessages.formatSecondaryNoArgs(LABELS[11]) : names[4];
				break;
			case 6:
				name = (names == null) || (names.length < 6) ? ResourceMessages.formatSecondaryNoArgs(LABELS[16]) : names[5];
				break;
			case 7:
				name = (names == null) || (names.length < 7) ? ResourceMessages.formatSecondaryNoArgs(LABELS[10]) : names[6];
				break;
			case 8:
				name = (names == null) || (names.length < 8) ? ResourceMessages.formatSecondaryNoArgs(LABELS[19]) : names[7];
				break;
			case 9:
				name = (names == null) || (names.length < 9) ? ResourceMessages.formatSecondaryNoArgs(LABELS[14]) : names[8];
				break;
			case 10:
				name = (names == null) || (names.length < 10) ? ResourceMessages.formatSecondaryNoArgs(LABELS[13]) : names[9];
				break;
			case 11:
				name = (names == null) || (names.length < 11) ? ResourceMessages.formatSecondaryNoArgs(LABELS[9]) : names[10];
				break;
			case 12:
				name = (names == null) || (names.length < 12) ? ResourceMessages.formatSecondaryNoArgs(LABELS[17]) : names[11];
				break;
			default:
				name = "";
		}

		return name;
	}

	// XOR each character with a key cycling over five values
	private static String decodeLabel(char[] paramArrayOfChar) {
		int i = paramArrayOfChar.length;
		for (int j = 0; i > j; j++) {
			char c = paramArrayOfChar[j];
			int k;
			switch (j % 5) {
				case 0:
					k = 36;
					break;
				case 1:
					k = 98;
					break;
				case 3:
					k = 20;
					break;
				case 2:
					k = 4;
					break;
				default:
					k = 122;
			}

			// The key is chosen by j % 5, so positions 0, 5, 10 and so on share one key. The
			// caller's array is overwritten in place.
			paramArrayOfChar[j] = (char) (k ^ c);
		}
		// intern returns the canonical String instance, so equal decoded labels share one object.
		return new String(paramArrayOfChar).intern();
	}

	/**
	 * Turns the literal into an array that decodeLabel may overwrite in place.
	 */
	private static char[] toCharArrayForDecode(String paramString) {
		char[] arrayOfChar = paramString.toCharArray();
		// A one-character input gets an extra XOR with 122 first; decodeLabel then also applies
		// its position-0 key to that character.
		if (arrayOfChar.length == 1)
			arrayOfChar[0] ^= 122;
		return arrayOfChar;
	}
}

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
	private static HashMap<String, String> timeZoneAliases;
	public static final byte DAY_CODE_SATURDAY = (byte) 6;
	public static final int MONTH_CODE_NOVEMBER = 11;
	public static final int DAY_CODE_THURSDAY = 8;
	public static final int DAY_CODE_FRIDAY = 7;
	public static final int DAY_CODE_SUNDAY = 6;
	public static final int MILLIS_PER_MINUTE = 60000;
	public static final int MONTH_CODE_SEPTEMBER = 9;
	public static final int DAY_CODE_MONDAY = 2;
	public static final int DAY_CODE_WEDNESDAY = 4;
	public static final byte DAY_CODE_TUESDAY = (byte) 5;
	public static final int MILLIS_PER_DAY = 86400000;
	public static final int DAY_CODE_FIFTH = 5;
	public static final int FIRST_INDEX = 1;
	public static final byte MONTH_CODE_APRIL = (byte) 4;
	public static final byte DAY_CODE_TUESDAY_ALT = (byte) 2;
	public static final int MILLIS_PER_HOUR = 3600000;
	public static final int MONTH_CODE_OCTOBER = 10;
	public static final int DAYS_IN_WEEK = 7;
	public static final byte MONTH_CODE_JANUARY = (byte) 1;
	public static final int DAY_CODE_WEDNESDAY_ALT = 3;
	public static final int MILLIS_PER_SECOND = 1000;
	public static final byte DAY_CODE_SEVENTH = (byte) 7;
	public static final int MONTHS_IN_YEAR = 12;
	public static final byte DAY_CODE_THIRD = (byte) 3;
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
	private static final int[] DAYS_IN_MONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	protected static final Map<String, Integer> monthIndexByName = new HashMap<>(20);
	protected static final Map<String, Integer> weekdayIndexByName = new HashMap<>(60);
	public static String cachedDatePattern = null;
	public static String cachedTimePattern = null;

	static {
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

	public static final int toZeroBasedIndex(int paramInt) {
		return paramInt - 1;
	}

	public static int heureDifference(WDHeure paramWDHeure1, WDHeure paramWDHeure2) {
		return paramWDHeure2.getValeur().getInt() - paramWDHeure1.getValeur().getInt();
	}

	public static final long addLocalOffset(long paramLong) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(paramLong);
		int i = localCalendar.get(16);
		int j = localCalendar.get(15);
		return (paramLong + (i + j));
	}

	public static final long convertToZoneMillis(long paramLong, TimeZone paramTimeZone) {
		Calendar localCalendar1 = Calendar.getInstance();
		Calendar localCalendar2 = Calendar.getInstance(paramTimeZone);
		localCalendar2.setTimeInMillis(paramLong);
		int i = localCalendar2.get(16);
		int j = localCalendar2.get(15);
		int k = i + j;
		i = localCalendar1.get(16);
		j = localCalendar1.get(15);
		int m = i + j - k;
		return (paramLong + m);
	}

	public static final WDDate createFirstOfMonthDate(int paramInt1, int paramInt2) {
		if ((paramInt2 < 1) || (paramInt2 > 12)) {
			WDErreurManager.raiseErrors(new String[]{ResourceMessages.formatNoArgs(LABELS[21])});
		}
		WDDate localWDDate = (WDDate) Allocator.create(24);
		localWDDate.setYear(paramInt1);
		localWDDate.setMonth(paramInt2);
		localWDDate.setDay(1);
		return localWDDate;
	}

	public static final WDDate getWeekStartDateOfYear(int paramInt1, int paramInt2, boolean paramBoolean) {
		int i = 1;
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.set(1, paramInt2);
		localCalendar.set(6, 1);
		paramInt2 = localCalendar.get(7);
		int j = 0;
		switch (paramInt2) {
			case 1:
				j = 1;
				break;
			case 2:
				j = 0;
				break;
			case 3:
				j = paramBoolean ? -1 : 6;
				break;
			case 4:
				j = paramBoolean ? -2 : 5;
				break;
			case 5:
				j = paramBoolean ? -3 : 4;
				break;
			case 6:
				j = 3;
				break;
			case 7:
				j = 2;
		}

		localCalendar.add(6, j + 7 * (paramInt1 - i));
		WDDate localWDDate = (WDDate) Allocator.createFromValue(24, NameUtils.toDateString(localCalendar.getTime()));
		return localWDDate;
	}

	public static final WDDate toWeekStart(WDDate paramWDDate) {
		WDDate localWDDate = paramWDDate;
		if (!paramWDDate.isVariableInterne())
			localWDDate = (WDDate) paramWDDate.getClone();
		int i = localWDDate.getDayOfWeek();
		localWDDate.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(i - 1));
		return localWDDate;
	}

	public static final String formatDateDifference(WDDate paramWDDate1, WDDate paramWDDate2) {
		String str = "";
		if ((paramWDDate1.isValid()) && (paramWDDate2.isValid())) {
			if (paramWDDate2.opInf(paramWDDate1)) {
				str = "";
			} else {
				int i = paramWDDate2.getYearValue() - paramWDDate1.getYearValue();
				int j = 0;
				int k = 0;
				if (paramWDDate2.getMonthValue() >= paramWDDate1.getMonthValue()) {
					k = paramWDDate2.getMonthValue() - paramWDDate1.getMonthValue();
				} else {
					i--;
					k = 12 - paramWDDate1.getMonthValue() + paramWDDate2.getMonthValue();
				}
				if (paramWDDate2.getNumeroJour() >= paramWDDate1.getNumeroJour()) {
					j = paramWDDate2.getNumeroJour() - paramWDDate1.getNumeroJour();
				} else {
					// borrow the length of the month preceding the end date
					int m = paramWDDate2.getMonthValue() - 1;
					if (m == 0)
						m = 12;
					int[] localObject = DAYS_IN_MONTH.clone();
					if (paramWDDate2.isLeapYear())
						localObject[1] = 29;
					m--;
					j = localObject[m] - paramWDDate1.getNumeroJour() + paramWDDate2.getNumeroJour();
					if (k != 0) {
						k--;
					} else {
						i--;
						k = 11;
					}
				}
				if ((i > 9999) || (k >= 12) || (j >= 31))
					str = "";
				else
					str = new StringBuffer(8).append(NameUtils.padZeros(i, 4)).append(NameUtils.padZeros(k, 2)).append(NameUtils.padZeros(j, 2)).toString();
			}
		} else {
			str = "";
		}
		return str;
	}

	public static final String formatDate(WDDate paramWDDate, String paramString) {
		paramWDDate.normalize(true);
		StringBuffer localStringBuffer = new StringBuffer("");
		if (paramString.equals(LABELS[37]))
			paramString = WDProjet.getInstance().getFormatMasqueDate();
		String str2 = paramString.toUpperCase();
		char[] arrayOfChar = new char[4];
		int i = paramString.length();
		int j = 0;
		while (j < i) {
			char c = str2.charAt(j);
			String str3;
			int k;
			switch (c) {
				case 'Y':
				case 'A':
					Arrays.fill(arrayOfChar, c);
					str3 = new String(arrayOfChar, 0, 4);
					k = str2.indexOf(str3, j);
					if (k == j) {
						localStringBuffer.append(paramWDDate.getYearText());
						j += str3.length();
					} else {
						str3 = str3.substring(0, 2);
						k = str2.indexOf(str3, j);
						if (k == j) {
							localStringBuffer.append(paramWDDate.getYearText().substring(2, 4));
							j += str3.length();
						} else {
							localStringBuffer.append(paramString.charAt(j));
							j++;
						}
					}
					break;
				case 'D':
				case 'J':
					Arrays.fill(arrayOfChar, c);
					str3 = new String(arrayOfChar, 0, 4);
					k = str2.indexOf(str3, j);
					if (k == j) {
						localStringBuffer.append(paramWDDate.getDayName());
						j += str3.length();
					} else {
						str3 = str3.substring(0, 3);
						k = str2.indexOf(str3, j);
						if (k == j) {
							localStringBuffer.append(paramWDDate.getShortDayName());
							j += str3.length();
						} else {
							str3 = str3.substring(0, 2);
							k = str2.indexOf(str3, j);
							if (k == j) {
								localStringBuffer.append(paramWDDate.getDayText());
								j += str3.length();
							} else {
								str3 = str3.substring(0, 1);
								k = paramString.indexOf(str3, j);
								if (k == j) {
									localStringBuffer.append(paramWDDate.getNumeroJour());
									j++;
								} else {
									localStringBuffer.append(paramString.charAt(j));
									j++;
								}
							}
						}
					}
					break;
				case 'L':
					if (paramString.charAt(j) == c)
						localStringBuffer.append(getDayInitial(paramWDDate.getDayOfWeek()).toUpperCase());
					else
						localStringBuffer.append(paramString.charAt(j));
					j++;
					break;
				case 'M':
					str3 = LABELS[36];
					k = str2.indexOf(str3, j);
					if (k == j) {
						localStringBuffer.append(paramWDDate.getMonthName());
						j += 4;
					} else {
						str3 = LABELS[35];
						k = str2.indexOf(str3, j);
						if (k == j) {
							localStringBuffer.append(paramWDDate.getShortMonthName());
							j += 3;
						} else {
							str3 = LABELS[7];
							k = str2.indexOf(str3, j);
							if (k == j) {
								localStringBuffer.append(paramWDDate.getMonthText());
								j += 2;
							} else {
								str3 = "";
								k = paramString.indexOf(str3, j);
								if (k == j) {
									localStringBuffer.append(paramWDDate.getMonthValue());
									j++;
								} else {
									localStringBuffer.append(paramString.charAt(j));
									j++;
								}
							}
						}
					}
					break;
				default:
					localStringBuffer.append(paramString.charAt(j));
					j++;
			}

		}
		return localStringBuffer.toString();
	}

	public static String formatDateTimeDifference(WDDateHeure paramWDDateHeure1, WDDateHeure paramWDDateHeure2) {
		long l = paramWDDateHeure2.getMillis() - paramWDDateHeure1.getMillis();
		WDDuree localWDDuree = new WDDuree(l);
		StringBuffer localStringBuffer = new StringBuffer(16);
		int i = 1;
		if (localWDDuree.isNegative()) {
			i = -1;
			localStringBuffer.append('-');
		} else {
			localStringBuffer.append('+');
		}
		return localStringBuffer.append(NameUtils.padZeros(i * localWDDuree.getJours(), 7)).append(NameUtils.padZeros(i * localWDDuree.getHeures(), 2)).append(NameUtils.padZeros(i * localWDDuree.getMinutes(), 2)).append(NameUtils.padZeros(i * localWDDuree.getSecondes(), 2)).append(NameUtils.padZeros(i * localWDDuree.getHundredths(), 2)).toString();
	}

	public static final String formatDateTime(WDDateHeure paramWDDateHeure, String paramString) {
		// the date part is formatted first with a marker, which is removed before the time part is formatted
		paramString = StringUtils.replace(paramString, "", CoreConstants.FORMAT_MARKER);
		String str = StringUtils.replace(formatDate(paramWDDateHeure.getPartieDate(), paramString), CoreConstants.FORMAT_MARKER, "");
		return formatTime(paramWDDateHeure.getPartieHeure(), str);
	}

	public static final String formatDuration(WDDuree paramWDDuree, String paramString) {
		StringBuffer localStringBuffer = new StringBuffer("");
		int i = 1;
		if (paramWDDuree.isNegative())
			i = -1;
		StringCharacterIterator localStringCharacterIterator = new StringCharacterIterator(paramString);
		char c = localStringCharacterIterator.first();
		int j = localStringCharacterIterator.getIndex();
		while (j < localStringCharacterIterator.getEndIndex()) {
			int k;
			switch (c) {
				case 'H':
					if (paramString.indexOf(LABELS[5], j) == j) {
						localStringBuffer.append(NameUtils.padZeros(i * paramWDDuree.getHeures(), 2));
						k = 2;
						j += k;
						c = localStringCharacterIterator.setIndex(j);
					} else {
						localStringBuffer.append(c);
						c = localStringCharacterIterator.next();
					}
					break;
				case 'M':
					if (paramString.indexOf(LABELS[7], j) == j) {
						localStringBuffer.append(NameUtils.padZeros(i * paramWDDuree.getMinutes(), 2));
						k = 2;
						j += k;
						c = localStringCharacterIterator.setIndex(j);
					} else {
						localStringBuffer.append(c);
						c = localStringCharacterIterator.next();
					}
					break;
				case 'S':
					if (paramString.indexOf(LABELS[6], j) == j) {
						localStringBuffer.append(NameUtils.padZeros(i * paramWDDuree.getSecondes(), 2));
						k = 2;
						j += k;
						c = localStringCharacterIterator.setIndex(j);
					} else {
						localStringBuffer.append(c);
						c = localStringCharacterIterator.next();
					}
					break;
				case 'L':
					if (paramString.indexOf(LABELS[8], j) == j) {
						localStringBuffer.append(NameUtils.padZeros(i * paramWDDuree.getMilliseconds(), 3));
						k = 3;
						j += k;
						c = localStringCharacterIterator.setIndex(j);
					} else if (paramString.indexOf(LABELS[4], j) == j) {
						localStringBuffer.append(NameUtils.padZeros(i * paramWDDuree.getHundredths(), 2));
						k = 2;
						j += k;
						c = localStringCharacterIterator.setIndex(j);
					} else {
						localStringBuffer.append(String.valueOf(i * paramWDDuree.getTenths()));
						c = localStringCharacterIterator.next();
					}
					break;
				case 'J':
					localStringBuffer.append(i * paramWDDuree.getJours());
					c = localStringCharacterIterator.next();
					break;
				case '+':
					if (i < 0)
						localStringBuffer.append('-');
					c = localStringCharacterIterator.next();
					break;
				default:
					localStringBuffer.append(c);
					c = localStringCharacterIterator.next();
			}

			j = localStringCharacterIterator.getIndex();
		}
		return localStringBuffer.toString();
	}

	public static final String formatTime(WDHeure paramWDHeure, String paramString) {
		String str2 = LABELS[263];
		int j = Math.min(paramWDHeure.getMillisecondText().length(), 2);
		String str1 = "";
		if ((paramString != null) && (!paramString.equals(""))) {
			if (paramString.equals(LABELS[37]))
				paramString = WDProjet.getInstance().getFormatMasqueHeure();
			int i = paramWDHeure.getHours();
			// 12-hour display when the format contains the meridiem marker
			if (paramString.toUpperCase().indexOf(LABELS[264]) >= 0) {
				if (i >= 12) {
					str2 = LABELS[261];
					if (i > 12)
						i -= 12;
				} else if (i == 0) {
					i = 12;
				}
				paramString = StringUtils.replaceWithOptions(paramString, LABELS[264], str2, 16);
			}
			str1 = StringUtils.replaceWithOptions(paramString, LABELS[5], NameUtils.padZeros(i, 2), 16);
			str1 = StringUtils.replaceWithOptions(str1, LABELS[7], paramWDHeure.getMinuteText(), 16);
			str1 = StringUtils.replaceWithOptions(str1, LABELS[6], paramWDHeure.getSecondText(), 16);
			str1 = StringUtils.replaceWithOptions(str1, LABELS[262], paramWDHeure.getMillisecondText().substring(0, j), 16);
		}
		return str1;
	}

	public static final String extractTrailingPart(String paramString1, String paramString2, String paramString3) {
		String str1 = "";
		int i = paramString2.lastIndexOf(paramString3);
		if (i != -1) {
			str1 = "";
			if (i < paramString1.length())
				if (paramString3.length() + i < paramString1.length())
					str1 = paramString1.substring(i, paramString3.length() + i);
				else
					str1 = paramString1.substring(i, paramString1.length());
			if ((paramString3.compareTo(LABELS[1]) == 0) || (paramString3.compareTo(LABELS[2]) == 0))
				if (NameUtils.toInt(str1) <= 50)
					str1 = new StringBuilder().append(LABELS[0]).append(str1).toString();
				else
					str1 = new StringBuilder().append(LABELS[3]).append(str1).toString();
		} else {
			str1 = "";
		}

		return str1;
	}

	private static HashMap<String, String> getTimeZoneAliases() {
		if (timeZoneAliases == null) {
			timeZoneAliases = new HashMap<String, String>(175);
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

	public static final boolean looksLikeDatePattern(String paramString) {
		return ((paramString.lastIndexOf(LABELS[30]) != -1) || (paramString.matches(LABELS[32])) || (paramString.lastIndexOf(LABELS[34]) != -1) || (paramString.matches(LABELS[29]))) && (paramString.indexOf(LABELS[7]) != -1) && ((paramString.indexOf(LABELS[31]) != -1) || (paramString.indexOf(LABELS[33]) != -1));
	}

	public static final int currentYear() {
		return new WDDate().getYearValue();
	}

	public static final int toOneBasedIndex(int paramInt) {
		return paramInt + 1;
	}

	public static final int dateIntDifference(WDDate paramWDDate1, WDDate paramWDDate2) {
		return paramWDDate2.getInt() - paramWDDate1.getInt();
	}

	public static final int getMonthIndex(String paramString) {
		Integer localInteger = (Integer) monthIndexByName.get(paramString.toUpperCase());
		return localInteger == null ? -1 : localInteger.intValue();
	}

	public static final long removeLocalOffset(long paramLong) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(paramLong);
		int i = localCalendar.get(16);
		int j = localCalendar.get(15);
		return (paramLong - (i + j));
	}

	public static final long convertFromZoneMillis(long paramLong, TimeZone paramTimeZone) {
		Calendar localCalendar1 = Calendar.getInstance();
		Calendar localCalendar2 = Calendar.getInstance(paramTimeZone);
		localCalendar2.setTimeInMillis(paramLong);
		int i = localCalendar2.get(16);
		int j = localCalendar2.get(15);
		int k = i + j;
		i = localCalendar1.get(16);
		j = localCalendar1.get(15);
		int m = i + j - k;
		return (paramLong - m);
	}

	public static final WDDate createLastDayOfMonthDate(int paramInt1, int paramInt2) {
		if ((paramInt2 < 1) || (paramInt2 > 12)) {
			WDErreurManager.raiseErrors(new String[]{ResourceMessages.formatNoArgs(LABELS[21])});
		}
		WDDate localWDDate = (WDDate) Allocator.create(24);
		localWDDate.setYear(paramInt1);
		localWDDate.setMonth(paramInt2);
		localWDDate.setDay(31);
		return localWDDate;
	}

	public static final WDDate toMonthEndDate(WDDate paramWDDate) {
		WDDate localWDDate = paramWDDate;
		if (!paramWDDate.isVariableInterne())
			localWDDate = (WDDate) paramWDDate.getClone();
		localWDDate.setDay(31);
		return localWDDate;
	}

	public static final String currentDateCompact() {
		return NameUtils.toDateTimeString(new java.util.Date()).substring(0, 8);
	}

	public static final String getShortDayName(int paramInt) {
		String str = getDayName(paramInt);
		if (str.length() > 3)
			str = str.substring(0, 3) + "";
		return str;
	}

	public static final TimeZone getTimeZoneByName(String paramString) {
		TimeZone localTimeZone;
		if (paramString == null) {
			localTimeZone = null;
		} else {
			String str1 = paramString.trim();
			int i = str1.toUpperCase().indexOf(LABELS[39]);
			if (i != -1)
				str1 = new StringBuffer().append(str1.substring(0, i)).append(LABELS[38]).append(str1.substring(i + LABELS[39].length(), str1.length())).toString();
			String str2 = (String) getTimeZoneAliases().get(str1);
			localTimeZone = TimeZone.getTimeZone(str2 == null ? str1 : str2);
		}
		return localTimeZone;
	}

	public static final boolean isCompleteDate(WDDate paramWDDate) {
		return paramWDDate.getString().length() != 8 ? false : paramWDDate.isValid();
	}

	public static final byte calendarDayToWeekday(int paramInt) {
		byte b;
		switch (paramInt) {
			case 2:
				b = 1;
				break;
			case 3:
				b = 2;
				break;
			case 4:
				b = 3;
				break;
			case 5:
				b = 4;
				break;
			case 6:
				b = 5;
				break;
			case 7:
				b = 6;
				break;
			case 1:
			default:
				b = 7;
		}

		return b;
	}

	public static final int getWeekdayIndex(String paramString) {
		Integer localInteger = (Integer) weekdayIndexByName.get(paramString.toUpperCase());
		return localInteger == null ? -1 : localInteger.intValue();
	}

	public static final WDDate toMonthStart(WDDate paramWDDate) {
		WDDate localWDDate = paramWDDate;
		if (!paramWDDate.isVariableInterne())
			localWDDate = (WDDate) paramWDDate.getClone();
		localWDDate.setDay(1);
		return localWDDate;
	}

	public static final String currentDateText() {
		return NameUtils.toDisplayString(new java.util.Date());
	}

	public static final int weekdayToCalendarDay(int paramInt) {
		int i;
		switch (paramInt) {
			case 1:
				i = 2;
				break;
			case 2:
				i = 3;
				break;
			case 3:
				i = 4;
				break;
			case 4:
				i = 5;
				break;
			case 5:
				i = 6;
				break;
			case 6:
				i = 7;
				break;
			default:
				i = 1;
		}

		return i;
	}

	public static final WDDate toWeekEnd(WDDate paramWDDate) {
		WDDate localWDDate = paramWDDate;
		if (!paramWDDate.isVariableInterne())
			localWDDate = (WDDate) paramWDDate.getClone();
		int i = localWDDate.getDayOfWeek();
		localWDDate.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(7 - i));
		return localWDDate;
	}

	public static final String currentDateTimeText() {
		return NameUtils.toDateString(new java.util.Date());
	}

	public static final int currentMonth() {
		return new WDDate().getMonthValue();
	}

	public static final String getDayInitial(int paramInt) {
		String str = getDayName(paramInt);
		if (str.length() > 1)
			str = str.substring(0, 1);
		return str;
	}

	public static String getEasterDateString(int paramInt) {
		short[] arrayOfShort = null;
		String str;
		if ((paramInt <= 1583) || (paramInt > 9999))
			str = "";
		else {
			arrayOfShort = computeEasterParts(paramInt);
			str = new StringBuffer(8).append(arrayOfShort[0]).append(NameUtils.padZeros(arrayOfShort[1], 2)).append(NameUtils.padZeros(arrayOfShort[2], 2)).toString();
		}
		return str;
	}

	// Gregorian Easter Sunday as {year, month, day}, or null outside 1584..9999
	static short[] computeEasterParts(int paramInt) {
		short[] arrayOfShort = null;
		if ((paramInt <= 1583) || (paramInt > 9999)) {
			arrayOfShort = null;
		} else {
			int i = paramInt % 19 + 1;
			int j = paramInt / 100 + 1;
			int k = j * 3 / 4 - 12;
			int m = (j * 8 + 5) / 25 - 5;
			int n = paramInt * 5 / 4 - k - 10;
			int i1 = (11 * i + 20 + m - k) % 30;
			if (((i1 == 25) && (i > 11)) || (i1 == 24))
				i1++;
			int i2 = 44 - i1;
			if (i2 < 21)
				i2 += 30;
			int i3 = i2 + 7 - (i2 + n) % 7;
			int i4;
			if (i3 > 31) {
				i4 = 4;
				i3 -= 31;
			} else {
				i4 = 3;
			}
			arrayOfShort = new short[]{(short) paramInt, (short) i4, (short) i3};
		}
		return arrayOfShort;
	}

	public static final String getShortMonthName(int paramInt) {
		String str = getMonthName(paramInt);
		if ((WDProjet.getInstance().getLangueCourante() != 5) || ((paramInt != 6) && (paramInt != 7))) {
			if (str.length() > 3)
				str = str.substring(0, 3) + "";
		} else if (str.length() > 4)
			str = str.substring(0, 4) + "";
		return str;
	}

	public static final String getDayName(int paramInt) {
		String[] arrayOfString = null;
		String str2 = WDProjet.getInstance().getJourSemaine();
		if (str2 != null)
			arrayOfString = StringUtils.splitList(str2);
		String str1;
		switch (paramInt) {
			case 1:
				str1 = (arrayOfString == null) || (arrayOfString.length < 1) ? ResourceMessages.formatSecondaryNoArgs(LABELS[28]) : arrayOfString[0];
				break;
			case 2:
				str1 = (arrayOfString == null) || (arrayOfString.length < 2) ? ResourceMessages.formatSecondaryNoArgs(LABELS[24]) : arrayOfString[1];
				break;
			case 3:
				str1 = (arrayOfString == null) || (arrayOfString.length < 3) ? ResourceMessages.formatSecondaryNoArgs(LABELS[26]) : arrayOfString[2];
				break;
			case 4:
				str1 = (arrayOfString == null) || (arrayOfString.length < 4) ? ResourceMessages.formatSecondaryNoArgs(LABELS[27]) : arrayOfString[3];
				break;
			case 5:
				str1 = (arrayOfString == null) || (arrayOfString.length < 5) ? ResourceMessages.formatSecondaryNoArgs(LABELS[23]) : arrayOfString[4];
				break;
			case 6:
				str1 = (arrayOfString == null) || (arrayOfString.length < 6) ? ResourceMessages.formatSecondaryNoArgs(LABELS[22]) : arrayOfString[5];
				break;
			case 7:
				str1 = (arrayOfString == null) || (arrayOfString.length < 7) ? ResourceMessages.formatSecondaryNoArgs(LABELS[25]) : arrayOfString[6];
				break;
			default:
				str1 = "";
		}

		return str1;
	}

	public static final String getMonthName(int paramInt) {
		String[] arrayOfString = null;
		String str2 = WDProjet.getInstance().getMoisAnnee();
		if (str2 != null)
			arrayOfString = StringUtils.splitList(str2);
		String str1;
		switch (paramInt) {
			case 1:
				str1 = (arrayOfString == null) || (arrayOfString.length < 1) ? ResourceMessages.formatSecondaryNoArgs(LABELS[12]) : arrayOfString[0];
				break;
			case 2:
				str1 = (arrayOfString == null) || (arrayOfString.length < 2) ? ResourceMessages.formatSecondaryNoArgs(LABELS[18]) : arrayOfString[1];
				break;
			case 3:
				str1 = (arrayOfString == null) || (arrayOfString.length < 3) ? ResourceMessages.formatSecondaryNoArgs(LABELS[20]) : arrayOfString[2];
				break;
			case 4:
				str1 = (arrayOfString == null) || (arrayOfString.length < 4) ? ResourceMessages.formatSecondaryNoArgs(LABELS[15]) : arrayOfString[3];
				break;
			case 5:
				str1 = (arrayOfString == null) || (arrayOfString.length < 5) ? ResourceMessages.formatSecondaryNoArgs(LABELS[11]) : arrayOfString[4];
				break;
			case 6:
				str1 = (arrayOfString == null) || (arrayOfString.length < 6) ? ResourceMessages.formatSecondaryNoArgs(LABELS[16]) : arrayOfString[5];
				break;
			case 7:
				str1 = (arrayOfString == null) || (arrayOfString.length < 7) ? ResourceMessages.formatSecondaryNoArgs(LABELS[10]) : arrayOfString[6];
				break;
			case 8:
				str1 = (arrayOfString == null) || (arrayOfString.length < 8) ? ResourceMessages.formatSecondaryNoArgs(LABELS[19]) : arrayOfString[7];
				break;
			case 9:
				str1 = (arrayOfString == null) || (arrayOfString.length < 9) ? ResourceMessages.formatSecondaryNoArgs(LABELS[14]) : arrayOfString[8];
				break;
			case 10:
				str1 = (arrayOfString == null) || (arrayOfString.length < 10) ? ResourceMessages.formatSecondaryNoArgs(LABELS[13]) : arrayOfString[9];
				break;
			case 11:
				str1 = (arrayOfString == null) || (arrayOfString.length < 11) ? ResourceMessages.formatSecondaryNoArgs(LABELS[9]) : arrayOfString[10];
				break;
			case 12:
				str1 = (arrayOfString == null) || (arrayOfString.length < 12) ? ResourceMessages.formatSecondaryNoArgs(LABELS[17]) : arrayOfString[11];
				break;
			default:
				str1 = "";
		}

		return str1;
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

			paramArrayOfChar[j] = (char) (k ^ c);
		}
		return new String(paramArrayOfChar).intern();
	}

	private static char[] toCharArrayForDecode(String paramString) {
		char[] arrayOfChar = paramString.toCharArray();
		if (arrayOfChar.length == 1)
			arrayOfChar[0] ^= 122;
		return arrayOfChar;
	}
}

package fr.pcsoft.wdjava.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDHeure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Date arithmetic of DateUtils on the date types: month ends, week starts, Easter, differences. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest
{
	@Test
	public void monthStartsAndEndsFollowTheMonthsLengthAndLeaveTheGivenDate()
	{
		assertEquals("20240229", DateUtils.createLastDayOfMonthDate(2024, 2).getString());
		assertEquals("20230228", DateUtils.createLastDayOfMonthDate(2023, 2).getString());
		assertEquals("20240301", DateUtils.createFirstOfMonthDate(2024, 3).getString());
		WDDate d = new WDDate("20240415");
		assertEquals("20240430", DateUtils.toMonthEndDate(d).getString());
		assertEquals("20240401", DateUtils.toMonthStart(d).getString());
		assertEquals("20240415", d.getString());
		try
		{
			DateUtils.createLastDayOfMonthDate(2024, 13);
			fail();
		}
		catch (WDException e)
		{
			// month out of range
		}
	}

	@Test
	public void weeksRunFromMondayToSundayAndIsoWeekOneHoldsTheFirstThursday()
	{
		WDDate jeudi = new WDDate("20240418");
		assertEquals("20240415", DateUtils.toWeekStart(jeudi).getString());
		assertEquals("20240421", DateUtils.toWeekEnd(jeudi).getString());
		assertEquals("20210104", DateUtils.getWeekStartDateOfYear(1, 2021, true).getString());
		assertEquals("20191230", DateUtils.getWeekStartDateOfYear(1, 2020, true).getString());
		assertEquals("20200106", DateUtils.getWeekStartDateOfYear(1, 2020, false).getString());
		assertEquals("20210308", DateUtils.getWeekStartDateOfYear(10, 2021, true).getString());
	}

	@Test
	public void easterSundayInMarchOrAprilWithinTheGregorianYears()
	{
		assertEquals("20240331", DateUtils.getEasterDateString(2024));
		assertEquals("20190421", DateUtils.getEasterDateString(2019));
		assertEquals("", DateUtils.getEasterDateString(1583));
	}

	@Test
	public void differencesOfDatesTimesAndDateTimes()
	{
		assertEquals("00010205", DateUtils.formatDateDifference(new WDDate("20240115"), new WDDate("20250320")));
		assertEquals("", DateUtils.formatDateDifference(new WDDate("20250320"), new WDDate("20240115")));
		assertEquals(2, DateUtils.dateIntDifference(new WDDate("20240228"), new WDDate("20240301")));
		assertEquals(90500, DateUtils.heureDifference(new WDHeure("100000000"), new WDHeure("100130500")));
		WDDateHeure debut = new WDDateHeure("20240330100000000"), fin = new WDDateHeure("20240331123456780");
		assertEquals("+000000102345678", DateUtils.formatDateTimeDifference(debut, fin));
		assertEquals("-000000102345678", DateUtils.formatDateTimeDifference(fin, debut));
	}

	@Test
	public void aDayOfTheEndBeforeTheDayOfTheStartBorrowsTheMonthBeforeTheEnd()
	{
		assertEquals("00000124", DateUtils.formatDateDifference(new WDDate("20240115"), new WDDate("20240310")));
		assertEquals("00000123", DateUtils.formatDateDifference(new WDDate("20230115"), new WDDate("20230310")));
	}
}

package com.ralnebex.tool;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The day arithmetic behind the exam countdown, the message end dates, the clock roll-back check and
 * the registration life date.
 */
public class DateUtilsTest {

	private TimeZone mSavedZone;

	@Before
	public void setUp() {
		// A zone with summer time: a day across the switch is 23 or 25 hours long.
		mSavedZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(mSavedZone);
	}

	@Test
	public void getDisDays_countsWholeDaysFromFirstToSecond() {
		assertEquals(0, DateUtils.getDisDays("2018-05-15", "2018-05-15"));
		assertEquals(1, DateUtils.getDisDays("2018-05-15", "2018-05-16"));
		assertEquals(-1, DateUtils.getDisDays("2018-05-16", "2018-05-15"));
		// across the spring switch and a month end
		assertEquals(31, DateUtils.getDisDays("2018-03-20", "2018-04-20"));
		// across a leap day
		assertEquals(366, DateUtils.getDisDays("2016-01-01", "2017-01-01"));
	}

	@Test
	public void getDisDays_givesZeroForNoDate() {
		// Callers read <= 0 as "not after": an end date that is not a date counts as over.
		assertEquals(0, DateUtils.getDisDays("", "2018-05-15"));
		assertEquals(0, DateUtils.getDisDays("2018-05-15", "abc"));
		assertEquals(0, DateUtils.getDisDays(null, "2018-05-15"));
	}

	@Test
	public void diffDate_countsCalendarDaysWhateverTheHour() {
		Date lifeDate = DateUtils.getDateByStrFormat("2018-10-28", "yyyy-MM-dd");
		// on the life date no day is left; one minute before it, one day is
		assertEquals(0, DateUtils.diffDate(at(2018, Calendar.OCTOBER, 28, 0, 5), lifeDate));
		assertEquals(1, DateUtils.diffDate(at(2018, Calendar.OCTOBER, 27, 23, 59), lifeDate));
		assertEquals(-1, DateUtils.diffDate(at(2018, Calendar.OCTOBER, 29, 0, 1), lifeDate));
		// the autumn switch (25-hour day) in between
		assertEquals(2, DateUtils.diffDate(at(2018, Calendar.OCTOBER, 26, 12, 0), lifeDate));
	}

	@Test
	public void addDate_andFormat_giveTheLifeDateOfADayCount() {
		Date start = at(2018, Calendar.DECEMBER, 20, 10, 0);
		assertEquals("2019-01-19", DateUtils.format(DateUtils.addDate(start, 30), "yyyy-MM-dd"));
		assertEquals(null, DateUtils.getDateByStrFormat("not a date", "yyyy-MM-dd"));
	}

	private static Date at(int year, int month, int day, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, day, hour, minute);
		return cal.getTime();
	}
}

package com.ralnebex.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：日期串一律为 "yyyy-MM-dd"。
 */
public class DateUtils {

	private static final String DAY_FORMAT = "yyyy-MM-dd";
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	// 今天，"yyyy-MM-dd"
	public static String getCurrentDayStr() {
		return format(new Date(), DAY_FORMAT);
	}

	/**
	 * 两个日期串相差的天数：strEnd - strBegin（strEnd 在后为正）。
	 * A string that is not a "yyyy-MM-dd" date (null, "", garbage) gives 0.
	 */
	public static long getDisDays(String strBegin, String strEnd) {
		if (strBegin == null || strEnd == null) {
			return 0;
		}
		// Both days are read as midnight UTC, so the difference is a whole number of days
		// whatever the summer time of the phone's zone.
		SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// Parsing is lenient and ignores trailing text. A month of 13 rolls into the next year
			// instead of failing.
			Date begin = sdf.parse(strBegin.trim());
			Date end = sdf.parse(strEnd.trim());
			// The division truncates toward zero. From the 10th to the 3rd of the same month gives
			// -7.
			return (end.getTime() - begin.getTime()) / MILLIS_PER_DAY;
		} catch (ParseException e) {
			return 0;
		}
	}

	// 按格式解析日期串，失败返回 null
	public static Date getDateByStrFormat(String strDate, String strFormat) {
		if (strDate == null) {
			return null;
		}
		try {
			// Unlike getDisDays, this parses in the phone's default time zone.
			return new SimpleDateFormat(strFormat, Locale.US).parse(strDate.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 两个日期相差的天数：dateEnd - dateBegin，按日历日计（时分秒不计）。
	 */
	public static int diffDate(Date dateBegin, Date dateEnd) {
		// Both dates are formatted in the default zone before being compared, so only their
		// calendar days count. For example, 23:59 and 00:01 on the next day differ by 1.
		return (int) getDisDays(format(dateBegin, DAY_FORMAT), format(dateEnd, DAY_FORMAT));
	}

	// 日期加上若干天
	public static Date addDate(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar carries the result over month and year ends in the default zone. A negative
		// days value goes back in time.
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	public static String format(Date date, String strFormat) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(strFormat, Locale.US).format(date);
	}
}

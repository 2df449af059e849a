/*
 * Drives three NumberPickers for year, month and day. setTime sets their ranges and values, and a
 * shared change listener on year and month keeps the day maximum equal to the chosen month's
 * length. getTime formats the picked date as text.
 */
package com.ralnebex.wheel_view;

import android.view.View;
import android.widget.NumberPicker;

import com.ralnebex_itpmp.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日滚轮选择（布局 select_date 中的 year、month、day 三个滚轮）
 */
public class WheelMain {
	/**
	 * Year picker bounds; setTime applies them before it sets the year value.
	 */
	private static final int START_YEAR = 1990, END_YEAR = 2100;

	public int screenheight;
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;

	public WheelMain(View view) {
		wv_year = (NumberPicker) view.findViewById(R.id.year);
		wv_month = (NumberPicker) view.findViewById(R.id.month);
		wv_day = (NumberPicker) view.findViewById(R.id.day);
	}

	/**
	 * month 从0开始（同 Calendar.MONTH）
	 */
	public void setTime(int year, int month, int day) {
		wv_year.setMinValue(START_YEAR);
		wv_year.setMaxValue(END_YEAR);
		wv_year.setValue(year);
		wv_month.setMinValue(1);
		wv_month.setMaxValue(12);
		// The month picker shows 1 to 12, so the zero-based month is shifted up by one; Calendar
		// month 0 shows as 1.
		wv_month.setValue(month + 1);
		NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDayRange();
			}
		};
		wv_year.setOnValueChangedListener(changeListener);
		wv_month.setOnValueChangedListener(changeListener);
		wv_day.setMinValue(1);
		// The day maximum is set before the day value, so the day is placed against the correct
		// month length.
		setDayRange();
		wv_day.setValue(day);
	}

	// 按年月设置当月天数（含闰年二月）
	private void setDayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Month is turned back to zero-based. Because the calendar was cleared, only year, month
		// and day 1 are set, so February gives 29 in a leap year and 28 otherwise.
		calendar.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 返回 yyyy-MM-dd
	 */
	public String getTime() {
		// The month picker is already one-based here, so no shift is needed; month and day are
		// padded to two digits and the year to four.
		return String.format(Locale.US, "%04d-%02d-%02d", wv_year.getValue(), wv_month.getValue(), wv_day.getValue());
	}
}

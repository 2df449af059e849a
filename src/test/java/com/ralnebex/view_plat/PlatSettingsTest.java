/*
 * Opens the settings screen from the hub and checks that the exam date and the daily question
 * count go into the running-config table. It also checks that invalid values leave that table
 * unchanged and that the two resets clear only what they name. Changes go through the screen's own
 * dialogs: a date picker for the date, an edit field and button for the count, and, for each
 * reset, a confirm dialog followed by a progress dialog. The database and cache outlive each test,
 * so where a test sets values it restores them in a finally block.
 */
package com.ralnebex.view_plat;

import static com.ralnebex.NewInstall.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex_itpmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Settings from the hub; exam date and daily count are stored, resets clear what they name. */
@RunWith(RobolectricTestRunner.class)
public class PlatSettingsTest {

	private Plat_Settings_Activity openSettings() {
		Plat_MainView hub = Robolectric.buildActivity(Plat_MainView.class).setup().get();
		hub.findViewById(R.id.plat_setting).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(Plat_Settings_Activity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Plat_Settings_Activity.class, next).setup().get();
	}

	/**
	 * Opens the date picker, sets the year to the current year plus yearsAhead, the month to March
	 * and the day to the given day, then confirms and saves. It returns the date text the screen
	 * then shows; e.g. yearsAhead 1 and day 5 in year Y gives Y+1-03-05.
	 */
	private String pickAndSaveDate(Plat_Settings_Activity s, int yearsAhead, int day) {
		s.findViewById(R.id.show_exam_date).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker year = (NumberPicker) picker.findViewById(R.id.year);
		year.setValue(Calendar.getInstance().get(Calendar.YEAR) + yearsAhead);
		((NumberPicker) picker.findViewById(R.id.month)).setValue(3);
		((NumberPicker) picker.findViewById(R.id.day)).setValue(day);
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		s.findViewById(R.id.save_exam_date).performClick();
		return ((TextView) s.findViewById(R.id.show_exam_date)).getText().toString();
	}

	/**
	 * Confirms the reset's dialog with its positive button. It then takes the dialog shown next as
	 * the progress dialog and waits until it closes, which marks the work as done.
	 */
	private void runReset(Plat_Settings_Activity s, int buttonId) throws InterruptedException {
		s.findViewById(buttonId).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor("reset finished", () -> !progress.isShowing());
	}

	@Test
	public void newExamDateAndDailyCountAreSavedAndReadBack() {
		Plat_Settings_Activity s = openSettings();
		ProblemService ps = RalneBexApplication.getSingleDBInstance(s);
		// Keeps the originals so the finally block can restore them; the date may be null when
		// none is stored.
		String origDate = ps.getExamDateFromRunningTbl();
		int origCount = ps.getOnceTestCountFromRunningTbl();
		try {
			String date = pickAndSaveDate(s, 1, 5);
			assertTrue(date, date.matches("\\d{4}-03-05"));
			assertEquals(date, ps.getExamDateFromRunningTbl());	// 启动页倒计时读的值

			// a second change in the same visit replaces the first
			String date2 = pickAndSaveDate(s, 2, 7);
			assertEquals(date2, ps.getExamDateFromRunningTbl());

			// Picks whichever of 20 and 25 differs from the stored value, so the save is seen to
			// change something.
			int count = ps.getOnceTestCountFromRunningTbl() == 20 ? 25 : 20;
			((EditText) s.findViewById(R.id.once_test_cnt)).setText(String.valueOf(count));
			s.findViewById(R.id.btn_once_test).performClick();
			assertEquals(count, ps.getOnceTestCountFromRunningTbl());	// 每日一练读的值
		} finally {	// the database outlives the test: put the settings back
			ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT, String.valueOf(origCount));
			// No stored date means there is nothing to put back.
			if (origDate != null) {
				ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_EXAM_DATE, origDate);
			}
		}
	}

	@Test
	public void pastDateAndBadDailyCountsAreRefused() {
		Plat_Settings_Activity s = openSettings();
		ProblemService ps = RalneBexApplication.getSingleDBInstance(s);
		String stored = ps.getExamDateFromRunningTbl();
		// A date a year in the past must be refused, leaving the stored date as it was.
		pickAndSaveDate(s, -1, 1);
		assertEquals(stored, ps.getExamDateFromRunningTbl());

		int count = ps.getOnceTestCountFromRunningTbl();
		// 0 and 51 lie on either side of the accepted 20 and 25, and the last value does not fit
		// in an int; each must leave the count unchanged.
		for (String bad : new String[]{"0", "51", "99999999999"}) {
			((EditText) s.findViewById(R.id.once_test_cnt)).setText(bad);
			s.findViewById(R.id.btn_once_test).performClick();
			assertEquals(bad, count, ps.getOnceTestCountFromRunningTbl());
		}
	}

	@Test
	public void choiceResetClearsChoiceRecordsOnly() throws InterruptedException {
		Plat_Settings_Activity s = openSettings();
		ProblemService ps = RalneBexApplication.getSingleDBInstance(s);
		// Seeds a choice record under 1001 and marks question 1 collected, so both counts start
		// above zero.
		ps.AddCollectRecord_toCollectTbl(1, "3", 1001);
		ps.setIsCollect(1, 1);
		try {
			int caseCollect = ps.countAllCollect_QA();
			assertTrue(caseCollect > 0 && ps.countAllSelCollect(1001) > 0);

			runReset(s, R.id.re_init_select);
			assertEquals(0, ps.countAllSelCollect(1001));
			assertEquals(caseCollect, ps.countAllCollect_QA());
		} finally {
			ps.setIsCollect(1, 0);
		}
	}

	@Test
	public void cacheResetClearsOnlyWhenConfirmed() throws InterruptedException {
		Plat_Settings_Activity s = openSettings();
		ACache cache = ACache.get(s.getApplicationContext());
		cache.put("CACHE_INDEX_SETTING_NEXT_MODE", "TEST_AUTO_NEXT_MODE_BTN");
		Globe.setmIsDbUpdateFlag(true);
		try {
			s.findViewById(R.id.re_init_cache).performClick();
			// Declining with the negative button must change neither the flag nor the cached
			// setting.
			ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();	// 否,保留记录
			assertTrue(Globe.ismIsDbUpdateFlag());
			assertEquals("TEST_AUTO_NEXT_MODE_BTN", cache.getAsString("CACHE_INDEX_SETTING_NEXT_MODE"));

			runReset(s, R.id.re_init_cache);
			assertFalse(Globe.ismIsDbUpdateFlag());
			assertNull(cache.getAsString("CACHE_INDEX_SETTING_NEXT_MODE"));
		} finally {
			Globe.setmIsDbUpdateFlag(false);
		}
	}
}

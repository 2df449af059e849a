/*
 * Drives the choice-question tab from its tiles through practice, answer sheet, wrong-question
 * book, study evaluation, category records and mock report. Each test starts from a new install,
 * hosts the tab fragment, taps a tile and builds the screen from the intent the tap started.
 * Questions are answered through answer(), which taps the option that matches or misses the stored
 * answer. Screens started for a result are linked by hand: the child's result code and intent are
 * passed to the parent with receiveResult, and the parent's next intent or page is then checked.
 */
package com.ralnebex.view_select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoicePracticeTest {
	/**
	 * Lists the option buttons in A to D order, so an index into "ABCD" picks its button.
	 */
	private static final int[] BTN = {R.id.txt_btnA, R.id.txt_btnB, R.id.txt_btnC, R.id.txt_btnD};
	private Application app;
	/**
	 * Comes fresh per test from the new install, so records and counts start from the asset's
	 * state.
	 */
	private ProblemService ps;

	// A new install for every test: the database is copied again from the asset.
	@Before
	public void newInstall() {
		app = RuntimeEnvironment.getApplication();
		ps = NewInstall.start();
	}

	// Taps a tile of the choice-question tab and returns the screen it asks for.
	private Intent tapTile(int tileId) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment_ExamSelect fragment = new Fragment_ExamSelect();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment's view exists only after the transaction is run and the looper is idled
		// above.
		fragment.getView().findViewById(tileId).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Fails early if the intent targets a different screen than expected.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// Turns to a question and answers it, rightly or wrongly.
	private ChoiceExamInfo answer(SelectQActivity_ViewFlow act, int index, boolean right) {
		ViewFlow vf = (ViewFlow) act.findViewById(R.id.viewflow);
		vf.setSelection(index);
		ChoiceExamInfo exam = act.probList.get(index);
		// Finds the position of the stored answer after trimming and upper-casing it. E.g. " c"
		// gives 2, so a right tap uses BTN[2] and a wrong one BTN[3]; for D, the wrong tap wraps
		// to A.
		int pos = "ABCD".indexOf(exam.getAnswer().trim().toUpperCase());
		vf.getSelectedView().findViewById(BTN[right ? pos : (pos + 1) % 4]).performClick();
		return exam;
	}

	/**
	 * Polls up to 200 times, running the main looper and then sleeping 20 ms, so it waits about
	 * four seconds at most. It returns the first activity started for a result, or null if none
	 * was started; an interrupt only ends that one sleep.
	 */
	private ShadowActivity.IntentForResult waitForResultStart(Activity act) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
			if (started != null) {
				return started;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	@Test
	public void dailyPracticeAnswersThenBackOpensTheReportWhichStartsAgain() {
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		// The daily practice holds ten questions.
		assertEquals(10, act.probList.size());
		answer(act, 0, true);
		answer(act, 1, false);

		// Back hands over to the report and keeps the practice open for its answer
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowActivity.IntentForResult started = waitForResultStart(act);
		assertNotNull(started);
		// Back opens the report for a result with request code 5011 instead of finishing.
		assertEquals(5011, started.requestCode);
		assertFalse(act.isFinishing());

		ChoiceTestReport_Activity report = open(ChoiceTestReport_Activity.class, started.intent);
		ListView lvReport = (ListView) report.findViewById(R.id.lv_report);
		// The report's last list row is the summary, with id 888; one right and one wrong out of
		// two gives 50%.
		TestRecordInfo summary = (TestRecordInfo) lvReport.getAdapter().getItem(lvReport.getAdapter().getCount() - 1);
		assertEquals(888, summary.getId());
		assertEquals(1, summary.getiRightCount());
		assertEquals(1, summary.getiWrongCount());
		assertTrue(((TextView) report.findViewById(R.id.report_info)).getText().toString().contains("50%"));

		report.findViewById(R.id.btn_report_again).performClick();
		assertTrue(report.isFinishing());
		// Feeds the report's result back to the practice, which then starts a new daily practice
		// in mode 1 and finishes itself.
		shadowOf(act).receiveResult(started.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
		Intent again = shadowOf(act).getNextStartedActivity();
		assertEquals(SelectQActivity_ViewFlow.class.getName(), again.getComponent().getClassName());
		assertEquals(1, ((TestModeInfoPar) again.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY)).getTestMode());
		assertTrue(act.isFinishing());
	}

	@Test
	public void backBeforeAnyAnswerLeavesWithoutAReport() {
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// With nothing answered, back finishes the practice and starts no report.
		assertTrue(act.isFinishing());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void pastPaperAnswerSheetJumpsToTheChosenQuestion() {
		Activity years = open(ExamYear_Activity.class, tapTile(R.id.exam_mode_simu));
		ListView lvYear = (ListView) years.findViewById(R.id.lv_exam_year);
		// The first paper year opens its practice.
		lvYear.performItemClick(null, 0, 0);
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, shadowOf(years).getNextStartedActivity());
		answer(act, 0, true);

		ViewFlow vf = (ViewFlow) act.findViewById(R.id.viewflow);
		vf.getSelectedView().findViewById(R.id.btnSimuFun).performClick();
		ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		// The answer-sheet button opens the sheet for a result with code 3001; its grid has one
		// cell per question, and its summary counts the one right answer.
		assertEquals(3001, started.requestCode);
		ChoiceSimuLog_Activity sheet = open(ChoiceSimuLog_Activity.class, started.intent);
		AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(R.id.simu_log_grid);
		assertEquals(act.probList.size(), grid.getAdapter().getCount());
		assertTrue(((TextView) sheet.findViewById(R.id.simu_log_info)).getText().toString().startsWith("答对 1 题"));

		// Tapping cell 4 closes the sheet; once its result is fed back, the practice shows the
		// question whose number is that cell's item.
		grid.performItemClick(null, 4, 4);
		assertTrue(sheet.isFinishing());
		shadowOf(act).receiveResult(started.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
		assertTrue(((TextView) vf.getSelectedView().findViewById(R.id.txtExamTitle)).getText().toString()
				.contains("第" + grid.getAdapter().getItem(4) + "题"));
	}

	@Test
	public void theWrongBookListsWhatWasAnsweredWrongOpensItAndClears() {
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		ChoiceExamInfo wrong = answer(act, 0, false);
		// Finishing ends this practice before the tab is hosted again.
		act.finish();

		ChoiceWrong_Activity book = open(ChoiceWrong_Activity.class, tapTile(R.id.exam_mode_mywrong));
		ListView lvWrong = (ListView) book.findViewById(R.id.lv_wrong);
		// One wrong answer gives two rows, the first holding a wrong count of 1. Tapping that row
		// opens a redo, for a result with code 4011, that holds only the missed question.
		assertEquals(2, lvWrong.getAdapter().getCount());
		assertEquals(1, ((TestRecordInfo) lvWrong.getAdapter().getItem(0)).getiWrongCount());
		lvWrong.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
		assertEquals(4011, started.requestCode);
		SelectQActivity_ViewFlow redo = open(SelectQActivity_ViewFlow.class, started.intent);
		assertEquals(1, redo.probList.size());
		assertEquals(wrong.getId(), redo.probList.get(0).getId());

		book.findViewById(R.id.btn_wrong_clear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming the clear leaves no grouped wrong records, so the query returns null and the
		// list on screen is emptied.
		dialog.findViewById(R.id.button1).performClick();
		assertNull(ps.getTestRecord_GroupByType(null, TestRecordInfo.GROUP_WITH_WRONG, 5, null));
		assertEquals(0, lvWrong.getAdapter().getCount());
	}

	@Test
	public void theStudyEvaluationListsTheDaysRecords() {
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		answer(act, 0, true);
		answer(act, 1, false);
		act.finish();

		ChoiceTestEvalu_Activity evalu = open(ChoiceTestEvalu_Activity.class, tapTile(R.id.exam_evalu_test));
		ListView lvDay = (ListView) evalu.findViewById(R.id.lv_evalu_day);
		// Expects two rows, the first dated today; the summary line is derived from one right and
		// one wrong answer.
		assertEquals(2, lvDay.getAdapter().getCount());
		assertEquals(DateUtils.getCurrentDayStr(), ((TestRecordInfo) lvDay.getAdapter().getItem(0)).getDate());
		assertEquals("共答对 1 题，答错 1 题，正确率 50%",
				((TextView) evalu.findViewById(R.id.evalu_info)).getText().toString());
		ListView lvType = (ListView) evalu.findViewById(R.id.lv_evalu_type);
		// Expects at least two type rows, without assuming how many categories the asset holds.
		assertTrue(lvType.getAdapter().getCount() >= 2);
	}

	// Taps the wrong count of a record row and returns the practice it opens.
	private Intent tapWrongCount(Activity act, int listId, int row) {
		ListView lv = (ListView) act.findViewById(listId);
		// The row view is built from the adapter, so it needs no layout in the ListView before its
		// wrong count is tapped.
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.type_wrong).performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void aFinishedCategoryShowsItsRecordWhichOpensItsWrongQuestions() {
		// Grants a registration valid to a far-future date for this device's id before a whole
		// category is answered.
		ps.updateUserAuthVip1("2099-12-31", DeviceUtility.getDeviceID(app));
		ExamType_Activity types = open(ExamType_Activity.class, tapTile(R.id.exam_mode_type));
		ListView lvType = (ListView) types.findViewById(R.id.lv_exam_type);
		// The first row is tapped three times; the next started intent after that is the category
		// practice, which is kept to reopen it later.
		lvType.performItemClick(null, 0, 0);
		lvType.performItemClick(null, 0, 0);
		lvType.performItemClick(null, 0, 0);
		Intent byType = shadowOf(types).getNextStartedActivity();
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, byType);
		int count = act.probList.size();
		// Only question 0 is answered wrong, so the record must show count - 1 right and 1 wrong;
		// e.g. 12 questions give 11 and 1.
		ChoiceExamInfo wrong = answer(act, 0, false);
		for (int i = 1; i < count; i++) {
			answer(act, i, true);
		}
		act.finish();

		// the finished category offers its record ("否,查看记录")
		act = open(SelectQActivity_ViewFlow.class, byType);
		// Reopening the finished category shows a dialog whose positive button opens the
		// category's record.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ChoiceTestTypeRecord_Activity record = open(ChoiceTestTypeRecord_Activity.class, shadowOf(act).getNextStartedActivity());
		ListView lvRecord = (ListView) record.findViewById(R.id.lv_type_record);
		assertEquals(1, lvRecord.getAdapter().getCount());
		TestRecordInfo rec = (TestRecordInfo) lvRecord.getAdapter().getItem(0);
		assertEquals(count - 1, rec.getiRightCount());
		assertEquals(1, rec.getiWrongCount());

		Intent review = tapWrongCount(record, R.id.lv_type_record, 0);
		// The wrong count opens a review in mode 4 holding only the question answered wrong.
		assertEquals(4, ((TestModeInfoPar) review.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY)).getTestMode());
		SelectQActivity_ViewFlow redo = open(SelectQActivity_ViewFlow.class, review);
		assertEquals(1, redo.probList.size());
		assertEquals(wrong.getId(), redo.probList.get(0).getId());
	}

	@Test
	public void theMockReportListsAnAnsweredPaperAndOpensItsWrongQuestions() {
		ExamYear_Activity years = open(ExamYear_Activity.class, tapTile(R.id.exam_mode_simu));
		((ListView) years.findViewById(R.id.lv_exam_year)).performItemClick(null, 0, 0);
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, shadowOf(years).getNextStartedActivity());
		ChoiceExamInfo wrong = answer(act, 0, false);
		answer(act, 1, true);
		act.finish();

		ChoiceTestEvalu_Activity rpt = open(ChoiceTestEvalu_Activity.class, tapTile(R.id.exam_mode_simu_rpt));
		assertEquals("共答对 1 题，答错 1 题，正确率 50%",
				((TextView) rpt.findViewById(R.id.evalu_info)).getText().toString());
		ListView lvType = (ListView) rpt.findViewById(R.id.lv_evalu_type);
		TestRecordInfo first = (TestRecordInfo) lvType.getAdapter().getItem(0);
		assertEquals(1, first.getiWrongCount());
		Intent review = tapWrongCount(rpt, R.id.lv_evalu_type, 0);
		// The mock report's wrong count opens a review in mode 11 holding only the missed
		// question.
		assertEquals(11, ((TestModeInfoPar) review.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY)).getTestMode());
		SelectQActivity_ViewFlow redo = open(SelectQActivity_ViewFlow.class, review);
		assertEquals(1, redo.probList.size());
		assertEquals(wrong.getId(), redo.probList.get(0).getId());
	}

	@Test
	public void pastTheFreeLimitAnAnswerBringsTheRegistrationPrompt() {
		// Sets a select-question answer count of 60, which the test treats as past the free limit.
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 1, 60);
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		answer(act, 0, true);
		// Runs the main-looper work before the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NiftyDialogBuilder);
		assertTrue(dialog.isShowing());
		assertEquals("软件注册提醒", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
		// The answer given past the limit must not leave a daily record.
		assertNull(ps.getDayTestRecord());
	}

	// The auto-next setting (1001 off, 1002 after a right answer) decides whether the answer opens.
	@Test
	public void theAutoNextSettingDecidesWhenTheAnswerOpens() {
		SelectQActivity_ViewFlow act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		answer(act, 0, false);
		View page = ((ViewFlow) act.findViewById(R.id.viewflow)).getSelectedView();
		// With the default setting, a wrong answer leaves the answer text hidden.
		assertEquals(View.GONE, page.findViewById(R.id.txtFillAnswer).getVisibility());
		act.finish();

		// With 1002 in the running table, a right answer then shows the answer text with its
		// congratulation.
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL, "1002");
		act = open(SelectQActivity_ViewFlow.class, tapTile(R.id.exam_mode_daytest));
		answer(act, 0, true);
		page = ((ViewFlow) act.findViewById(R.id.viewflow)).getSelectedView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.txtFillAnswer).getVisibility());
		assertTrue(((TextView) page.findViewById(R.id.txtFillAnswer)).getText().toString().startsWith("恭喜您答对了"));
	}
}

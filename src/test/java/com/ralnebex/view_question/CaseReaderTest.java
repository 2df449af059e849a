/*
 * Checks the case-analysis readers: the question tab's counters, showing sub-questions, answers
 * and notes on a page, the registration prompt, and paging in the three reader activities. Each
 * test gets a new install. Readers are built either from the intent the tab's tile started or from
 * paper(), which opens one year's paper directly. Pages are found through the reader's ViewFlow
 * or, for the pager reader, by matching the title suffix among the pager's children. Swipes are
 * sent as plain down, move and up touch events.
 */
package com.ralnebex.view_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The case-analysis readers. */
@RunWith(RobolectricTestRunner.class)
public class CaseReaderTest {
	/**
	 * Holds the fresh database service from the new install; tests write to it directly to set up
	 * notes and answer counts.
	 */
	private ProblemService ps;

	// A new install for every test (the DB service lives in static fields).
	@Before
	public void newInstall() {
		ps = NewInstall.start();
	}

	/** The tab hosted as MainActivity hosts it; the fragment is resumed. */
	public static ActivityController<FragmentActivity> hostTab(Fragment tab) {
		// setup() brings the host to resumed before the fragment is added. The pending transaction
		// and the main looper are then run, so the fragment's view exists and its resume work has
		// finished before the caller looks.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	/**
	 * Taps a tile and returns the intent it started, or null if it started none.
	 */
	public static Intent clickTile(Activity host, int tileId) {
		host.findViewById(tileId).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	/**
	 * Builds an intent that opens the given reader on one year's paper, with fixed mode and type
	 * values, without going through the tab.
	 */
	public static Intent paper(Class<?> reader, String year) {
		TestModeInfoPar par = new TestModeInfoPar();
		par.setTestMode(7);
		par.setTestType(4);
		par.setStrSimuYear(year);
		return new Intent(RuntimeEnvironment.getApplication(), reader).putExtra(QuestionTest_ViewFlow.MODE_KEY, par);
	}

	public static View page(Activity reader) {
		return ((ViewFlow) reader.findViewById(R.id.viewflow)).getSelectedView();
	}

	/**
	 * Sends a right-to-left swipe over 40 ms: down at x 300, through 150, up at 20, a 280-pixel
	 * leftward move along one row.
	 */
	static void swipeToNext(Activity reader) {
		long t = SystemClock.uptimeMillis();
		View flow = reader.findViewById(R.id.viewflow);
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 100, 0));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void readingACaseQuestionShowsItsSubQuestionAndAnswerAndCountsItReadAndCollected() {
		ActivityController<FragmentActivity> host = hostTab(new Fragment_ExamQuestion());
		assertEquals(" 已阅0题", text(host.get().getWindow().getDecorView(), R.id.question_readCnt));
		Intent daily = clickTile(host.get(), R.id.exam_mode_daytest);
		assertEquals(QuestionTest_ViewFlow.class.getName(), daily.getComponent().getClassName());

		Activity reader = Robolectric.buildActivity(QuestionTest_ViewFlow.class, daily).setup().get();
		View page = page(reader);
		// the free year's unread questions, in random order: 第1题 (master 1) or 第2题 (master 2)
		boolean first = text(page, R.id.txtExamTitle).endsWith("2015上半年_第1题");
		assertEquals(View.GONE, page.findViewById(R.id.txt_ques1).getVisibility());
		page.findViewById(R.id.btn_ques1).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_ques1).getVisibility());
		// Which texts are expected depends on which question came first.
		assertEquals(first ? "请指出小王在制定项目管理计划时存在的问题。" : "开发团队选择原型法是否合理？为什么？", text(page, R.id.txt_ques1));

		page.findViewById(R.id.menu_answer1).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.txtAnsInfo1).getVisibility());
		assertTrue(text(page, R.id.txtAnsInfo1).startsWith("参考答案：\n " + (first ? "未组织干系人参与" : "合理。")));
		assertEquals("隐藏答案", text(page, R.id.menu_answer1));

		// After the question is marked read, the button's label offers to set it back to unread.
		page.findViewById(R.id.btn_func_read).performClick();
		assertEquals("初始为未读", text(page, R.id.btn_func_read));
		page.findViewById(R.id.btn_func_collect).performClick();

		// a swipe to the next question: its answers are hidden, and its buttons say so
		swipeToNext(reader);
		// After the swipe the page is the other question, and its answer row starts hidden again
		// even though the previous page's was shown.
		assertTrue(text(page(reader), R.id.txtExamTitle).endsWith(first ? "第2题" : "第1题"));
		assertEquals(View.GONE, page(reader).findViewById(R.id.txtAnsInfo1).getVisibility());
		assertEquals("查看答案", text(page(reader), R.id.menu_answer1));

		// Pausing and resuming the host is what makes the tab read its counters again; on the new
		// install, the one read and one collected come from this test alone.
		host.pause().resume();
		View tab = host.get().getWindow().getDecorView();
		assertEquals(" 已阅1题", text(tab, R.id.question_readCnt));
		assertEquals(" 收藏1题", text(tab, R.id.questxtcnt_collect));
	}

	@Test
	public void collapsingTheMainQuestionKeepsSubQuestionOnesAnswerRow() {
		View page = page(Robolectric.buildActivity(QuestionTest_ViewFlow.class, paper(QuestionTest_ViewFlow.class, "2015上半年")).setup().get());
		page.findViewById(R.id.btn_ques1).performClick();
		// Opening sub-question 1 shows its button row, which must stay visible when the main
		// question is expanded and then collapsed.
		assertEquals(View.VISIBLE, page.findViewById(R.id.ques_funbtn1).getVisibility());
		page.findViewById(R.id.btn_question).performClick();	// expand
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_questionInfo).getVisibility());
		page.findViewById(R.id.btn_question).performClick();	// collapse
		assertEquals(View.GONE, page.findViewById(R.id.txt_questionInfo).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ques_funbtn1).getVisibility());
	}

	@Test
	public void theNoteEditorShowsTheNoteJustSavedOrCleared() {
		// Stores a note for question 1 under 1002 before the reader opens, so the editor has
		// something to load.
		ps.updateExamBeizhu(1, "旧批注", 1002);
		Activity reader = Robolectric.buildActivity(QuestionTest_ViewFlow.class, paper(QuestionTest_ViewFlow.class, "2015上半年")).setup().get();
		View page = page(reader);
		EditText note = (EditText) page.findViewById(R.id.beizhu_edit_view);
		page.findViewById(R.id.menu_beizhu_show).performClick();
		assertEquals("旧批注", note.getText().toString());
		note.setText("新批注");
		page.findViewById(R.id.menu_beizhu_submit).performClick();
		page.findViewById(R.id.menu_beizhu_show).performClick();	// closed
		page.findViewById(R.id.menu_beizhu_show).performClick();	// open again
		assertEquals("新批注", note.getText().toString());

		// An empty submit asks for confirmation; the positive button then clears the note.
		note.setText("");
		page.findViewById(R.id.menu_beizhu_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();	// 确认，清除批注
		page.findViewById(R.id.menu_beizhu_show).performClick();
		page.findViewById(R.id.menu_beizhu_show).performClick();
		assertEquals("", note.getText().toString());

		// the next question has no note: its editor starts empty
		note.setText("未提交");
		// Typed but unsubmitted text must not carry over to the next page's editor.
		swipeToNext(reader);
		page(reader).findViewById(R.id.menu_beizhu_show).performClick();
		assertEquals("", ((EditText) page(reader).findViewById(R.id.beizhu_edit_view)).getText().toString());
	}

	@Test
	public void pastTwentyAnswersAnUnregisteredUserGetsTheRegistrationPromptOutsideTheFreeYear() {
		// Records twenty-one answers, one past twenty.
		for (int i = 0; i < 21; i++) {
			ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 1, 1);
		}
		View page = page(Robolectric.buildActivity(QuestionTest_ViewFlow.class, paper(QuestionTest_ViewFlow.class, "2016下半年")).setup().get());
		page.findViewById(R.id.btn_ques1).performClick();
		page.findViewById(R.id.menu_answer1).performClick();
		// Outside the free year the answer stays hidden and the prompt dialog is shown; the free
		// year below still shows the answer with the same count.
		assertEquals(View.GONE, page.findViewById(R.id.txtAnsInfo1).getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		page = page(Robolectric.buildActivity(QuestionTest_ViewFlow.class, paper(QuestionTest_ViewFlow.class, "2015上半年")).setup().get());
		page.findViewById(R.id.btn_ques1).performClick();
		page.findViewById(R.id.menu_answer1).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.txtAnsInfo1).getVisibility());
	}

	@Test
	public void theActivityReaderPagesToTheNextQuestionOnAFling() {
		Activity reader = Robolectric.buildActivity(QuestionTest_Activity.class, paper(QuestionTest_Activity.class, "2016下半年")).setup().get();
		View root = reader.getWindow().getDecorView();
		assertTrue(text(root, R.id.txtExamTitle).endsWith("2016下半年_第1题"));
		long t = SystemClock.uptimeMillis();
		// Sends the fling to the activity rather than to a view: a 500-pixel leftward move within
		// 40 ms.
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 350, 400, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
		assertTrue(text(root, R.id.txtExamTitle).endsWith("2016下半年_第2题"));
		assertEquals("某单位信息系统上线后发生数据泄露事件，调查发现系统未做访问控制，管理员口令长期未修改。", text(root, R.id.txt_questionInfo));
	}

	@Test
	public void thePagerReaderMarksTheShownQuestionReadAndPagesToTheNext() {
		Activity reader = Robolectric.buildActivity(QuestionTest_Activity_ViewPager.class, paper(QuestionTest_Activity_ViewPager.class, "2016下半年")).setup().get();
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager_questi);
		// The pager builds its pages on the main looper, so the looper is run before pages are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		pageOf(pager, "第1题").findViewById(R.id.btn_func_read).performClick();
		// The read list for a default mode parameter then prints as exactly [3], a single entry.
		assertEquals("[3]", ps.getMyReadIdx_MQ(new TestModeInfoPar()).toString());

		// Switches pages without smooth scrolling, then runs the looper so the page is built.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(text(pageOf(pager, "第2题"), R.id.txt_ques1).startsWith("请从技术角度"));

		// settled on the first page, one drag to the next counts once toward leaving
		pager.setCurrentItem(0, false);
		// Sends an empty drag first, then one drag of 160 pixels to the left in eight steps; after
		// both, the reader must still be open.
		pager.beginFakeDrag();
		pager.endFakeDrag();
		pager.beginFakeDrag();
		for (int i = 0; i < 8; i++) {
			pager.fakeDragBy(-20);
		}
		pager.endFakeDrag();
		assertFalse(reader.isFinishing());
	}

	/**
	 * The pager's children are the pages it keeps built, not in order, so a page is found by the
	 * suffix of its title; returns null when that page isn't built.
	 */
	static View pageOf(ViewPager pager, String bianhao) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.txtExamTitle).endsWith(bianhao)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}

/*
 * Exercises the list screens opened from the question and choice tabs: the category tree,
 * favourites, notes, read list and year list. Each test starts from a new install, hosts a tab
 * fragment with the helpers from `CaseReaderTest`, clicks a tile to get the intent it starts, and
 * builds the target activity with `follow`. Rows are built straight from each list's adapter, so
 * checks see them as the adapter binds them at that moment. Several tests seed reads, favourites
 * or notes through `ProblemService`, or act on a reader page. They then check that the lists show
 * it, or, after returning to a list, that its counts and percentages were worked out again.
 */
package com.ralnebex.mainview;

import static com.ralnebex.view_question.CaseReaderTest.clickTile;
import static com.ralnebex.view_question.CaseReaderTest.hostTab;
import static com.ralnebex.view_question.CaseReaderTest.page;
import static com.ralnebex.view_question.CaseReaderTest.paper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.view_question.Fragment_ExamQuestion;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.Fragment_ExamSelect;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The category, favourite/read/note and year lists of both tabs. */
@RunWith(RobolectricTestRunner.class)
public class CaseListsTest {
	/**
	 * Handed over by `NewInstall.start()` for each test. It seeds data and checks database counts
	 * directly.
	 */
	private ProblemService ps;

	@Before
	public void newInstall() {
		ps = NewInstall.start();
	}

	/**
	 * Throws if the id is missing from the tree (null) or is not a `TextView` (class cast).
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Each call passes a null convert view, so a new row is bound from the adapter's current data.
	 * A call after a data change shows the new values.
	 */
	static View row(Activity list, int listId, int pos) {
		ListView lv = (ListView) list.findViewById(listId);
		return lv.getAdapter().getView(pos, null, lv);
	}

	/**
	 * Uses the same position for the view, the click and the item id, so it assumes the list has
	 * no header rows.
	 */
	static void clickRow(Activity list, int listId, int pos) {
		ListView lv = (ListView) list.findViewById(listId);
		lv.performItemClick(row(list, listId, pos), pos, lv.getAdapter().getItemId(pos));
	}

	/**
	 * The target class is checked before the build. A wrong target then fails with both class
	 * names instead of a cast or lifecycle error.
	 */
	static <T extends Activity> T follow(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theCategoryListOpensPracticeOnThatCategory() {
		Activity tab = hostTab(new Fragment_ExamSelect()).get();
		ExamType_Activity types = follow(ExamType_Activity.class, clickTile(tab, R.id.exam_mode_type));
		// Row 0 of the top level: its name label and its total and not-done counts for the choice
		// questions of the new install.
		assertEquals("项目管理知识  >", text(row(types, R.id.lv_exam_type, 0), R.id.tv_type_name));
		assertEquals("共12题  未做12题", text(row(types, R.id.lv_exam_type, 0), R.id.tv_type_count));
		// A click on a row with children reloads the same activity's list with that row's
		// children. Two clicks go two levels deep, and only the third, on a leaf, starts practice.
		clickRow(types, R.id.lv_exam_type, 0);
		clickRow(types, R.id.lv_exam_type, 0);		// 项目整体管理
		assertEquals("项目章程与计划", text(row(types, R.id.lv_exam_type, 0), R.id.tv_type_name));
		clickRow(types, R.id.lv_exam_type, 0);

		// The leaf's practice settings travel as the parcelable under `MODE_KEY`: test mode 2 and
		// problem type 3.
		Intent practice = shadowOf(types).getNextStartedActivity();
		TestModeInfoPar par = practice.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		assertEquals(2, par.getTestMode());
		assertEquals(3, par.getProbType());
		Activity test = follow(SelectQActivity_ViewFlow.class, practice);
		// Either of the two questions of this leaf is accepted as the first page shown.
		assertTrue(Arrays.asList("项目章程由谁发布？", "制定项目章程的主要输入是？").contains(text(page(test), R.id.txtFillContent)));
	}

	@Test
	public void unmarkingAReadCaseKeepsTheOtherReadsOfItsParentCategory() {
		// A case is marked read before the list opens, so the top row starts at 2 cases with 1
		// unread.
		ps.setEQ_ReadFlag(3, 1, 7);		// 进度计算 is read already
		Activity tab = hostTab(new Fragment_ExamQuestion()).get();
		ExamType_Activity types = follow(ExamType_Activity.class, clickTile(tab, R.id.exam_mode_type));
		assertEquals("共2题  未阅1题", text(row(types, R.id.lv_exam_type, 0), R.id.tv_type_count));
		clickRow(types, R.id.lv_exam_type, 0);
		clickRow(types, R.id.lv_exam_type, 0);
		clickRow(types, R.id.lv_exam_type, 0);		// 项目章程与计划
		Intent reading = shadowOf(types).getNextStartedActivity();
		View page = page(follow(QuestionTest_ViewFlow.class, reading));
		// The read button toggles. Pressing it twice leaves the case unread again, so the reads
		// stored for the category should end where they began.
		page.findViewById(R.id.btn_func_read).performClick();		// read
		page.findViewById(R.id.btn_func_read).performClick();		// unread again
		// Handing back the reader's result as Android would on its return makes the list reload
		// the level it is on. The leaf's level now shows its own single case as unread.
		shadowOf(types).receiveResult(reading, Activity.RESULT_CANCELED, null);
		assertEquals("共1题  未阅1题", text(row(types, R.id.lv_exam_type, 0), R.id.tv_type_count));
		// Two back presses climb the tree within the same activity. The top row must still count
		// the read seeded earlier, so unmarking one case has not cleared other reads under the
		// same parent.
		types.onBackPressed();
		types.onBackPressed();
		assertEquals("共2题  未阅1题", text(row(types, R.id.lv_exam_type, 0), R.id.tv_type_count));
	}

	@Test
	public void favouritesAndNotesListShowWhatWasCollectedOrNotedAndOpenIt() {
		// A reader opened straight on the paper, not through a list. It adds a favourite and a
		// note on its first case, which the tab's lists must then show.
		View read = page(Robolectric.buildActivity(QuestionTest_ViewFlow.class, paper(QuestionTest_ViewFlow.class, "2015上半年")).setup().get());
		read.findViewById(R.id.btn_func_collect).performClick();
		read.findViewById(R.id.menu_beizhu_show).performClick();
		((EditText) read.findViewById(R.id.beizhu_edit_view)).setText("三大基准要记牢");
		// Submit stores the text typed into the note editor.
		read.findViewById(R.id.menu_beizhu_submit).performClick();
		Activity tab = hostTab(new Fragment_ExamQuestion()).get();

		MyCollectTest_Activity collect = follow(MyCollectTest_Activity.class, clickTile(tab, R.id.exam_mode_mycollect));
		// The favourites list groups by category, with the number of favourites under each.
		assertEquals("项目整体管理", text(row(collect, R.id.lv_collect_type, 0), R.id.tv_collect_type));
		assertEquals("共1题", text(row(collect, R.id.lv_collect_type, 0), R.id.tv_collect_count));
		clickRow(collect, R.id.lv_collect_type, 0);
		// The category row opens a reader on the favourite. Its title ends with the year and
		// question number, and its collect button shows the state it has now.
		View opened = page(follow(QuestionTest_ViewFlow.class, shadowOf(collect).getNextStartedActivity()));
		assertTrue(text(opened, R.id.txtExamTitle).endsWith("2015上半年_第1题"));
		assertEquals("取消收藏", text(opened, R.id.btn_func_collect));

		MyCollectTest_Activity notes = follow(MyCollectTest_Activity.class, clickTile(tab, R.id.exam_mode_mybeizhu));
		clickRow(notes, R.id.lv_collect_type, 1);		// 统计汇总
		opened = page(follow(QuestionTest_ViewFlow.class, shadowOf(notes).getNextStartedActivity()));
		// The note editor opened on that case shows the text saved from the first reader.
		opened.findViewById(R.id.menu_beizhu_show).performClick();
		assertEquals("三大基准要记牢", text(opened, R.id.beizhu_edit_view));

		// choice questions: a favourite and a note, listed under their categories
		ps.AddCollectRecord_toCollectTbl(12, "14", 1001);
		ps.updateExamBeizhu(12, "对称加密", 1001);
		ps.AddCollectRecord_toCollectTbl(23, "14", 1001);	// a second favourite, with no note
		Activity choiceTab = hostTab(new Fragment_ExamSelect()).get();
		collect = follow(MyCollectTest_Activity.class, clickTile(choiceTab, R.id.exam_mode_mycollect));
		assertEquals("网络与信息安全", text(row(collect, R.id.lv_collect_type, 0), R.id.tv_collect_type));
		clickRow(collect, R.id.lv_collect_type, 0);
		Intent favourites = shadowOf(collect).getNextStartedActivity();
		// Favourite practice uses test mode 6.
		assertEquals(6, ((TestModeInfoPar) favourites.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY)).getTestMode());
		ViewFlow flow = (ViewFlow) follow(SelectQActivity_ViewFlow.class, favourites).findViewById(R.id.viewflow);
		flow.getSelectedView().findViewById(R.id.menu_beizhu_show).performClick();
		// The first page is question 12, whose stored note shows in its editor.
		assertEquals("对称加密", text(flow.getSelectedView(), R.id.beizhu_edit_view));
		flow.setSelection(1);	// the note editor of the next question holds its own (empty) note
		flow.getSelectedView().findViewById(R.id.menu_beizhu_show).performClick();
		assertEquals("", text(flow.getSelectedView(), R.id.beizhu_edit_view));
		// The choice tab's notes list. Only question 12 has a note, so its one category opens a
		// test on that question.
		notes = follow(MyCollectTest_Activity.class, clickTile(choiceTab, R.id.exam_mode_mybeizhu));
		clickRow(notes, R.id.lv_collect_type, 0);
		Activity test = follow(SelectQActivity_ViewFlow.class, shadowOf(notes).getNextStartedActivity());
		assertEquals("下列属于对称加密算法的是？", text(page(test), R.id.txtFillContent));
	}

	@Test
	public void clearAllEmptiesTheReadList() {
		// One case is read, so the read list starts with rows and its empty label hidden.
		ps.setEQ_ReadFlag(1, 1, 3);
		MyCollectTest_Activity read = follow(MyCollectTest_Activity.class, clickTile(hostTab(new Fragment_ExamQuestion()).get(), R.id.exam_mode_read));
		assertEquals(View.GONE, read.findViewById(R.id.tv_collect_empty).getVisibility());
		read.findViewById(R.id.btn_clear_all).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm button of the clear-all dialog. Clearing has to reach both the screen (empty
		// label, zero rows) and the database (zero reads).
		confirm.findViewById(R.id.button1).performClick();
		assertEquals(View.VISIBLE, read.findViewById(R.id.tv_collect_empty).getVisibility());
		assertEquals(0, ((ListView) read.findViewById(R.id.lv_collect_type)).getAdapter().getCount());
		assertEquals(0, ps.countAllRead_QA());
	}

	@Test
	public void theYearListShowsProgressAfterReadingAPaper() {
		Activity tab = hostTab(new Fragment_ExamQuestion()).get();
		// The controller is kept so the test can later take the list through pause, stop and
		// restart.
		ActivityController<ExamYear_Activity> years = Robolectric.buildActivity(ExamYear_Activity.class, clickTile(tab, R.id.exam_mode_simu)).setup();
		// Row 1 is the 2015上半年 paper. Row 0, another year, is the one that must stay at 0%.
		View row = row(years.get(), R.id.lv_exam_year, 1);
		assertTrue(text(row, R.id.tv_year).startsWith("2015上半年_"));
		assertEquals("0%", text(row, R.id.tvProcess));
		clickRow(years.get(), R.id.lv_exam_year, 1);
		View page = page(follow(QuestionTest_ViewFlow.class, shadowOf(years.get()).getNextStartedActivity()));
		page.findViewById(R.id.btn_func_read).performClick();

		// The list started a new copy of itself, so the progress is checked on a fresh instance
		// built from that intent.
		years.pause().stop().restart();		// back to the list: it starts itself again
		ExamYear_Activity again = follow(ExamYear_Activity.class, shadowOf(years.get()).getNextStartedActivity());
		// One read case out of the paper's two cases gives 50%.
		assertEquals("50%", text(row(again, R.id.lv_exam_year, 1), R.id.tvProcess));
		assertEquals("0%", text(row(again, R.id.lv_exam_year, 0), R.id.tvProcess));
	}

	@Test
	public void theYearListShowsProgressAndAccuracyAfterAnsweringAPaper() {
		Activity tab = hostTab(new Fragment_ExamSelect()).get();
		ActivityController<ExamYear_Activity> years = Robolectric.buildActivity(ExamYear_Activity.class, clickTile(tab, R.id.exam_mode_simu)).setup();
		assertTrue(text(row(years.get(), R.id.lv_exam_year, 1), R.id.tv_year).startsWith("2015上半年_"));
		clickRow(years.get(), R.id.lv_exam_year, 1);
		ActivityController<SelectQActivity_ViewFlow> test = Robolectric.buildActivity(SelectQActivity_ViewFlow.class, shadowOf(years.get()).getNextStartedActivity()).setup();
		View page = page(test.get());
		assertEquals("项目章程由谁发布？", text(page, R.id.txtFillContent));
		// One answer is given before leaving the test.
		page.findViewById(R.id.txt_btnB).performClick();		// right
		// The test activity goes through pause, stop and destroy, as when it is left, before the
		// list restarts.
		test.pause().stop().destroy();

		years.pause().stop().restart();
		ExamYear_Activity again = follow(ExamYear_Activity.class, shadowOf(years.get()).getNextStartedActivity());
		// 1 × 100 / 75 is 1.33, which shows as 1%. The one answer is right, so accuracy is 100%.
		assertEquals("1%", text(row(again, R.id.lv_exam_year, 1), R.id.tvProcess));		// 1 of 75
		assertEquals("100%", text(row(again, R.id.lv_exam_year, 1), R.id.tv_rate));
	}
}

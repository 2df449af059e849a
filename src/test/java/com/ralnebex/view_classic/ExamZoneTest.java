/*
 * Robolectric tests of the exam-zone tab, each starting from a fresh install and, where
 * registration matters, from a registered user whose life date is far ahead. Every flow starts the
 * same way: a tile of a Fragment_MyClassic hosted in a bare FragmentActivity is tapped, and the
 * started intent is checked against the expected activity class before that activity is built from
 * it. The tests cover a mock paper answered with one wrong choice and then reviewed, and the form,
 * chart and goods categories opening their detail pages. They also cover the chapter and
 * knowledge-point counts, and the registration prompt that closes the screen for an unregistered
 * user.
 */
package com.ralnebex.view_classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamZoneTest {
	/**
	 * Both arrays are indexed by option position, 0 to 3 for A to D: BTN holds the answer buttons
	 * and ANS the option texts that the review colours.
	 */
	private static final int[] BTN = {R.id.txt_btnA, R.id.txt_btnB, R.id.txt_btnC, R.id.txt_btnD};
	private static final int[] ANS = {R.id.ansTextA, R.id.ansTextB, R.id.ansTextC, R.id.ansTextD};
	private Application app;
	private ProblemService ps;

	// A new install for every test: the database is copied again from the asset.
	@Before
	public void newInstall() {
		app = RuntimeEnvironment.getApplication();
		// Screen contents are compared with what this ProblemService returns from the freshly
		// copied database.
		ps = NewInstall.start();
	}

	private void register() {
		// The life date is bound to this device's id, so the registration checks made when a
		// screen opens pass for the whole test; it must run before the tile is tapped.
		ps.updateUserAuthVip1("2099-12-31", DeviceUtility.getDeviceID(app));
	}

	// Taps an entry of the exam-zone tab and returns the screen it asks for.
	private Intent tapTile(int tileId) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment_MyClassic fragment = new Fragment_MyClassic();
		// The fragment goes into the host's content view, and the pending transaction is executed
		// at once so getView is not null when the tile is clicked.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		fragment.getView().findViewById(tileId).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// The target class is checked first, so a wrong route fails with both class names shown
		// instead of with a cast error.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private Classic_Detail_ViewFlow openFirstFormCategory() {
		Form_Type3_Act forms = open(Form_Type3_Act.class, tapTile(R.id.exam_classic_calcu));
		// Row 0 of the form list is clicked; its category is the one whose pages the detail screen
		// then shows.
		forms.listView.performItemClick(null, 0, 0);
		return open(Classic_Detail_ViewFlow.class, shadowOf(forms).getNextStartedActivity());
	}

	@Test
	public void aMockPaperIsAnsweredAndThenReviewed() {
		register();
		SelectQActivity_ViewFlow paper = open(SelectQActivity_ViewFlow.class, tapTile(R.id.classic_selexam1));
		ViewFlow vf = (ViewFlow) paper.findViewById(R.id.viewflow);
		int count = vf.getAdapter().getCount();
		assertEquals(10, count);
		// The expected answers are indexed by page position i below, so this list must come back
		// in the order in which the ViewFlow shows the questions.
		List<ChoiceExamInfo> shown = ps.getClassic_SimuProbsByYear("2018年_模拟卷1");
		for (int i = 0; i < count; i++) {
			vf.setSelection(i);
			// pos is the index of the right letter; only page 0 gets the next option instead. For
			// example, answer C gives pos 2 and taps D, and answer D gives (3+1)%4 = 0 and taps A.
			int pos = "ABCD".indexOf(shown.get(i).getAnswer().trim().toUpperCase());
			vf.getSelectedView().findViewById(BTN[i == 0 ? (pos + 1) % 4 : pos]).performClick();
		}
		// Once the paper is answered this reads 0; in the unregistered test, where taps are not
		// taken, it stays 1.
		assertEquals(0, ps.isExistsClassicSimuProbByYear("2018年_模拟卷1"));
		paper.finish();

		// the finished paper offers to redo it or to see the record
		SelectQActivity_ViewFlow again = open(SelectQActivity_ViewFlow.class, tapTile(R.id.classic_selexam1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Nine of the ten answers are right, so the record reports 90%.
		assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("正确率为 90%"));
		// button1 starts the review, whose intent carries test mode 23.
		dialog.findViewById(R.id.button1).performClick();
		Intent review = shadowOf(again).getNextStartedActivity();
		assertEquals(23, ((TestModeInfoPar) review.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY)).getTestMode());
		SelectQActivity_ViewFlow reviewed = open(SelectQActivity_ViewFlow.class, review);
		ViewFlow vfReview = (ViewFlow) reviewed.findViewById(R.id.viewflow);
		assertEquals(10, vfReview.getAdapter().getCount());
		// the review shows the wrong first answer in red
		int wrongPos = ("ABCD".indexOf(shown.get(0).getAnswer().trim().toUpperCase()) + 1) % 4;
		TextView option = (TextView) vfReview.getSelectedView().findViewById(ANS[wrongPos]);
		assertEquals(app.getResources().getColor(R.color.red), option.getCurrentTextColor());
	}

	@Test
	public void aRegisteredUserOpensTheFirstFormCategorysPages() {
		register();
		Classic_Detail_ViewFlow detail = openFirstFormCategory();
		ViewFlow vf = (ViewFlow) detail.findViewById(R.id.viewflow);
		// The expected page count comes from the first entry of the static testRecordList, the
		// same row that was clicked.
		int expected = Form_Type3_Act.testRecordList.get(0).getFormCount();
		assertEquals(expected, vf.getAdapter().getCount());
		String name = ((TextView) vf.getSelectedView().findViewById(R.id.detail_name)).getText().toString();
		assertFalse(name.isEmpty());
		// Tapping the answer button reveals that page's answer.
		vf.getSelectedView().findViewById(R.id.btn_detail_answer).performClick();
		assertEquals(View.VISIBLE, vf.getSelectedView().findViewById(R.id.detail_answer).getVisibility());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void aRegisteredUserSeesChartsGoodsAndCountsAndOpensTheirPages() {
		register();
		// A Goods_Type_Act fits into this array, so it is a Chart_Type2_Act; modes pairs each list
		// with its mode, 21 for charts and 13 for goods.
		Chart_Type2_Act[] lists = {open(Chart_Type2_Act.class, tapTile(R.id.exam_classic_chart_imp)),
				open(Goods_Type_Act.class, tapTile(R.id.exam_classic_exp))};
		int[] modes = {21, 13};
		for (int i = 0; i < 2; i++) {
			lists[i].listView.performItemClick(null, 0, 0);
			Intent intent = shadowOf(lists[i]).getNextStartedActivity();
			assertEquals(modes[i], ((TestModeInfoPar) intent.getParcelableExtra(
					Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB)).getTestMode());
			ViewFlow vf = (ViewFlow) open(Classic_Detail_ViewFlow.class, intent).findViewById(R.id.viewflow);
			ClassicForm_Type first = (ClassicForm_Type) lists[i].listView.getAdapter().getItem(0);
			assertEquals(first.getFormCount(), vf.getAdapter().getCount());
			assertFalse(((TextView) vf.getSelectedView().findViewById(R.id.detail_name)).getText().toString().isEmpty());
		}

		// the counts list the chapters; a chapter shows the counts of its knowledge points
		Classis_TypeCount_PageMain counts = open(Classis_TypeCount_PageMain.class, tapTile(R.id.exam_classic_chart_count));
		ListView lvCount = (ListView) counts.findViewById(R.id.lv_type_count);
		// The same ListView holds 4 chapters and, after row 0 is clicked, the 2 points of that
		// chapter, so the adapter is read again after the click.
		assertEquals(4, lvCount.getAdapter().getCount());
		lvCount.performItemClick(null, 0, 0);
		assertEquals(2, lvCount.getAdapter().getCount());
		ExamType_Info point = (ExamType_Info) lvCount.getAdapter().getItem(0);
		assertEquals(String.valueOf(point.getProbCount()), ((TextView) lvCount.getAdapter().getView(0, null, lvCount)
				.findViewById(R.id.form_type_count)).getText().toString());
	}

	@Test
	public void anUnregisteredUserGetsThePromptAndTheScreenCloses() {
		Classic_Detail_ViewFlow detail = openFirstFormCategory();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NiftyDialogBuilder);
		assertEquals("软件注册提醒", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
		// No adapter is set, so no page of the category is shown to an unregistered user.
		assertNull(((ViewFlow) detail.findViewById(R.id.viewflow)).getAdapter());
		// Six seconds of main-looper time let the delayed close after the prompt run.
		shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
		assertTrue(detail.isFinishing());

		// a mock paper takes no answer and closes after the prompt
		SelectQActivity_ViewFlow paper = open(SelectQActivity_ViewFlow.class, tapTile(R.id.classic_selexam1));
		ViewFlow vf = (ViewFlow) paper.findViewById(R.id.viewflow);
		vf.getSelectedView().findViewById(R.id.txt_btnA).performClick();
		assertEquals(1, ps.isExistsClassicSimuProbByYear("2018年_模拟卷1"));
		// The paper closes only after up to 60 seconds of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertTrue(paper.isFinishing());
	}
}

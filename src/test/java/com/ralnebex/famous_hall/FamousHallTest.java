/*
 * Drives the famous-hall screens in Robolectric against the local content server. Each test opens
 * the hall through the home screen's button, finds the wanted pager page by the adapter class
 * behind its list, and lets `waitFor` run the main looper until rows arrive from the server. It
 * then taps rows, the type popup or the title tabs, and checks the WebView's last URL, the latest
 * dialog, the row views and the welcome page. The helpers unwrap the header adapter that
 * pull-to-refresh adds and shift row taps past the header rows, so tests count only data rows.
 */
package com.ralnebex.famous_hall;

import static com.ralnebex.NewInstall.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnebex.NewInstall;
import com.ralnebex.db.ACache;
import com.ralnebex.list_anim.ScaleInAnimationAdapter;
import com.ralnebex.model.Subject_Info;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex_itpmp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/** Famous hall (courses, teachers, welcome scores; the teacher list page), against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamousHallTest {

	/**
	 * Runs before every test because the hall starts its online loads as soon as it is created.
	 * This class does not reset the database.
	 */
	@Before
	public void startServer() {
		ContentServer.start();
	}

	/**
	 * The home goes through `setup` (create, start, resume) before the click. The hall is built
	 * from the very intent the home started, so any extras the home put in reach it.
	 */
	private static Famous_Hall_Activity openFromHome() {
		ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup().get();
		home.findViewById(R.id.famous_hall).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Famous_Hall_Activity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Famous_Hall_Activity.class, next).setup().get();
	}

	// The list of the pager page whose rows come from the given adapter class.
	private static ListView pageList(Activity hall, Class<?> adapterClass) {
		// The pager's children are its pages. Page order is not assumed: a page is picked when its
		// list's data adapter is an instance of the given class.
		ViewGroup pager = (ViewGroup) hall.findViewById(R.id.syb_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View list = pager.getChildAt(i).findViewById(R.id.pull_refresh_list);
			if (list != null && adapterClass.isInstance(rows(((PullToRefreshListView) list).getRefreshableView())))
				return ((PullToRefreshListView) list).getRefreshableView();
		}
		// Reached when no page carries that adapter, for example before the pager has built the
		// page.
		throw new AssertionError("no page with " + adapterClass);
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Once a ListView has header views it wraps its adapter in a `HeaderViewListAdapter`.
		// Unwrapping it makes index 0 the first data item instead of a header row.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static List<String> courseNames(ListView list) {
		List<String> names = new ArrayList<String>();
		// Casts every item to `Subject_Info`, so this works only on the course page.
		for (int i = 0; i < rows(list).getCount(); i++)
			names.add(((Subject_Info) rows(list).getItem(i)).getName());
		return names;
	}

	// A user's tap on row i (the list has pull-to-refresh header rows).
	private static void tapRow(ListView list, int i) {
		// With one header row, data row 0 sits at adapter position 1. The row view is built fresh
		// and passed to `performItemClick`, the same path a user tap takes to the item-click
		// listener.
		int pos = i + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	private static boolean dialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Looks only at the latest dialog, and only while it shows, so a dialog that was opened
		// and then dismissed does not count.
		return d != null && d.isShowing() && viewHasText(d.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search over the view tree. It matches on `contains`, so a longer label that
	 * includes the text also matches.
	 */
	private static boolean viewHasText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (viewHasText(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void coursePageListsTheCoursesOfThePickedTypeAndAFreeOnePlays() throws Exception {
		Famous_Hall_Activity hall = openFromHome();
		final ListView courses = pageList(hall, ScaleInAnimationAdapter.class);
		// Rows are filled by a load off the main thread, so an empty list here does not yet mean
		// there are no courses.
		waitFor("courses", () -> rows(courses).getCount() > 0);

		hall.findViewById(R.id.linearLayoutTopic).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		GridView types = (GridView) pop.getContentView().findViewById(R.id.pop_gridview);
		// Position 2 of the type grid. The click must close the popup, set the title view and
		// reload the course list with that type's courses, in the order the server sends them.
		types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2); // 信息系统项目管理 (1)
		assertFalse(pop.isShowing());
		assertEquals("信息系统项目管理", ((TextView) hall.findViewById(R.id.subj_type_view)).getText().toString());
		assertEquals(Arrays.asList("项目整体管理精讲", "项目管理公共课：十大知识领域", "信息系统论文写作", "信息系统考前押题"),
				courseNames(courses));

		// The WebView's last loaded URL shows that the tap on the free course went to the player
		// page.
		tapRow(courses, 0); // the free one
		WebView web = (WebView) hall.findViewById(R.id.webView);
		assertEquals("http://files.hall-media.example/video/free1.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPaidCourseAsksForRegistration() throws Exception {
		Famous_Hall_Activity hall = openFromHome();
		final ListView courses = pageList(hall, ScaleInAnimationAdapter.class);
		waitFor("courses", () -> rows(courses).getCount() > 0);
		// Found by name because this test keeps the default type, whose row order is not checked
		// here.
		int paid = courseNames(courses).indexOf("系统集成案例分析");
		WebView web = (WebView) hall.findViewById(R.id.webView);
		// Recorded first, so that an equal URL after the tap shows the paid course loaded nothing.
		String before = shadowOf(web).getLastLoadedUrl();

		tapRow(courses, paid);
		assertTrue(dialogSays("请与群主索要课程"));
		assertEquals(before, shadowOf(web).getLastLoadedUrl());
		// The refused tap must also leave the private-type cache entry unwritten.
		assertEquals(null, ACache.get(hall).getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE"));
	}

	@Test
	public void teacherPageListsTheTeachersAndTheWelcomePageTheirScores() throws Exception {
		Famous_Hall_Activity hall = openFromHome();
		ViewGroup titles = (ViewGroup) hall.findViewById(R.id.Layout_title);
		// The third child of the title bar is the teachers tab. Clicking it switches the pager,
		// which is why the teacher page is looked up only afterwards.
		assertEquals("星光大道", ((TextView) titles.getChildAt(2)).getText().toString());
		titles.getChildAt(2).performClick();
		final ListView teachers = pageList(hall, TeachShouye_ListAdapter.class);
		waitFor("teachers", () -> rows(teachers).getCount() == 2);
		// Row 1 is checked through its bound name and level views, and row 0 through its
		// `Teacher_info` item. Together they cover both the adapter's binding and its data.
		View row = rows(teachers).getView(1, null, teachers);
		assertEquals("李老师", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("特级讲师", ((TextView) row.findViewById(R.id.level)).getText().toString());
		assertEquals("张老师", ((Teacher_info) rows(teachers).getItem(0)).getName());

		// the scores the teacher list brought show on the welcome page of a later visit
		Famous_Hall_Activity later = openFromHome();
		// A second hall instance, built after the first visit. It can only show the score through
		// what that first visit left behind, not through the first activity's views.
		TextView score = (TextView) later.findViewById(R.id.result_score);
		assertEquals(View.VISIBLE, score.getVisibility());
		assertTrue(score.getText().toString().contains("2026上半年软考战绩"));
	}

	@Test
	public void teacherListPageListsTheTeachers() throws Exception {
		// nothing in the app starts this page; it is registered and opens on its own
		Famous_Teacher_Activity page = Robolectric.buildActivity(Famous_Teacher_Activity.class).setup().get();
		// This page's list is also pull-to-refresh, so its rows too are read through `rows()`,
		// skipping the header.
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("teachers", () -> rows(list).getCount() == 2);
		assertEquals("李老师", ((Teacher_info) rows(list).getItem(1)).getName());
	}
}

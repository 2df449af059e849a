/*
 * Checks that unread network messages drive the hub's badge, that tapping one on the message
 * screen marks only that one read, and that a disabled message leaves both the count and the list.
 * The tests write rows through the shared database service. They compare counts with what was
 * stored before instead of assuming an empty table. They delete their rows by id at the end, since
 * the database is not reset between these tests.
 */
package com.ralnebex.view_plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.widgt.BadgeView;
import com.ralnebex_itpmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The hub's badge counts unread messages; the message screen marks one read. */
@RunWith(RobolectricTestRunner.class)
public class PlatMessageTest {

	/**
	 * Builds an enabled message with a fixed type, the given id and title, a body made of the
	 * title plus a suffix, and an empty image URL; callers pass a far-future end date.
	 */
	static Message_NetInfo msg(int id, String title, String endDate) {
		Message_NetInfo m = new Message_NetInfo();
		m.setMsg_id(id);
		m.setMsg_type(10201);
		m.setEnable(1);
		m.setEnd_date(endDate);
		m.setMsg_Title(title);
		m.setMsg_Info(title + " 内容");
		m.setImg_url("");
		return m;
	}

	/**
	 * Walks depth-first, parent before children, so the list starts at the root and follows layout
	 * order.
	 */
	static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Returns the text of the first visible BadgeView in the window, or null if none is visible;
	 * hidden badges are skipped, so one left in the layout but not shown never matches.
	 */
	static String badgeText(Activity a) {
		List<View> all = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), all);
		for (View v : all) {
			if (v instanceof BadgeView && v.getVisibility() == View.VISIBLE) {
				return ((TextView) v).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void badgeCountsUnreadAndMessageScreenMarksOneRead() {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		// This is the baseline: e.g. 3 existing unread messages give an expected 5 after the two
		// rows below are stored.
		int before = ps.getAllNewNetMessage();
		List<Message_NetInfo> list = new ArrayList<Message_NetInfo>();
		list.add(msg(9901, "考试报名开始啦", "2099-12-31"));
		list.add(msg(9902, "新增2016年真题", "2099-12-31"));
		ps.updateMessageRec(list);
		int unread = ps.getAllNewNetMessage();
		assertEquals(before + 2, unread);

		Plat_MainView hub = Robolectric.buildActivity(Plat_MainView.class).setup().get();
		assertEquals(String.valueOf(unread), badgeText(hub));

		// The click only records the intent to start the message screen; the screen is then built
		// from that same intent, so it sees what the hub passed.
		hub.findViewById(R.id.plat_message).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(Plat_MessageActivity.class.getName(), next.getComponent().getClassName());
		Plat_MessageActivity msgs = Robolectric.buildActivity(Plat_MessageActivity.class, next).setup().get();

		TextView title = null;
		// The new title must appear within the first three rows for the tap to find it.
		int[] ids = {R.id.txtMsgTitle1, R.id.txtMsgTitle2, R.id.txtMsgTitle3};
		for (int id : ids) {
			TextView t = (TextView) msgs.findViewById(id);
			if ("新增2016年真题".equals(t.getText().toString())) {
				title = t;
			}
		}
		assertNotNull("the message is listed", title);
		// The count falls by exactly one, since the other new message stays unread.
		title.performClick();
		assertEquals(unread - 1, ps.getAllNewNetMessage());
		ps.deleteNetMsgRecord(9901);
		ps.deleteNetMsgRecord(9902);
	}

	/**
	 * Appends each of the nine title texts followed by '|', so one contains check covers every row
	 * at once.
	 */
	static String rowTitles(Activity a) {
		StringBuilder sb = new StringBuilder();
		int[] ids = {R.id.txtMsgTitle1, R.id.txtMsgTitle2, R.id.txtMsgTitle3, R.id.txtMsgTitle4, R.id.txtMsgTitle5,
				R.id.txtMsgTitle6, R.id.txtMsgTitle7, R.id.txtMsgTitle8, R.id.txtMsgTitle9};
		for (int id : ids) {
			sb.append(((TextView) a.findViewById(id)).getText()).append('|');
		}
		return sb.toString();
	}

	@Test
	public void disabledMessageIsNeitherCountedNorListed() {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		List<Message_NetInfo> list = new ArrayList<Message_NetInfo>();
		list.add(msg(9911, "已撤回的通知", "2099-12-31"));
		ps.updateMessageRec(list);
		int stored = ps.getAllNewNetMessage();
		// Disabling alone, without reading, must take the message out of the unread count.
		ps.setNetMsgDisable(9911);
		assertEquals(stored - 1, ps.getAllNewNetMessage());

		Plat_MessageActivity msgs = Robolectric.buildActivity(Plat_MessageActivity.class).setup().get();
		assertFalse(rowTitles(msgs).contains("已撤回的通知"));
		ps.deleteNetMsgRecord(9911);
	}
}

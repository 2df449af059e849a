package com.ralnebex.userctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex_itpmp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** The registration screen, the free limit and the registered state. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthTest {

	// A new install for every test (the DB handles are static for the whole JVM).
	@Before
	public void newInstall() {
		NewInstall.start();
	}

	/**
	 * The level is read from the database on every call, so each assert sees what the services
	 * have just written.
	 */
	private static int vipLevel(Activity act) {
		ST_UserCtrlInfo info = new ST_UserCtrlInfo();
		ProblemService.createSingleDB(act).getUserPrivate(info);
		return info.getVip_level();
	}

	private static String shownTitle() {
		// Pending main-thread work runs first, so a dialog posted by the click is shown before it
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue("a dialog is shown", dlg != null && dlg.isShowing());
		return ((TextView) dlg.findViewById(R.id.alertTitle)).getText().toString();
	}

	/**
	 * This does not idle the looper, so call it only after shownTitle().
	 */
	private static String shownMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void keyEnteredOnAuthScreenIsRefused() {
		User_Auth_Activity act = Robolectric.buildActivity(User_Auth_Activity.class).setup().get();
		assertEquals(1001, vipLevel(act));

		// a key in the form the shop sends is refused: the registration prompt again
		((EditText) act.findViewById(R.id.app_key_txt)).setText("{\"app_key\":\"Q2XrTNWwBqTlZaS8LXL0COph\"}");
		act.findViewById(R.id.app_key_set).performClick();	// android:onClick in the layout
		assertEquals("软件注册提醒", shownTitle());
		assertEquals(1001, vipLevel(act));

		// "我要注册" leads to the registration screen again
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(User_Auth_Activity.class.getName(), next.getComponent().getClassName());
	}

	// The free limits of an unregistered user (the choice screen's prompt itself is in ChoicePracticeTest).
	@Test
	public void freeLimitsOfAnUnregisteredUser() {
		Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
		ProblemService ps = ProblemService.createSingleDB(ctx);
		UserCtrlService svc = new UserCtrlService(ctx);

		// UpdateTestCnt adds to the stored count rather than setting it. The select count below
		// goes 50, 59, 60, so the answer-letter flag flips past 50 and the test privilege flips at
		// 60.
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 1, 50);
		assertTrue(svc.CheckUserSelAnsShowFlag());	// answer letter up to 50
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 1, 9);
		assertFalse(svc.CheckUserSelAnsShowFlag());
		assertTrue(svc.CheckUserTestPri());			// 59 answered: still free
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 1, 1);
		assertFalse(svc.CheckUserTestPri());		// 60: used up

		// The question count goes 20 then 21, so the answer flag flips between the two calls.
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 9, 20);
		assertTrue(svc.CheckQAAnsShowFlag());		// case answers up to 20 read
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_QUESTION, 9, 1);
		assertFalse(svc.CheckQAAnsShowFlag());

		assertTrue(svc.isSimuYearValid("2015上半年"));	// the free past paper
		assertFalse(svc.isSimuYearValid("2016下半年"));
		assertFalse(svc.CheckUserFormPri());		// no exam zone
		assertEquals(1001, vipLevel(ctx));
	}

	@Test
	public void registeredUserPassesUntilLifeDate() {
		Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
		ProblemService ps = ProblemService.createSingleDB(ctx);
		UserCtrlService svc = new UserCtrlService(ctx);
		String devId = DeviceUtility.getDeviceID(ctx);

		// A life date of tomorrow keeps the registration valid today.
		String tomorrow = DateUtils.format(DateUtils.addDate(new Date(), 1), "yyyy-MM-dd");
		ps.updateUserAuthVip1(tomorrow, devId);
		assertTrue(svc.CheckUserFormPri());
		ps.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, 1, 100);
		assertTrue(svc.CheckUserTestPri());			// no free limit while registered

		String today = DateUtils.getCurrentDayStr();
		// A life date equal to today already counts as ended, not as a last valid day.
		ps.updateUserAuthVip1(today, devId);		// the life date is reached
		assertFalse(svc.CheckUserFormPri());
		assertEquals(1044, vipLevel(ctx));			// demoted: registering again is needed
		assertFalse(svc.CheckUserTestPri());

		// the prompt now asks for renewal, naming the date
		svc.showRegStepsInfo(null, ctx, "", false);
		assertEquals("软件注册提醒", shownTitle());
		// The message is passed as the failure text, so a mismatch prints what was really shown.
		assertTrue(shownMessage(), shownMessage().contains("有效期至" + today + "已经结束"));
	}
}

/*
 * Checks the launch path and the home screen after a new install: the splash's timing and single
 * start of the home, how the level images set the exam type and open `MainActivity` on the right
 * tab, the four tabs, the home buttons, the motto and Back twice, the merge of a database marked
 * with an older version code, and the daily message. Time moves only when a test idles the main
 * looper. Results are read from Robolectric's records of started intents, dialogs, toasts and
 * notifications. `texts()` and `dialogTexts()` flatten a view tree into one line per text, so
 * checks can match substrings.
 */
package com.ralnebex.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.db.ProblemService;
import com.ralnebex.famous_hall.Famous_Hall_Activity;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.service.MyExamUpdateService;
import com.ralnebex.view_classic.Fragment_MyClassic;
import com.ralnebex.view_func.Func_Main_Activity;
import com.ralnebex.view_plat.Fragment_ExamPlat;
import com.ralnebex.view_plat.Plat_MainView;
import com.ralnebex.view_question.Fragment_ExamQuestion;
import com.ralnebex.view_select.Fragment_ExamSelect;
import com.ralnebex_itpmp.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {
	private Application app;
	private ProblemService ps;

	// a new install, as in the db tests
	@Before
	public void newInstall() {
		app = RuntimeEnvironment.getApplication();
		// Each test starts from a removed database copied again from the asset, so stored type ids
		// and version codes start at the asset's values.
		ps = NewInstall.start();
	}

	/**
	 * Each `TextView` adds its text and a newline. Groups add their children in order, and any
	 * other view adds nothing. Visibility is not checked, so hidden texts are included.
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		// With no dialog yet this gives an empty string, so a `contains` check fails instead of
		// throwing.
		return d == null ? "" : texts(d.getWindow().getDecorView());
	}

	// the splash fades into the home; the middle level opens MainActivity on the choice tab
	@Test
	public void launcherReachesHomeAndMiddleLevelOpensTheChoiceTab() {
		TimerDownActivity splash = Robolectric.buildActivity(TimerDownActivity.class).setup().get();
		// Five seconds of looper time carry the splash through its fade to the point where it
		// opens the home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent toHome = shadowOf(splash).getNextStartedActivity();
		assertEquals(ExamProTypeAnimActivity.class.getName(), toHome.getComponent().getClassName());
		// The splash finishes itself once it has started the home, so Back cannot return to it.
		assertTrue(splash.isFinishing());

		ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class, toHome).setup().get();
		home.findViewById(R.id.middle_pm_image).performClick();
		Intent toMain = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// The middle image stores exam type 4 and opens `MainActivity` on the choice tab.
		assertEquals(4, ps.getExamProTypeID());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		assertTrue(main.findViewById(R.id.main_tab_select).isSelected());
		// The total label is built from the middle level's choice-question count in `AppInitCfg`.
		assertEquals("共" + AppInitCfg.getExamCnt_midSelNum() + "题", ((TextView) main.findViewById(R.id.seltxtcnt_all)).getText().toString());
	}

	// the high level opens MainActivity's four tabs; the other home buttons, the motto and Back twice
	@Test
	public void highLevelOpensTheFourTabsAndTheHomeButtonsWork() {
		ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup().get();
		home.findViewById(R.id.high_pm_image).performClick();
		// The high image stores exam type 1 before `MainActivity` is built.
		assertEquals(1, ps.getExamProTypeID());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		int[] tabs = { R.id.main_tab_question, R.id.main_tab_classic, R.id.main_tab_plat, R.id.main_tab_select };
		Class<?>[] fragments = { Fragment_ExamQuestion.class, Fragment_MyClassic.class, Fragment_ExamPlat.class, Fragment_ExamSelect.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Fragment transactions run on the main looper, so it is idled before the fragment in
			// `main_content` is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
			// The failure message is the class shown. The fragment must be of the tab's class and
			// actually visible, not just attached.
			assertTrue(shown.getClass().getName(), fragments[i].isInstance(shown) && shown.getView().isShown());
		}

		// The two arrays are paired by index. Each click must start the screen at the same index,
		// and reading each intent removes it before the next click.
		int[] buttons = { R.id.famous_hall, R.id.happy_bar, R.id.txtBtn_setting };
		Class<?>[] screens = { Famous_Hall_Activity.class, Func_Main_Activity.class, Plat_MainView.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		TextView motto = (TextView) home.findViewById(R.id.beautiful_word);
		// The text is cleared first, so a non-empty text afterwards proves the click set a motto.
		motto.setText("");
		motto.performClick();
		assertTrue(motto.getText().length() > 0);

		// The same down event is sent twice. The first shows the toast and leaves the home open,
		// and the second, straight after, finishes it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	// two quick taps on the splash open the home once
	@Test
	public void twoTapsOnTheSplashOpenTheHomeOnce() {
		TimerDownActivity splash = Robolectric.buildActivity(TimerDownActivity.class).setup().get();
		// Both taps come before any looper time passes, so both land while the splash is still
		// counting down.
		splash.findViewById(R.id.timerdownview).performClick();
		splash.findViewById(R.id.timerdownview).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(ExamProTypeAnimActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// `getNextStartedActivity` removes each intent it returns, so null here means the two taps
		// and the timer started the home only once.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	// a database marked with an older version code is merged on start, and the home reports the new questions
	@Test
	public void olderDatabaseIsMergedOnStartAndHomeReportsTheNewQuestions() throws Exception {
		// Marks the stored data with an older version code, so the home sees the database as out
		// of date and asks for the merge.
		ps.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, "350");
		// The year's questions are counted before the merge. A null list counts as 0, so the later
		// check is on the difference.
		int before = ps.getSimuProbsByYear(4, "2017上半年") == null ? 0 : ps.getSimuProbsByYear(4, "2017上半年").size();
		// the binding the home asks for reaches the service as Android would: onBind starts the merge
		Intent bind = new Intent(app, MyExamUpdateService.class).putExtra("EXAMEXPERT_SERVICE_MSG_TAG", 1001);
		// The service is only created here. `onBind` is called by hand, and its binder is
		// registered with the shadow application, so the home's `bindService` connects to this
		// instance and the merge starts.
		ServiceController<MyExamUpdateService> service = Robolectric.buildService(MyExamUpdateService.class, bind).create();
		IBinder binder = service.get().onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyExamUpdateService.class), binder);

		ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup().get();
		// Setting up the home raises the update flag while the merge runs.
		assertTrue(Globe.ismIsDbUpdateFlag());
		home.findViewById(R.id.middle_pm_image).performClick();
		// While the flag is up, a tap on a level opens nothing.
		assertNull(shadowOf(home).getNextStartedActivity());

		// The merge runs off the main thread; `waitFor` keeps the looper moving until the update
		// dialog appears.
		NewInstall.waitFor("update notice", () -> dialogTexts().contains("版本更新通知"));
		assertTrue(dialogTexts(), dialogTexts().contains("题库成功更新 4 条 选择题 和  1 条 案例分析题"));
		// The merge added exactly the 4 choice questions the dialog reports to that year.
		assertEquals(before + 4, ps.getSimuProbsByYear(4, "2017上半年").size());
		// Afterwards the stored version counts as current and the update flag is down again.
		assertTrue(ps.isLastedVersion(app));
		assertFalse(Globe.ismIsDbUpdateFlag());
		// the notification tells the counts and opens MainActivity
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10001);
		assertEquals("成功更新 4 条选择题 和 1 条案例分析题", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("yes", open.getStringExtra("completed"));
	}

	// with the server running the home shows the daily message once a day
	@Test
	public void homeShowsTheDailyMessageOnceADay() throws Exception {
		// Started here because the daily message comes from the server; the other tests in this
		// class run without it.
		server.ContentServer.start();
		ActivityController<ExamProTypeAnimActivity> home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup();
		// Waits until the messages have been stored. Only then can a resume of the home find a
		// message to show.
		NewInstall.waitFor("messages", () -> ps.getNetMsgInfo() != null);
		// The popup is checked on resume, so a pause and resume, with the looper idled, brings it
		// up.
		home.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts(), dialogTexts().contains("每日一练提醒"));
		popup.dismiss();

		home.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// After dismissing, another resume on the same day must open no new dialog, so the latest
		// dialog is still the dismissed one.
		assertSame(popup, ShadowDialog.getLatestDialog());
	}
}

package com.ralnebex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.ralnebex.NewInstall;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.FileUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex_itpmp.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetContentTest {
	private Application app;
	private ProblemService ps;
	private ACache cache;

	// a new install (as in the db tests) and the content server stand-in
	@Before
	public void newInstallWithServer() {
		server.ContentServer.start();
		app = RuntimeEnvironment.getApplication();
		ps = NewInstall.start();
		cache = ACache.get(app);
	}

	// the home's refresh on resume reads the config, the messages and the app list; on the next
	// resume it shows the exam date from the config and downloads the database file the app list names.
	@Test
	public void homeReadsConfigMessagesAndAppListThenDownloadsTheDbFile() throws Exception {
		ActivityController<ExamProTypeAnimActivity> home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup();
		// All three version keys are awaited, not just one, because the asserts below use the
		// results of all three reads; checking one key alone could assert before the others have
		// arrived.
		NewInstall.waitFor("net reads", () -> cache.getAsString("CACHE_KEY_APP_INFO_VERSION") != null
				&& cache.getAsString("MESSAGE_KEY_VERSION") != null
				&& cache.getAsString("CACHE_KEY_APP_URL_INFO_VERSION") != null);

		assertEquals("2027-05-22", cache.getAsString("CACHE_KEY_RUANKAO_TIME"));
		assertEquals("2027-11-06", cache.getAsString("CACHE_KEY_RUANKAO_TIME_NEXT"));
		assertEquals("100200300", cache.getAsString("CACHE_KEY_QQ_GROUP_NUM"));
		List<Message_NetInfo> msgs = ps.getNetMsgInfo();
		assertEquals(2, msgs.size());
		assertEquals("每日一练提醒", msgs.get(1).getMsg_Title());
		AppUrlInfo mine = ps.getAppUrlInfoByPackName(app.getPackageName());
		assertEquals(101, mine.getVerDB_NewCode());
		// the config's check date lies in the past: the user is not demoted
		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		ps.getUserPrivate(user);
		// 1001 is the level a new install starts with; UserAuthTest shows a lapsed registration
		// moving it to 1044.
		assertEquals(1001, user.getVip_level());

		// The name carries the database version 101 that the app list gave above.
		File dbFile = new File(FileUtil.getDB_DownFilePath(), "RalneBex_db_101.db");
		// The first resume only reads; this second resume shows the date and starts the download.
		home.pause().resume();
		assertTrue(((TextView) home.get().findViewById(R.id.exam_date_text)).getText().toString().startsWith("距2027年05月22日"));
		NewInstall.waitFor("download", dbFile::exists);
		// A matching length means the download finished, while exists() alone can be true while
		// the file is still being written.
		assertEquals(new File("stubs/content/files.example/db/RalneBex_db_101.db").length(), dbFile.length());
	}

	// the check over the network: the registration white list never lists this device, so the user stays unregistered.
	@Test
	public void aRegistrationListCheckFindsNobody() throws Exception {
		ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup().get();
		new UserCtrlService(home).showRegStepsInfo(home.findViewById(R.id.middle_pm_image), home, "", false);
		// the answer was read: the check path moves on (switchNetPath notes the day in the cache)
		NewInstall.waitFor("list check", () -> cache.getAsString("USER_NETCHECK_SECOND_DATA_KEY") != null);
		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		ps.getUserPrivate(user);
		assertEquals(1001, user.getVip_level());
	}
}

/*
 * Robolectric tests of the 加油站 screens against ContentServer, which is started before each test.
 * The path under test begins at the home screen, which reads the app list and the config; its
 * happy_bar then opens Func_Main_Activity. From there the tests check the app grid, the picture
 * cards with refresh, an offline restart, a long-press save and a failed request, the text and
 * picture jokes, and the chat page. Results arrive asynchronously, so the tests poll with waitFor
 * or with a sleep-and-idle loop, and each next screen is built from the intent recorded on the
 * previous activity's shadow through follow().
 */
package com.ralnebex.view_func;

import static com.ralnebex.NewInstall.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.ralnebex.NewInstall;
import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.webview.ServiceWebView;
import com.ralnebex_itpmp.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** 加油站 (app grid, picture cards, jokes), against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FuncMainTest {

	@Before
	public void startServer() {
		ContentServer.start();
	}

	/**
	 * The recorded intent must name cls; the activity is then built from that same intent, so its
	 * extras reach the new screen.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// The home reads config and app list from the server; then its happy_bar opens the 加油站.
	private Func_Main_Activity openFromHome() throws InterruptedException {
		final ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class).setup().get();
		// The wait ends only when exactly 3 apps are stored and the picture-card address is
		// cached; the picture-card test needs that address.
		waitFor("home read the app list and config", () -> {
			List<AppUrlInfo> apps = new ArrayList<AppUrlInfo>();
			ProblemService.createSingleDB(home).getAppUrlInfoList(apps);
			return apps.size() == 3 && ACache.get(home).getAsString("CACHE_KEY_MIND_FILE") != null;
		});
		home.findViewById(R.id.happy_bar).performClick();
		return follow(home, Func_Main_Activity.class);
	}

	@Test
	public void gridShowsTheAppsOfTheAppListAndATapOpensTheAppPage() throws Exception {
		Func_Main_Activity func = openFromHome();
		GridView grid = (GridView) func.findViewById(R.id.appGridView);
		// The hint stays hidden because the grid has apps to show.
		assertEquals(View.GONE, func.findViewById(R.id.text_hint).getVisibility());
		List<String> names = new ArrayList<String>();
		// itsm keeps the grid position of that package and stays -1 if the package is absent.
		int itsm = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(text(grid.getAdapter().getView(i, null, grid), R.id.app_grid_name));
			if ("com.ralnebex_itsm".equals(((AppUrlInfo) grid.getAdapter().getItem(i)).getPackName()))
				itsm = i;
		}
		// The names are compared in any order, but the list must contain exactly these 3 entries.
		assertTrue(names.toString(), names.contains("系统集成项目管理") && names.contains("信息系统项目管理师")
				&& names.contains("网络工程师") && names.size() == 3);

		// not installed, no market here: its web page opens
		grid.performItemClick(null, itsm, itsm);
		ServiceWebView page = follow(func, ServiceWebView.class);
		WebView web = (WebView) page.findViewById(R.id.base_webView);
		// The page address comes from that app's entry in the app list.
		assertEquals("http://files.example/apps/itsm.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pictureCardsComeFromTheServerAndStayAfterARestartOffline() throws Exception {
		Func_Main_Activity func = openFromHome();
		func.findViewById(R.id.my_beauty).performClick();
		MindReset_Activity mind = follow(func, MindReset_Activity.class);
		ShadowSystemClock.advanceBy(Duration.ofMillis(101)); // a late tick puts the rest off the 100 ms grid
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // up to the tick that starts the load
		final ListView list = (ListView) mind.findViewById(R.id.listView);
		// The loop polls for up to 1500 × 20 ms = 30 s, sleeping so the fetch can finish and then
		// idling so its posted result is delivered, and it stops once 3 rows are shown.
		for (int i = 0; i < 1500 && list.getAdapter().getCount() != 3; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle(); // the list arrives before the timer's last tick
		}
		// The remaining timer ticks run for one more second, after which the progress bar must be
		// hidden.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, mind.findViewById(R.id.progressbar).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("坚持每天做题，考试那天你会感谢现在的自己。", text(row, R.id.item_vickeytalk_tv));
		// Tapping a card's text hides the text and shows its picture.
		row.findViewById(R.id.item_vickeytalk_tv).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_vickeytalk_iv).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_vickeytalk_tv).getVisibility());
		// the tapped row's view, reused for the next card, shows that card's text
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, row, list).findViewById(R.id.item_vickeytalk_tv).getVisibility());
		// pull to refresh: the list is fetched and kept again, under the server's ids
		final ListAdapter first = list.getAdapter();
		mind.onRefresh();
		// The identity check proves that the refresh installed a new adapter rather than keeping
		// the old one.
		waitFor("refreshed cards", () -> list.getAdapter() != first && list.getAdapter().getCount() == 3);

		// restart without the network: the cards come from the local database
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the new activity must take its 3 cards from what the earlier
		// reads stored in the database.
		shadowOf(cm).setActiveNetworkInfo(null);
		MindReset_Activity again = Robolectric.buildActivity(MindReset_Activity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.listView);
		assertEquals(3, list2.getAdapter().getCount());
		assertEquals("累了就歇一会，看张图再出发。", text(list2.getAdapter().getView(2, null, list2), R.id.item_vickeytalk_tv));
		// a long press on a card's image saves <imgid>.jpg from the picture address
		list2.getAdapter().getView(1, null, list2).findViewById(R.id.item_vickeytalk_iv).performLongClick();
		// Row 1 is saved as 2.jpg, so that card's imgid is 2.
		final File saved = new File(AppInitCfg.getAppFileDir(), "2.jpg");
		waitFor("image saved as " + saved, saved::isFile);
	}

	@Test
	public void aFailedPictureCardRequestEndsTheBarAndSaysSo() throws Exception {
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		// The unreachable address is cached while the activity is built and is overwritten with an
		// empty string right afterwards.
		cache.put("CACHE_KEY_MIND_FILE", "http://img.example/none/");
		MindReset_Activity mind = Robolectric.buildActivity(MindReset_Activity.class).setup().get();
		cache.put("CACHE_KEY_MIND_FILE", "");
		// After the failure, a toast tells the user and the progress bar is gone.
		waitFor("the failure is told", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, mind.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void jokeListsShowTheirItems() throws Exception {
		// Built directly: the joke lists need neither the home screen nor its app list.
		Func_Main_Activity func = Robolectric.buildActivity(Func_Main_Activity.class).setup().get();
		func.findViewById(R.id.laughWord).performClick();
		Func_Laugh_Word word = follow(func, Func_Laugh_Word.class);
		final ListView words = (ListView) word.findViewById(R.id.laugh_listView);
		waitFor("text jokes", () -> words.getAdapter().getCount() == 2);
		View row = words.getAdapter().getView(1, null, words);
		assertEquals("项目经理的口头禅：这个需求很简单，明天就能上线。", text(row, R.id.tv_content));
		assertEquals("2026-05-02", text(row, R.id.tv_time));

		func.findViewById(R.id.laughPic).performClick();
		Func_Laugh_Pic pic = follow(func, Func_Laugh_Pic.class);
		final ListView pics = (ListView) pic.findViewById(R.id.laugh_listView);
		waitFor("picture jokes", () -> pics.getAdapter().getCount() == 2);
		final View picRow = pics.getAdapter().getView(0, null, pics);
		assertEquals("看到进度表时的我", text(picRow, R.id.tv_content));
		// a tap plays the GIF: its bytes are downloaded and shown
		pics.performItemClick(picRow, 0, 0);
		// The GIF counts as shown once the view holds a bitmap 32 pixels wide, the width of the
		// served file.
		waitFor("gif shown", () -> {
			Object d = ((GifImageView) picRow.findViewById(R.id.laugh_pic)).getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 32;
		});
	}

	// the chat: startChatActivity (no caller in the tree; the code checks no registration) opens the chat page
	@Test
	public void startChatActivityOpensTheChatPage() {
		Func_Main_Activity func = Robolectric.buildActivity(Func_Main_Activity.class).setup().get();
		// Called directly, since the test starts the chat screen without any tap.
		func.startChatActivity();
		ChatService_Activity chat = follow(func, ChatService_Activity.class);
		WebView web = (WebView) chat.findViewById(R.id.chat_webView);
		// The web view loads exactly the chat address that Globe returns.
		assertEquals("http://chat.example/chat/index.html", Globe.getStrChatServiceUrl());
		assertEquals(Globe.getStrChatServiceUrl(), shadowOf(web).getLastLoadedUrl());
	}
}

/*
 * Walks the platform hub and the about menu into each screen they open and checks what those
 * screens show. Navigation is checked by reading the next started intent from the shadow of the
 * tapped screen. The target screen is then built from that same intent, so each step sees what its
 * caller passed. The thanks screen's timed messages and the web screen's address, which comes from
 * a cached config, need the main looper run or a polled condition met before their checks.
 */
package com.ralnebex.view_plat;

import static com.ralnebex.NewInstall.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.db.ACache;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.service.NetDataService;
import com.ralnebex.webview.Plat_web_view_ruankao;
import com.ralnebex_itpmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The platform tab and about menu; the about, thanks, help, FAQ and exam web site screens. */
@RunWith(RobolectricTestRunner.class)
public class PlatScreensTest {

	/**
	 * Asserts that the last tap started the given screen, then builds and starts that screen with
	 * the intent it received.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static Plat_MainAbout openAbout() {
		Plat_MainView hub = Robolectric.buildActivity(Plat_MainView.class).setup().get();
		hub.findViewById(R.id.plat_about).performClick();
		return follow(hub, Plat_MainAbout.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void platformTabAndAboutMenuOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_plat).performClick();
		// The tab click queues a fragment transaction; it is run here so the lookup below sees the
		// new fragment.
		main.getSupportFragmentManager().executePendingTransactions();
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertTrue(tab instanceof Fragment_ExamPlat);
		Plat_MainAbout about = openAbout();

		// The tab fragment and the about screen share these row ids, and rows[i] must open
		// screens[i] from both. Each read takes the intent just started, so one click is checked
		// at a time.
		int[] rows = {R.id.exam_plat_owner, R.id.exam_plat_plan, R.id.exam_plat_thanks, R.id.exam_plat_share};
		Class<?>[] screens = {Plat_About_Activity.class, Plat_Plan_Activity.class,
				Plat_Thank_TextAnimActivity.class, Plat_ShareActivity.class};
		for (int i = 0; i < rows.length; i++) {
			tab.getView().findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			about.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutThanksHelpFaqAndWebSiteShowTheirContent() throws Exception {
		// about: the texts, one section expanded by its button
		Plat_MainAbout menu = openAbout();
		menu.findViewById(R.id.exam_plat_owner).performClick();
		Plat_About_Activity owner = follow(menu, Plat_About_Activity.class);
		assertTrue(text(owner, R.id.txt_born).startsWith("本软件APP起源"));
		assertTrue(text(owner, R.id.txtView_public).contains("当前版本：3.6.0"));
		owner.findViewById(R.id.btn_public).performClick();
		assertEquals(View.VISIBLE, owner.findViewById(R.id.txtView_public).getVisibility());

		// thanks: the KeywordsFlow shows six thank-you words once laid out
		menu.findViewById(R.id.exam_plat_thanks).performClick();
		ActivityController<Plat_Thank_TextAnimActivity> thanksScreen = Robolectric.buildActivity(Plat_Thank_TextAnimActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup();
		Plat_Thank_TextAnimActivity thanks = thanksScreen.get();
		// Runs posted main-thread work so the flow has laid out and added its words before they
		// are counted.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup flow = (ViewGroup) thanks.findViewById(R.id.keywordsflow);
		assertEquals(6, flow.getChildCount());
		assertTrue(((TextView) flow.getChildAt(0)).getText().toString().contains("热心用户"));
		// a tap closes it, and its in/out cycle ends with the screen
		waitFor("the in/out cycle", () -> thanks.handler.hasMessages(Plat_Thank_TextAnimActivity.msg_out_splush));
		thanks.findViewById(R.id.timerdownview).performClick();
		// Running the looper lets any posted close work complete before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(thanks.isFinishing());
		thanksScreen.pause().stop().destroy();
		// After destroy, no out message may remain queued on the handler, so nothing fires once
		// the screen is gone.
		assertFalse(thanks.handler.hasMessages(Plat_Thank_TextAnimActivity.msg_out_splush));

		// help (registered, nothing starts it): a section opens with its text
		Plat_Help_Activity help = Robolectric.buildActivity(Plat_Help_Activity.class).setup().get();
		help.findViewById(R.id.btn_simu).performClick();
		assertEquals(View.VISIBLE, help.findViewById(R.id.txtView_simu).getVisibility());
		assertTrue(text(help, R.id.txtView_simu).contains("历年真题模拟考试"));

		// FAQ from settings: the entry starts open with a zoomable image, a tap folds it, another opens it
		Plat_MainView hub = Robolectric.buildActivity(Plat_MainView.class).setup().get();
		hub.findViewById(R.id.plat_setting).performClick();
		Plat_Settings_Activity settings = follow(hub, Plat_Settings_Activity.class);
		settings.findViewById(R.id.txtBtn_faq).performClick();
		Plat_Settings_Faq_Activity faq = follow(settings, Plat_Settings_Faq_Activity.class);
		ImageView img = (ImageView) faq.findViewById(R.id.image_faq1);
		// A MATRIX scale type is what marks the image as zoomable; the entry starts expanded, so
		// the first tap hides the image and the second shows it.
		assertEquals(ImageView.ScaleType.MATRIX, img.getScaleType());
		faq.findViewById(R.id.btn_faq1).performClick();
		assertEquals(View.GONE, img.getVisibility());
		faq.findViewById(R.id.btn_faq1).performClick();
		assertEquals(View.VISIBLE, img.getVisibility());
		assertTrue(text(faq, R.id.txt_faq1).contains("题目内容太长"));

		// exam web site: its address comes from the app config fetched from the server
		server.ContentServer.start();
		// From the test's side the fetch completes later, so the hub is tapped only after the
		// web-view key appears in the cache.
		new NetDataService(RuntimeEnvironment.getApplication()).getAppCfgFromNetFile();
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		waitFor("the app config is cached", () -> cache.getAsString("CACHE_KEY_WEBVIEW_RUANKAO") != null);
		hub.findViewById(R.id.plat_webview).performClick();
		Plat_web_view_ruankao web = follow(hub, Plat_web_view_ruankao.class);
		WebView wv = (WebView) web.findViewById(R.id.webView);
		// The first page loaded is the configured address; the query button then loads a second
		// one into the same WebView.
		assertEquals("http://files.example/web/ruankao.html", shadowOf(wv).getLastLoadedUrl());
		web.findViewById(R.id.btn_web_query).performClick();
		assertEquals("http://files.example/web/query.html", shadowOf(wv).getLastLoadedUrl());
	}
}

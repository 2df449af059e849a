/*
 * Checks that the share screen copies this app's link to the clipboard and that the invite screen
 * opens with its title. The link is read from the app list that the network service stores in the
 * database. The test therefore waits until this package's URL is stored before opening the hub.
 */
package com.ralnebex.view_plat;

import static com.ralnebex.NewInstall.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.service.NetDataService;
import com.ralnebex.tool.ShareInfoActivity;
import com.ralnebex_itpmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share screen (copy link). */
@RunWith(RobolectricTestRunner.class)
public class PlatShareTest {

	/**
	 * Asserts that the last tap started the given screen and builds that screen from the intent it
	 * received.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void shareCopiesTheLink() throws Exception {
		// the app list (with this app's link) comes from the server, as on the home screen
		server.ContentServer.start();
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		new NetDataService(RuntimeEnvironment.getApplication()).getAllAppShareListFromNetFile();
		waitFor("the app list is stored", () -> ps.getAppUrlByPackName("com.ralnebex_itpmp") != null);

		Plat_MainView hub = Robolectric.buildActivity(Plat_MainView.class).setup().get();
		hub.findViewById(R.id.plat_share).performClick();
		Plat_ShareActivity share = follow(hub, Plat_ShareActivity.class);

		share.findViewById(R.id.app_share_copy).performClick();
		// The expected link is looked up by the screen's own package name, the same key the wait
		// above polled.
		String url = ps.getAppUrlByPackName(share.getPackageName());
		ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = cm.getText().toString();
		// The clipboard text must end with the link label, two spaces and the URL; an empty or
		// missing URL fails the check.
		assertTrue(copied, url != null && !url.isEmpty() && copied.endsWith("APP官方链接  " + url));
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		// the invite screen (nothing opens it) starts with its QR code image
		Activity invite = Robolectric.buildActivity(ShareInfoActivity.class).setup().get();
		assertEquals("邀请好友", ((TextView) invite.findViewById(R.id.txt_title)).getText().toString());
	}
}

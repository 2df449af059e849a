package com.ralnebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnebex.db.ACache;
import com.ralnebex.mainview.TimerDownActivity;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not part of the test run; run it with -Dtest=StartApp): starts the content server and the
 * launcher activity in Robolectric as Android would on a first start, follows the splash to the home screen,
 * writes screenshots (target/start/splash.png, home.png; -Dstart.dir=... to change) and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started before any activity so the online refresh on the home has a server to reach.
		server.ContentServer.start();
		File dir = new File(System.getProperty("start.dir", "target/start"));
		// The result is ignored; if the directory cannot be made, the FileOutputStream in show
		// fails instead.
		dir.mkdirs();

		// a first start: no database yet (it is copied from the asset, as on a new install)
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The same steps as NewInstall.start, except that the update flag is not reset and no
		// permission is granted.
		new File("/data/data/" + pkg + "/databases/" + RalneBexApplication.DB_NAME).delete();
		Globe.mIsNeedrRebuildDB = true;
		RalneBexApplication.reGetSingleDBInstance(RuntimeEnvironment.getApplication());

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(pkg, TimerDownActivity.class.getName());
		TimerDownActivity splash = Robolectric.buildActivity(TimerDownActivity.class, launch).setup().get();
		// 1.5 s of looper time before the first screenshot. The 4 s after it must reach the point
		// where the splash starts the home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		show("splash", splash, new File(dir, "splash.png"));

		// the fade ends and the splash opens the home
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Null if the splash started nothing, which would fail the next line with a
		// NullPointerException rather than an assertion message.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ExamProTypeAnimActivity.class.getName(), next.getComponent().getClassName());
		// Robolectric only records started intents, so the home is built here from that intent.
		ExamProTypeAnimActivity home = Robolectric.buildActivity(ExamProTypeAnimActivity.class, next).setup().get();

		// give the online refresh (content server) time to land
		ACache cache = ACache.get(home.getApplicationContext());
		// At most 100 rounds: 5 s of real sleep and 10 s of looper time. It stops once the version
		// key is in the cache, and it never fails; the screenshot is taken either way.
		for (int i = 0; i < 100 && cache.getAsString("CACHE_KEY_APP_URL_INFO_VERSION") == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Lets work posted after the cache write run before the home is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show("home", home, new File(dir, "home.png"));
	}

	private static void show(String name, Activity act, File png) throws Exception {
		View root = act.getWindow().getDecorView();
		// The decor view's laid-out size sets the bitmap; w360dp-h640dp at xhdpi (2 px per dp) is
		// 720 x 1280 px. A zero width or height makes createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels are drawn only because the class uses GraphicsMode NATIVE.
		root.draw(new Canvas(bmp));
		FileOutputStream out = new FileOutputStream(png);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("==== " + name + " screen (" + act.getClass().getSimpleName() + "), screenshot " + png.getAbsolutePath());
		printTexts(root, "  ");
		// The latest dialog may be one dismissed earlier, so it is printed only while it still
		// shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			printTexts(dialog.getWindow().getDecorView(), "    ");
		}
	}

	private static void printTexts(View v, String indent) {
		// Invisible and gone views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too and are printed here. Blank texts are left
		// out, and every line of a multi-line text gets the indent.
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				System.out.println(indent + t.toString().replace("\n", "\n" + indent));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}

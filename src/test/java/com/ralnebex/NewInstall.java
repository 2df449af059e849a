package com.ralnebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.ralnebex.db.ProblemService;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: a new install of the app, and waiting for work on other threads. */
public final class NewInstall {

	/**
	 * A new install: the database file goes, and the app's own rebuild flag makes ProblemService copy
	 * the asset again (its handles live in static fields for the whole JVM).
	 */
	public static ProblemService start() {
		Application app = RuntimeEnvironment.getApplication();
		// The result of delete is ignored, since a missing file already is a new install.
		new File("/data/data/" + app.getPackageName() + "/databases/" + RalneBexApplication.DB_NAME).delete();
		Globe.mIsNeedrRebuildDB = true;
		Globe.setmIsDbUpdateFlag(false);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return RalneBexApplication.reGetSingleDBInstance(app);
	}

	/** Runs the main looper (its clock moving on) until cond holds, at most about 30 s. */
	public static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
		// Up to 600 rounds, each sleeping 20 ms for other threads and moving the looper clock 100
		// ms: about 12 s of real waiting and 60 s of looper time. cond is checked before every
		// round.
		for (int i = 0; i < 600 && !cond.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Checked once more so a condition met in the last round still passes, and a timeout fails
		// with the given message.
		assertTrue(what, cond.getAsBoolean());
	}
}

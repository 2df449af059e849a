package com.ralnebex.view_plat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.ralnebex.webview.Plat_web_view_ruankao;
import com.ralnebex.tool.ShareInfoActivity;
import com.ralnebex_itpmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatSmokeTmpTest {
	@Test public void about() {
		Activity a = Robolectric.buildActivity(Plat_About_Activity.class).setup().get();
		a.findViewById(R.id.btn_public).performClick();
		TextView t = (TextView) a.findViewById(R.id.txtView_public);
		assertEquals(View.VISIBLE, t.getVisibility());
		System.out.println("ABOUT: " + t.getText());
		System.out.println("TITLE: " + ((TextView) a.findViewById(R.id.activity_title)).getText());
	}
	@Test public void help() {
		Activity a = Robolectric.buildActivity(Plat_Help_Activity.class).setup().get();
		a.findViewById(R.id.btn_simu).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.txtView_simu).getVisibility());
	}
	@Test public void thanks() {
		Activity a = Robolectric.buildActivity(Plat_Thank_TextAnimActivity.class).setup().get();
		org.robolectric.shadows.ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
		a.findViewById(R.id.timerdownview).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
	}
	@Test public void faq() {
		Activity a = Robolectric.buildActivity(Plat_Settings_Faq_Activity.class).setup().get();
		a.findViewById(R.id.btn_faq1).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.txt_faq1).getVisibility());
		a.findViewById(R.id.btn_faq1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.txt_faq1).getVisibility());
	}
	@Test public void web() {
		Activity a = Robolectric.buildActivity(Plat_web_view_ruankao.class).setup().get();
		a.findViewById(R.id.btn_web_query).performClick();
	}
	@Test public void fragment() {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_ExamPlat()).commit(); a.getSupportFragmentManager().executePendingTransactions(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
		a.findViewById(R.id.exam_plat_thanks).performClick();
		assertNotNull(shadowOf(a).getNextStartedActivity());
	}
	@Test public void shareInfo() {
		try { Robolectric.buildActivity(ShareInfoActivity.class).setup(); } catch (Throwable t) { System.out.println("SHAREINFO: " + t); }
	}
	@Test public void settingsMisc() {
		Plat_Settings_Activity s = Robolectric.buildActivity(Plat_Settings_Activity.class).setup().get();
		s.findViewById(R.id.btn_autoNextSet).performClick();
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		s.findViewById(R.id.btn_autoNextModeSet).performClick();
		d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		((TextView) s.findViewById(R.id.time_down_txt)).setText("60");
		s.findViewById(R.id.time_down_save).performClick();
		System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
		s.findViewById(R.id.app_key_set).performClick();
		System.out.println("REG: " + ShadowDialog.getLatestDialog());
		s.findViewById(R.id.txtBtn_faq).performClick();
		assertNotNull(shadowOf(s).getNextStartedActivity());
	}
	@Test public void hubKey() {
		Plat_MainView h = Robolectric.buildActivity(Plat_MainView.class).setup().get();
		((TextView) h.findViewById(R.id.app_key_txt)).setText("{\"app_key\":\"abc\"}");
		h.findViewById(R.id.app_key_set).performClick();
		System.out.println("HUBREG: " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
		h.findViewById(R.id.plat_webview).performClick();
		System.out.println("WEB: " + shadowOf(h).getNextStartedActivity());
	}
}

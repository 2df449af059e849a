package com.ralnebex.view_select;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.widgt.viewflow.ViewFlow;
import com.ralnebex_itpmp.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
	static void shot(Activity a, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/shot_" + name + ".png"));
	}

	@Test
	public void shots() throws Exception {
		TestModeInfoPar p = new TestModeInfoPar();
		p.setTestMode(1);
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectQActivity_ViewFlow.class);
		i.putExtra(SelectQActivity_ViewFlow.MODE_KEY, p);
		SelectQActivity_ViewFlow act = Robolectric.buildActivity(SelectQActivity_ViewFlow.class, i).setup().get();
		ViewFlow vf = (ViewFlow) act.findViewById(R.id.viewflow);
		vf.getSelectedView().findViewById(R.id.txt_btnB).performClick();
		shot(act, "practice");
		vf.getSelectedView().findViewById(R.id.relativelayout_shrink).performClick();
		shot(act, "practice_menu");
		ChoiceWrong_Activity w = Robolectric.buildActivity(ChoiceWrong_Activity.class).setup().get();
		shot(w, "wrong");
		TestModeInfoPar e = new TestModeInfoPar();
		e.setTestMode(10);
		Intent ie = new Intent(act, ChoiceTestEvalu_Activity.class);
		ie.putExtra(SelectQActivity_ViewFlow.MODE_KEY, e);
		shot(Robolectric.buildActivity(ChoiceTestEvalu_Activity.class, ie).setup().get(), "evalu");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.ralnebex.view_classic.Fragment_MyClassic()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shot(host, "classic");
		shot(Robolectric.buildActivity(com.ralnebex.view_classic.Form_Type3_Act.class).setup().get(), "forms");
	}
}

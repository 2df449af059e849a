// A stand-in for the LabelView library (com.lid.lib, not served): a small text label laid over a corner of a target view.
// As the library does, setTargetView wraps the target in a FrameLayout (in the target's place) unless its parent is one.
package com.lid.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LabelView extends TextView {

	public enum Gravity {
		LEFT_TOP, RIGHT_TOP
	}

	public LabelView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(android.view.Gravity.CENTER);
		int pad = dip2Px(4);
		setPadding(pad, 0, pad, 0);
	}

	public void setTargetView(View target, int distance, Gravity gravity) {
		if (getParent() != null || target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		FrameLayout container;
		if (target.getParent() instanceof FrameLayout) {
			container = (FrameLayout) target.getParent();
		} else {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			container = new FrameLayout(getContext());
			target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(target);
			parent.addView(container, index, params);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				(gravity == Gravity.LEFT_TOP ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT) | android.view.Gravity.TOP);
		lp.leftMargin = lp.rightMargin = lp.topMargin = dip2Px(distance);
		container.addView(this, lp);
	}

	private int dip2Px(float dip) {
		return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}

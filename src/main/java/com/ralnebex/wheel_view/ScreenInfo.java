/*
 * Reads the default display's height in pixels once, when constructed from an Activity, and
 * returns it through getHeight.
 */
package com.ralnebex.wheel_view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息（日期滚轮按屏幕高度设置）
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}

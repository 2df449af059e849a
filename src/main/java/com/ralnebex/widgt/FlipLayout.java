/*
 * FrameLayout subclass with only the single-argument constructor and no added behaviour.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 翻转布局（美图卡片条目的字段类型）
 */
public class FlipLayout extends FrameLayout {

	public FlipLayout(Context context) {
		super(context);
	}
}

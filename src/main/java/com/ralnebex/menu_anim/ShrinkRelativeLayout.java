/*
 * Adds no behaviour of its own: the three constructors only pass their arguments to
 * RelativeLayout, so it lays out its children exactly as a RelativeLayout would.
 */
package com.ralnebex.menu_anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 悬浮菜单的“+”按钮区域，点击后展开菜单
 */
public class ShrinkRelativeLayout extends RelativeLayout {

	public ShrinkRelativeLayout(Context context) {
		super(context);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

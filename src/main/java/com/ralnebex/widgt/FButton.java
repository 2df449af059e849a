/*
 * Button subclass that only forwards the three standard constructors, so it works in code and in
 * layouts exactly like a Button.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 扁平按钮：外观由布局中的背景给出。
 */
public class FButton extends Button {

	public FButton(Context context) {
		super(context);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

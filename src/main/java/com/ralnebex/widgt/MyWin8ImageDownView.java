/*
 * TextView whose setOnClickIntent forwards each click to the given OnViewClick, without passing
 * the clicked view.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 磁贴按钮：点击时回调 setOnClickIntent 设置的事件
 */
public class MyWin8ImageDownView extends TextView {

	public interface OnViewClick {
		void onClick();
	}

	public MyWin8ImageDownView(Context context) {
		super(context);
	}

	public MyWin8ImageDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any click listener set earlier, since a view keeps only one.
	 */
	public void setOnClickIntent(final OnViewClick onViewClick) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick.onClick();
			}
		});
	}
}

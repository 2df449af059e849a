/*
 * TextView subclass with only the code constructor and no added behaviour.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.widget.TextView;

/**
 * 渐显文字控件（名师堂欢迎页的字段类型）
 */
public class SecretTextView extends TextView {

	public SecretTextView(Context context) {
		super(context);
	}
}

/*
 * ImageView subclass that adds nothing beyond the layout-inflation constructor.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可拖动缩放的图片控件：FAQ 界面只声明了该类型的字段而未使用，这里只保留布局构造函数
 */
public class DragImageView extends ImageView {

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

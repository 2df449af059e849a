/*
 * Popup that inflates the given layout as full-width, content-height content. It takes focus,
 * closes on outside touches and has a light grey background. The layout must contain a GridView
 * with id pop_gridview, which getAllItemGrid returns for the caller to fill.
 */
package com.ralnebex.widgt.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ralnebex_itpmp.R;

/**
 * 下拉表格弹出窗：布局中的 GridView 由 getAllItemGrid 取得
 */
public class GridPop extends PopupWindow {
	private GridView mGridView;

	public GridPop(Activity activity, int layoutRes) {
		super(activity);
		View view = LayoutInflater.from(activity).inflate(layoutRes, null);
		mGridView = (GridView) view.findViewById(R.id.pop_gridview);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
	}

	public GridView getAllItemGrid() {
		return mGridView;
	}
}

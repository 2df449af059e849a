/*
 * Reuses the text joke screen for picture jokes by changing the list mode, JSON key and title in
 * the constructor, then adds a row tap that plays that row's GIF.
 */
package com.ralnebex.view_func;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 图片笑话列表：从笑话服务地址读取 pic 列表（content、url），点击条目播放 GIF
 */
public class Func_Laugh_Pic extends Func_Laugh_Word {

	public Func_Laugh_Pic() {
		mLaughMode = LaughListAdapter.Laugh_mode_type_pic;
		mListKey = "pic";
		mTitle = "趣图";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's tag must be the adapter's Holder, which carries the image view and its
				// URL.
				LaughListAdapter.Holder holder = (LaughListAdapter.Holder) view.getTag();
				mAdapter.new MyGifImageViewClick(holder.laugh_pic, holder.picUrl).onClick(view);
			}
		});
	}
}

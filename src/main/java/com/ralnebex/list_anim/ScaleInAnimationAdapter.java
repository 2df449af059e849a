/*
 * Wraps another BaseAdapter, passes on its count, items, ids and views, and repeats its change
 * notices to the list. A view for a position higher than any already animated scales from
 * mScaleFrom to full size around its centre over 300 ms. As a result, items animate once as the
 * list scrolls down and not on the way back up.
 */
package com.ralnebex.list_anim;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 列表动画适配器：包装另一个 BaseAdapter，列表项第一次出现时从 scaleFrom 放大到原大小。
 */
public class ScaleInAnimationAdapter extends BaseAdapter {

	private static final long DEFAULT_SCALE_DURATION = 300;

	private BaseAdapter mDecoratedBaseAdapter;
	private float mScaleFrom;
	private ListView mListView;
	/**
	 * The highest position already animated; starting at -1 lets position 0 animate first. It is
	 * never reset, so positions already passed stay still after a data refresh.
	 */
	private int mLastAnimatedPosition = -1;

	public ScaleInAnimationAdapter(BaseAdapter baseAdapter, float scaleFrom) {
		mDecoratedBaseAdapter = baseAdapter;
		mScaleFrom = scaleFrom;
		// 被包装的适配器数据变化时，同步刷新列表
		mDecoratedBaseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mDecoratedBaseAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDecoratedBaseAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDecoratedBaseAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = mDecoratedBaseAdapter.getView(position, convertView, parent);
		// 只对第一次出现的列表项做动画
		if (mListView != null && position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			ScaleAnimation scaleAnim = new ScaleAnimation(mScaleFrom, 1f, mScaleFrom, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(DEFAULT_SCALE_DURATION);
			itemView.startAnimation(scaleAnim);
		}
		return itemView;
	}

}

/*
 * AdapterView that holds exactly one child, the current page from the adapter, sized to fill the
 * view. A horizontal drag past the touch slop is taken from the children; on release it moves one
 * page forward for a leftward drag or back for a rightward drag, staying within range. showPage is
 * the one path for every page change, adapter swap and data-set notification. It clamps the index,
 * passes the current view as convertView, and replaces the child only when the adapter returns a
 * different view.
 */
package com.ralnebex.widgt.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 左右滑动切换适配器中各页的视图，一次只显示一页
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter mAdapter;
	/**
	 * Index of the page on screen. It survives data changes, so a notification redisplays the same
	 * position, clamped if the list shrank.
	 */
	private int mCurrentIndex = 0;
	private View mCurrentView;
	private float mDownX, mDownY;
	private boolean mIsFlinging = false;
	private int mTouchSlop;

	/**
	 * Registered only on the current adapter; setAdapter unregisters it from the previous one
	 * first.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPage(mCurrentIndex);
		}

		@Override
		public void onInvalidated() {
			showPage(mCurrentIndex);
		}
	};

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Minimum drag distance in pixels before a move counts as a swipe.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	// initialPosition 为 -1 时从第一页开始
	public void setAdapter(Adapter adapter, int initialPosition) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A negative position starts at page 0; a position past the end is clamped inside
		// showPage.
		showPage(initialPosition < 0 ? 0 : initialPosition);
	}

	@Override
	public View getSelectedView() {
		return mCurrentView;
	}

	@Override
	public void setSelection(int position) {
		showPage(position);
	}

	private void showPage(int position) {
		// With no adapter or no items, the child is removed and mCurrentView cleared, but
		// mCurrentIndex is kept.
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			removeAllViewsInLayout();
			mCurrentView = null;
			requestLayout();
			return;
		}
		// Clamps to the last page; position 7 with 5 items shows page 4.
		if (position >= mAdapter.getCount()) {
			position = mAdapter.getCount() - 1;
		}
		mCurrentIndex = position;
		// 只保留一页视图，翻页时交给适配器复用
		View child = mAdapter.getView(position, mCurrentView, this);
		// A recycled view returned as-is keeps its place in the layout; only a new view causes the
		// swap.
		if (child != mCurrentView) {
			removeAllViewsInLayout();
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, 0, params, true);
			mCurrentView = child;
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mCurrentView != null) {
			// The page is measured at exactly this view's size, so it always fills it.
			mCurrentView.measure(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mCurrentView != null) {
			mCurrentView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mIsFlinging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// 横向移动明显时才接管触摸，点击仍交给子视图
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mIsFlinging = true;
			}
			break;
		default:
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent. It is reset on the next
		// ACTION_DOWN here, or on ACTION_UP in onTouchEvent.
		return mIsFlinging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			mIsFlinging = false;
			// With a slop of 16, a drag of -40 on page 2 of 5 shows page 3, while a drag of -10
			// changes nothing.
			if (mAdapter != null && Math.abs(dx) > mTouchSlop) {
				if (dx < 0 && mCurrentIndex < mAdapter.getCount() - 1) {
					showPage(mCurrentIndex + 1);
				} else if (dx > 0 && mCurrentIndex > 0) {
					showPage(mCurrentIndex - 1);
				}
			}
			return true;
		default:
			break;
		}
		// Consumes every event, so moves are swallowed until release.
		return true;
	}
}

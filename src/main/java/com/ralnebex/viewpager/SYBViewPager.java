/*
 * Vertical layout that pairs a row of equal-width title TextViews with a ViewPager whose pages
 * come from SYBViewPagerCotroller objects. setViews builds one clickable title per controller,
 * installs an adapter that inserts each controller's view, and selects the default page. Every
 * selection, whether by swipe or by title tap, goes through selectPage. selectPage recolours the
 * titles, calls the page's onshow and notifies the optional OnPageChange listener. setViews must
 * run before any selection, because selectPage reads mViews.
 */
package com.ralnebex.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex_itpmp.R;

import java.util.List;

/**
 * 带标题栏的 viewPager：标题栏（Layout_title）每页一个标题，点击标题切换页面；
 * 选中页面时调用该页的 onshow
 */
public class SYBViewPager extends LinearLayout {

	/**
	 * Receives the index of each newly selected page, after that page's onshow has run.
	 */
	public interface OnPageChange {
		void onPageSelected(int currindex);
	}

	private LinearLayout mTitleLayout;
	private ViewPager mViewPager;
	private List<SYBViewPagerCotroller> mViews;
	private OnPageChange mOnPageChange;

	public SYBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflating with attachToRoot true places the layout's children inside this view, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.syb_viewpager, this, true);
		mTitleLayout = (LinearLayout) findViewById(R.id.Layout_title);
		mViewPager = (ViewPager) findViewById(R.id.syb_pager);
	}

	public void setViews(List<SYBViewPagerCotroller> views, int defaultIndex) {
		mViews = views;
		mTitleLayout.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			// Final copy of the loop index for the click listener, so each title jumps to its own
			// page.
			final int index = i;
			TextView title = new TextView(getContext());
			title.setText(views.get(i).getTitle());
			title.setGravity(Gravity.CENTER);
			title.setTextSize(16);
			title.setPadding(0, 20, 0, 20);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives every title an equal share of the row.
			mTitleLayout.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// An offscreen limit equal to the page count keeps every page instantiated, so controller
		// views are not destroyed and recreated while swiping.
		mViewPager.setOffscreenPageLimit(views.size());
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position).getView();
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The default page is set before the change listener is attached, so selectPage is called
		// directly below instead of through the listener.
		mViewPager.setCurrentItem(defaultIndex);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		selectPage(defaultIndex);
	}

	public void setOnPageChangeListener(OnPageChange onPageChange) {
		mOnPageChange = onPageChange;
	}

	private void selectPage(int index) {
		// 选中的标题为蓝色，其他为灰色
		for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
			((TextView) mTitleLayout.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#2aadf5")
					: Color.parseColor("#666666"));
		}
		// Title i matches page i because titles are added in list order; the index must lie within
		// mViews.
		mViews.get(index).onshow();
		if (mOnPageChange != null) {
			mOnPageChange.onPageSelected(index);
		}
	}
}

/*
 * Base class for the app's screens; it opens the string cache when created and supplies helpers
 * for the back button, the coloured title, toasts and image loading options. Swipe navigation
 * needs setBaseScrollBtnFunc to build the gesture detector and addCallNextHandle or
 * addCallPrevHandle to supply the action. dispatchTouchEvent then passes every touch to the
 * detector before normal dispatch.
 */
package com.ralnebex.mainview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnebex.db.ACache;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex_itpmp.R;

/**
 * 各界面的基类：缓存、公共标题栏、提示、左右滑动切换上一题/下一题、图片加载参数。
 * onCreate 不设置界面内容（子类在 super.onCreate 之后调用 requestWindowFeature）。
 */
public class BaseActivity extends Activity {

	/** 下一题回调 */
	public interface ICallback_DoNext {
		void OnDoNext(Object result);
	}

	/** 上一题回调 */
	public interface ICallback_DoPrev {
		void OnDoPrev(Object result);
	}

	protected ACache mCache = null;
	protected DisplayImageOptions m_Loadoptions = null;

	private GestureDetector m_gestureDetector = null;
	/**
	 * Minimum horizontal travel in pixels; replaced by the value passed to setBaseScrollBtnFunc.
	 */
	private int m_minScrollDis = 200;
	private ICallback_DoNext m_callNext = null;
	private ICallback_DoPrev m_callPrev = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache = ACache.get(getApplicationContext());
	}

	/**
	 * 公共标题栏，setContentView 之后调用：返回键关闭本界面。
	 */
	protected void initPubView() {
		View backView = findViewById(R.id.activity_back);
		// A layout without a back view is allowed; nothing is wired in that case.
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void setBabTitleText(int strResId, int colorResId) {
		setBabTitleText(getString(strResId), colorResId);
	}

	protected void setBabTitleText(String strTitle, int colorResId) {
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		if (titleText == null) {
			return;
		}
		// Clearing the earlier pieces makes repeated calls replace the title instead of appending
		// to it.
		titleText.reset();
		titleText.addPiece(new BabushkaText.Piece.Builder(strTitle)
				.textColor(getResources().getColor(colorResId)).build());
		titleText.display();
	}

	protected void showToast(String strMsg) {
		Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 左右滑动切换：向左滑动超过 minDistance 像素为下一题，向右为上一题。
	 */
	protected void setBaseScrollBtnFunc(Context context, int minDistance) {
		m_minScrollDis = minDistance;
		m_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float disX = e2.getX() - e1.getX();
				// A fling counts only if its horizontal travel reaches the minimum and is larger
				// than its vertical travel. With a minimum of 200: dx -250 with dy 80 triggers
				// next, dx -250 with dy 300 is ignored as vertical, and dx 150 is too short.
				if (Math.abs(disX) < m_minScrollDis || Math.abs(disX) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				// A negative dx (moving left) means next and a positive one means previous; if no
				// handler is set for that direction, the fling is not consumed.
				if (disX < 0 && m_callNext != null) {
					m_callNext.OnDoNext(null);
					return true;
				} else if (disX > 0 && m_callPrev != null) {
					m_callPrev.OnDoPrev(null);
					return true;
				}
				return false;
			}
		});
	}

	protected void addCallNextHandle(ICallback_DoNext callNext) {
		m_callNext = callNext;
	}

	protected void addCallPrevHandle(ICallback_DoPrev callPrev) {
		m_callPrev = callPrev;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (m_gestureDetector != null) {
			// The detector gets each event before normal dispatch and its result is ignored, so
			// swipes are seen even over child views that consume touches, and those views still
			// get the events.
			m_gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	protected void initImageLoader() {
		// ImageLoader is process-wide; the isInited check means only the first screen that calls
		// this configures it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		m_Loadoptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}

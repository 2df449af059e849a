/*
 * An abstract base for one page of a view pager. Subclasses supply the page title, its view, and
 * the actions for showing, refreshing and loading more. The constructor builds a loading dialog, a
 * Jackson ObjectMapper and an ACache obtained from the application context, and it shares all
 * three with subclasses or with mHandler. mHandler shows the dialog for message what 1 and cancels
 * it for any other value. initPullToRefresh enables pulling from both ends of a given list. It
 * sends a pull from the top to pullToRefresh and a pull from the bottom to pullToLoadMore, and it
 * ends the refresh animation one second later.
 */
package com.ralnebex.viewpager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnebex.base.net.GetNetDataCallBack;
import com.ralnebex.db.ACache;
import com.ralnebex.netview.NetGlbConstants;
import com.ralnebex_itpmp.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 重新抽象viewPager的逻辑
 * 
 */
public abstract class SYBViewPagerCotroller implements NetGlbConstants,
		GetNetDataCallBack {
	private Activity mActivity;

	private Dialog dialog;
	protected ObjectMapper objectMapper;
	protected ACache mCache;

	public SYBViewPagerCotroller(Activity activity) {
		this.mActivity = activity;
		// The dialog is built on the activity rather than the application context, because a
		// dialog needs an activity window to show.
		dialog = new Dialog(mActivity, R.style.dialogTheme);
		dialog.setContentView(R.layout.loaddialog);
		dialog.setCanceledOnTouchOutside(true);
		objectMapper = new ObjectMapper();
		if(mCache == null){
			mCache = ACache.get(mActivity.getApplicationContext());
		}
	}
	/**
	 * 出现下拉刷新事件
	 */
	public abstract void pullToRefresh();
	/**
	 * 出现上拉加载事件
	 */
	public abstract void pullToLoadMore();
	/**
	 * 该方法是当前Fragment显示时调用
	 */
	public abstract void onshow();
	/**
	 * 当前viewPager的Title
	 * @return
	 */
	public abstract String getTitle();
	/**
	 * 主界面显示的View对象
	 * @return
	 */
	public abstract View getView();
	/**
	 * 控制进度条dialog的显示（what为1）与取消
	 */
	protected Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that constructs this object.
		// Sending what 1 shows the loading dialog, and 0 or any other value cancels it.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				dialog.show();
			} else
				dialog.cancel();
		};
	};
	/**
	 * 初始化下拉刷新
	 * @param pullreListView
	 */
	public  void initPullToRefresh(final PullToRefreshListView pullreListView) {

		// 设置 下拉刷新 和 上拉刷新
		pullreListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = pullreListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setReleaseLabel("松开立即刷新");
		startLabels.setRefreshingLabel("网络拥堵，正在拼命载入ing");

		ILoadingLayout endLabels = pullreListView.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉加载更多");
		endLabels.setReleaseLabel("松开立即刷新");
		endLabels.setRefreshingLabel("网络拥堵，正在拼命载入ing");

		// 添加手势监听
		pullreListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With mode BOTH, the current mode tells which end was pulled, so the
						// matching abstract action can be chosen.
						if (pullreListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									pullToRefresh();
									
									// The indicator is closed after a fixed 1000 ms whatever
									// pullToRefresh does. If a subclass loads data asynchronously,
									// the indicator can disappear before the data arrives.
									pullreListView
											.postDelayed(new Runnable() {

												@Override
												public void run() {
													pullreListView
															.onRefreshComplete();
												}
											}, 1000);

								}
							});

						} else if (pullreListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									
									pullToLoadMore();
									
									pullreListView
											.postDelayed(new Runnable() {

												@Override
												public void run() {
													pullreListView
															.onRefreshComplete();
												}
											}, 1000);

								}
							});
						}
					}
				});

		pullreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
			}
		});
	}
}

/*
 * Fills a grid with one cell per app entry, showing the app's name and, when the entry has an icon
 * address, an icon that Ion loads into the cell's ImageView. freeAdpResource drops the context and
 * inflater that the adapter holds.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.tool.StringUtil;
import com.ralnebex_itpmp.R;
import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * 软考App列表的表格适配器：每格一个App的图标和名称
 */
public class AppGridAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AppUrlInfo> mAppList;

	public AppGridAdapter(Context context, List<AppUrlInfo> appList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mAppList = appList;
	}

	@Override
	public int getCount() {
		// The app list must be non-null, since its size is read without a check.
		return mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false gives the cell the grid's
			// layout params without adding it to the grid here.
			convertView = mInflater.inflate(R.layout.app_grid_item, parent, false);
		}
		AppUrlInfo appInfo = mAppList.get(position);
		TextView appName = (TextView) convertView.findViewById(R.id.app_grid_name);
		appName.setText(appInfo.getAppName());
		// 图标从网络加载，没有图标地址时保留默认背景
		ImageView appIcon = (ImageView) convertView.findViewById(R.id.app_grid_icon);
		if (StringUtil.isNotEmpty(appInfo.getAppIconUrl())) {
			Ion.with(mContext).load(appInfo.getAppIconUrl()).intoImageView(appIcon);
		}
		return convertView;
	}

	//释放资源
	public void freeAdpResource() {
		// After this the grid must not need new cells, because inflating one would use the cleared
		// inflater.
		mContext = null;
		mInflater = null;
	}
}

/*
 * Binds picture cards to a list view. Each row first shows a text; a tap on the text hides it and
 * reveals the row's image, which Ion loads on every bind. A long press on the image downloads that
 * card's picture into the app file directory. The download address is the base address plus the
 * card id plus ".jpg". The adapter keeps its own list, which only resetData replaces.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.model.MindImageBean;
import com.ralnebex.widgt.FlipLayout;
import com.ralnebex_itpmp.R;
import com.koushikdutta.ion.Ion;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MindImgAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Base address for the picture downloads, given by the activity that creates this adapter.
	 */
	private String mStrMindUrl;

	ListView listView;

	/**
	 * The adapter's own copy: callers pass lists in through resetData, and later changes to their
	 * lists do not show here.
	 */
	private List<MindImageBean> mindImgList = new ArrayList<MindImageBean>();

	private MindImageBean mindImgBean;

	public MindImgAdapter(Context context, ListView listView, String mindUrl) {
		this.context = context;
		this.listView = listView;
		mStrMindUrl = mindUrl;
	}

	/**
	 * Clears the list, then copies the new items in and refreshes, so the view never mixes old and
	 * new cards.
	 */
	public void resetData(List<MindImageBean> list) {
		mindImgList.clear();
		mindImgList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mindImgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mindImgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Rows are reused through the ViewHolder stored in the view tag; a view is inflated only
		// when none is offered.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mind_img_item_one, null);
			viewHolder = new ViewHolder();
			viewHolder.item_vickeytalk_tv = (TextView) convertView.findViewById(R.id.item_vickeytalk_tv);
			viewHolder.item_vickeytalk_iv = (ImageView) convertView.findViewById(R.id.item_vickeytalk_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This field holds only the most recently bound card, so the listeners below must not read
		// it later.
		mindImgBean = mindImgList.get(position);

		viewHolder.item_vickeytalk_tv.setText(mindImgBean.content);
		// A reused row starts again from its text, whatever the row it showed before was tapped to.
		viewHolder.item_vickeytalk_tv.setVisibility(View.VISIBLE);
		viewHolder.item_vickeytalk_iv.setVisibility(View.GONE);

		// The final copy lets the click listener switch this row's two views.
		final ViewHolder holder = viewHolder;
		viewHolder.item_vickeytalk_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				holder.item_vickeytalk_iv.setVisibility(View.VISIBLE);
				holder.item_vickeytalk_tv.setVisibility(View.GONE);
			}
		});
		
		viewHolder.item_vickeytalk_iv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// The id is looked up again by position when the press happens, not taken from
				// mindImgBean, which by then may hold a different row.
				int imgId = mindImgList.get(position).imgid;
				downImg(imgId);
				
				// Returning false leaves the long press unconsumed.
				return false;
			}

			
		});

		Ion.with(context).load(mindImgBean.img).intoImageView(viewHolder.item_vickeytalk_iv);
		
		return convertView;
	}
	
	//下载图片
	private void downImg(int id){
		HttpUtils http = new HttpUtils();
		String strImgDir = AppInitCfg.getAppFileDir() + File.separator;
		
		// For id 42 this fetches the base address plus "42.jpg" and saves it as "42.jpg" in the
		// app file directory.
		http.download(mStrMindUrl + id + ".jpg", strImgDir + id + ".jpg", true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。 
		        true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。 
		        new RequestCallBack<File>() { 
		            @Override
					public void onStart() {

		            } 

		            @Override
					public void onLoading(long total, long current, boolean isUploading) { 
		            } 

		            @Override
					public void onSuccess(ResponseInfo<File> responseInfo) { 
		            } 

		            @Override
					public void onFailure(HttpException error, String msg) { 
		            } 
		}); 
	}

	private class ViewHolder {
		TextView item_vickeytalk_tv;
		ImageView item_vickeytalk_iv;
		/**
		 * flipLayout is never assigned in getView.
		 */
		FlipLayout flipLayout;
	}

}

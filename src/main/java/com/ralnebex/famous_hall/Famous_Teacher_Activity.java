/*
 * Shows a pull-to-refresh list of teachers loaded as JSON over the network. initActivityView sets
 * up the list and adapter, then requests the JSON with request id 0. A millisecond timestamp is
 * appended to the URL so that each request URL differs. The result arrives through the
 * GetNetDataCallBack methods: on success the "msg" field is mapped into Teacher_info objects,
 * appended to the adapter's list, and the adapter is notified. The refresh listener is attached
 * only after a failed request, and it fetches again only while no data has loaded.
 */
package com.ralnebex.famous_hall;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnebex.base.net.GetNetDataCallBack;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.netview.NetBaseActivity;
import com.ralnebex.netview.NetGlbConstants;
import com.ralnebex.tool.WebViewDisplayer;
import com.ralnebex_itpmp.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

public class Famous_Teacher_Activity extends NetBaseActivity  implements NetGlbConstants, GetNetDataCallBack{
	final String TAG="Famous_Teach_Activity";
	/**
	 * Annotated for injection by layout id; initListView uses it right after setContentView.
	 */
	@ViewInject(id=R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;
	ListView 					listView;
	List<Teacher_info> 			lists;
	TeachShouye_ListAdapter 	adapter;
	GetNetDataImpl 				getNetData=null;
	/**
	 * Set once a response yields at least one teacher; after that, pulls finish without making a
	 * new request.
	 */
	public boolean 				getNetData_Flag=false;
	public View 				mCustomView;
	private ProgressBar 		mProgressBar;
	private WebView 			videoView;
    private WebViewDisplayer 	mWvDisplayer;
    private String 				videoUrl="http://m.youku.com/video/id_XMTc2MjUxMjI1Mg==.html";    
  
	private ILoadingLayout layoutProxy;
	private ILoadingLayout layoutProxybottom;
	
	/*************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famous_teacher_activity);
		initActivityView();
	}
	
	/*************************************************************************************/
	public void initActivityView()
	{
		 initListView();
		 getNetData=new GetNetDataImpl(this);
		 // onCallBackSuccessed checks for request id 0. Handler message 1 is sent after the
		 // request is issued, and message 0 is sent once either callback runs.
		 getNetData.getNetData_WithNullParam("http://files.hall-media.example/teacher_it_pm2.json"+"?="+String.valueOf(new Date().getTime()),0);
		 mHandler.sendEmptyMessage(1);
	}
	
	/*************************************************************************************/
	public void initListView()
	{
		// BOTH enables pull-down at the top and pull-up at the bottom; the proxies below label
		// each end separately, (true,false) for the header and (false,true) for the footer.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);//上啦下拉都有
		layoutProxy = pullRefreshList.getLoadingLayoutProxy(true, false);
		layoutProxy.setPullLabel("下拉刷新");
		layoutProxy.setReleaseLabel("松开立即刷新");
		layoutProxy.setRefreshingLabel("正在拼命载入ing");
		
		layoutProxybottom = pullRefreshList.getLoadingLayoutProxy(false, true);
		layoutProxybottom.setPullLabel("上拉加载更多");
		layoutProxybottom.setReleaseLabel("松开立即刷新");
		layoutProxybottom.setRefreshingLabel("正在拼命载入ing");
		
		listView=pullRefreshList.getRefreshableView();
		lists=new ArrayList<Teacher_info>();
		// The adapter holds this same list instance, so appending to lists and calling
		// notifyDataSetChanged is enough to show new rows.
		adapter=new TeachShouye_ListAdapter(getApplicationContext(), lists); 
		listView.setAdapter(adapter);
	}
	/*************************************************************************************/
	@Override
	public void onCallBackSuccessed(int notify, String result) {
		if(notify==0)
		{
		/* 获得数据	 */
		String strTeacherJson="";
		try 
		{
			// On JSONException, strTeacherJson stays empty and is handed to the mapper as is; any
			// mapper exception is caught below.
			strTeacherJson =new JSONObject(result).get("msg").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// objectMapper is inherited; the "msg" value has to be a JSON array of teacher objects
			// for this mapping.
			Teacher_info[] arr_teach=objectMapper.readValue(strTeacherJson, Teacher_info[].class);
			for (int i = 0; i < arr_teach.length; i++) 
			{
				Teacher_info teacherInfo=arr_teach[i];
				// Rows are appended, not replaced; a repeat fetch only happens while
				// getNetData_Flag is false, meaning nothing has been added yet.
				lists.add(teacherInfo);
			}
			if(null!=lists&&lists.size()>0)
			{
				getNetData_Flag=true;
				adapter.notifyDataSetChanged();
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		// Runs for every notify value, so message 0 and refresh completion follow each success
		// callback whatever the id.
		mHandler.sendEmptyMessage(0);
		pullRefreshList.onRefreshComplete(); 
	}
	
	/*************************************************************************************/
	@Override
	public void onCallBackFailed(int notify) {
		mHandler.sendEmptyMessage(0);
		pullRefreshList.onRefreshComplete();
		Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
		// Because the listener is attached here, pulls only trigger fetches after a failure;
		// before that, this class sets no refresh listener.
		pullRefreshList.setOnRefreshListener(new MyRefresh());
	}
	/*************************************************************************************/
	class MyRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> 
	{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Both pull directions behave the same: they refetch while nothing has loaded,
			// otherwise they just end the refresh animation.
			if(!getNetData_Flag)
			{
			getNetData.getNetData_WithNullParam("http://files.hall-media.example/teacher_it_pm2.json"+"?="+String.valueOf(new Date().getTime()),0);
			}
			else {
				pullRefreshList.onRefreshComplete();
			}
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(!getNetData_Flag)
			{
			getNetData.getNetData_WithNullParam("http://files.hall-media.example/teacher_it_pm2.json"+"?="+String.valueOf(new Date().getTime()),0);
			}
			else {
				pullRefreshList.onRefreshComplete();
			}
		}
	 }
	/*************************************************************************************/		
}

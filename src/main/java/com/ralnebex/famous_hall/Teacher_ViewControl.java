/*
 * Shows a pull-to-refresh list of teacher entries that it fetches as JSON when the page is built.
 * The constructor inflates the layout, attaches an adapter to the list and starts one request with
 * notify code 0. onCallBackSuccessed parses the response, stores six summary fields in mCache,
 * where WelCome_ViewControl's display_score reads them, and appends the teachers to the list. Pull
 * gestures request again only until a response has been handled.
 */
package com.ralnebex.famous_hall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex_itpmp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

public class Teacher_ViewControl extends SYBViewPagerCotroller {
	private View mview;
	private PullToRefreshListView pullRefreshList;
	/**
	 * Set to true once a notify-0 response is handled, whether or not its parsing succeeded.
	 * pullToRefresh and pullToLoadMore check it to skip further requests.
	 */
	private boolean m_getDataFlag = false;
	ListView listView;
	List<Teacher_info> lists;
	TeachShouye_ListAdapter adapter;
	private Activity mactivity;
	private GetNetDataImpl getNetData;
	public Teacher_ViewControl(Activity activity) {
		super(activity);
		mactivity = activity;
		mview = 	LayoutInflater.from(mactivity).inflate(R.layout.famous_teacher_activity, null);
		initMyPullToRefresh();
		initListData();
	}
	private void initListData() {
		getNetData = new  GetNetDataImpl(this);
		// The current time in milliseconds is appended to the URL so each request differs, and 0
		// is the notify code that onCallBackSuccessed checks for.
		getNetData.getNetData_WithNullParam("http://cdn.example/teacher_it_pm2.json?="+String.valueOf(new Date().getTime()),0);
	   
		 mHandler.sendEmptyMessage(1);
	 
	}
	private void initMyPullToRefresh() {
		pullRefreshList = (PullToRefreshListView) mview
				.findViewById(R.id.pull_refresh_list);
		initPullToRefresh(pullRefreshList);
		listView = pullRefreshList.getRefreshableView();
		// This is the same list object that onCallBackSuccessed appends to before it calls
		// notifyDataSetChanged.
		lists = new ArrayList();
		adapter = new TeachShouye_ListAdapter(mactivity, lists);
		listView.setAdapter(adapter);
	}
	@Override
	public View getView() {
		return mview;
	}

	@Override
	public String getTitle() {
		return "星光大道";
	}

	@Override
	public void onshow() {
	}

	@Override
	public void onCallBackSuccessed(final int notify,String result) {
		String strTeacherJson="";
		if(notify==0){
			 Teacher_info[] arr_teach;
			 
			 try {
			  JSONObject json = new JSONObject(result);
		     
			  // msg is read first. If it or any later key is missing, the JSONException skips the
			  // remaining cache writes, and the array parse below then has no msg text to read.
			  strTeacherJson = json.get("msg").toString();
			  mCache.put("CACHE_KEY_SUBJECT_SCORE_TITLE",
						json.get("result_title").toString());
				mCache.put("CACHE_KEY_SUBJECT_SCORE_TIME",
						json.get("result_time").toString());
				mCache.put("CACHE_KEY_SUBJECT_SCORE_AVG_MID",
						json.get("result_avg_mid").toString());
				mCache.put("CACHE_KEY_SUBJECT_SCORE_AVG_HIGH",
						json.get("result_avg_high").toString());
				mCache.put("CACHE_KEY_SUBJECT_SCORE_ZJ",
						json.get("result_zongjie").toString());
				mCache.put("CACHE_KEY_SUBJECT_SCORE_HOP",
						json.get("result_nexthop").toString());
			 } catch (JSONException e) {
			 e.printStackTrace();
			 }
			m_getDataFlag = true;
			 
			try {
				 
				// Each parsed teacher is appended. The list is never cleared, so entries
				// accumulate if more responses are handled.
				arr_teach = objectMapper.readValue(strTeacherJson,Teacher_info[].class);
				for (int i = 0; i < arr_teach.length; i++) {
					Teacher_info teacherInfo = arr_teach[i];
					lists.add(teacherInfo);
				}
				// The hint text is hidden and the adapter notified only when at least one teacher
				// is present; otherwise the hint stays visible.
				if (lists != null && lists.size() > 0) {
					TextView tv=(TextView) mview.findViewById(R.id.text_hint);
					tv.setVisibility(View.GONE);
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
		// Runs for every notify code, so the refresh indicator is completed after any successful
		// callback.
		mHandler.sendEmptyMessage(0);
		pullRefreshList.onRefreshComplete();
	}

	@Override
	public void onCallBackFailed(int notify) {
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void pullToRefresh() {
		// Retries only while no response has been handled; after that a pull does nothing.
		if (!m_getDataFlag){
			initListData();
		}

	}

	@Override
	public void pullToLoadMore() {
		// Uses the same guard as pullToRefresh, so load-more never fetches a further page.
		if (!m_getDataFlag) {
			initListData();
		}

	}

}

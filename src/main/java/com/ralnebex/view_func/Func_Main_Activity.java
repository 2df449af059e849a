/*
 * Shows a menu screen of extra features: an underlined label, a share button, four image tiles
 * that open other screens, and a grid of apps read from the local database. onCreate loads the
 * layout, wires the buttons, and then checks the version name. If the version name contains "BD",
 * it hides the hint, the app label and the share button, and it never builds the grid. Otherwise
 * initAppGridData fills appUrl_list before initAppGridView hands that same list to the adapter, so
 * grid positions and list indexes match. The item click handler relies on that match.
 */
package com.ralnebex.view_func;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.view_plat.Plat_ShareActivity;
import com.ralnebex.widgt.FButton;
import com.ralnebex.widgt.MyWin8ImageDownView;
import com.ralnebex_itpmp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Func_Main_Activity extends BaseActivity{

	private GridView app_gridView ;
	private Context mActivity = null;
	private ProblemService proDBService;
	List<AppUrlInfo> appUrl_list = null;
	private AppGridAdapter appAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		
		setContentView(R.layout.activity_func_main);

		// The database service is created before anything reads from it; initAppGridData depends
		// on it being set first.
		proDBService = ProblemService.createSingleDB(mActivity);

		initPubView();

		setBabTitleText(R.string.exam_app_list, R.color.titleColor_main);
		
		initFuncBtnView();
		
		String versionName = ToolUtils.getVersionNameFromXml(this);
		
		//BD 渠道包不显示软考app列表和分享按钮
		boolean bIsShow = true;
		// A version name such as "1.2BD" hides the app list. A name without "BD" shows it.
		if(versionName.contains("BD")){
			bIsShow = false;
		}
			
		if(!bIsShow){
			TextView txtHint = (TextView) findViewById(R.id.text_hint);
			txtHint.setVisibility(View.GONE);
			
			TextView txtRuankaoApp = (TextView) findViewById(R.id.label_ruankaoApp);
			txtRuankaoApp.setVisibility(View.GONE);
			
			FButton btnShare = (FButton) findViewById(R.id.plat_share_btn);
			btnShare.setVisibility(View.GONE);
		}else{
			// Data must be loaded before the view, because the adapter is built around the list
			// that this call fills.
			initAppGridData();
			initAppGridView();
		}
		
	}


	private void initAppGridData(){
		// The list is created once and then passed in for the database service to fill, so the
		// adapter and the click handler share one instance.
		if (appUrl_list == null) {
			appUrl_list = new ArrayList<AppUrlInfo>();
		}
		
		//从数据库中，读取App列表
		proDBService.getAppUrlInfoList(appUrl_list);
		
		// The hint text stays visible only when the database gave no rows.
		if(appUrl_list != null && appUrl_list.size() > 0){
			TextView txtHint = (TextView) findViewById(R.id.text_hint);
			txtHint.setVisibility(View.GONE);
		}
	}
	
	//App列表
	private void initAppGridView(){
		app_gridView = (GridView) findViewById(R.id.appGridView);
		
		appAdapter = new AppGridAdapter(mActivity, appUrl_list);
		app_gridView.setAdapter(appAdapter);
		app_gridView.setOnItemClickListener(new AppListClickEvent());
	}

	/**
	 * Opens the app at the tapped grid position, passing its package name, display name, address
	 * and market date.
	 */
	private class AppListClickEvent implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes appUrl_list directly, which works because the same list backs the
			// adapter.
			AppUrlInfo appListItem = appUrl_list.get(position);
			ToolUtils.startPlatAppView(mActivity, appListItem.getPackName(),
										appListItem.getAppName(),
										appListItem.getAppUrl(),
										appListItem.getApp_market_date());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The analytics resume and pause calls are paired across onResume and onPause.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onDestroy() {
		// The adapter exists only when the grid was built, so it is null for "BD" versions.
		if (appAdapter != null) {
			appAdapter.freeAdpResource();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
	

	//功能按钮：分享、淘宝店、美图、笑话
	private void initFuncBtnView() {
		
		// Both labels get an underline paint flag, so they look like links.
		TextView labelRuankaoApp = (TextView) findViewById(R.id.label_ruankaoApp);
		labelRuankaoApp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		labelRuankaoApp.getPaint().setAntiAlias(true); 
		
		TextView labelHappy = (TextView) findViewById(R.id.label_happy);
		labelHappy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		labelHappy.getPaint().setAntiAlias(true); 
		
		// The share button opens the share screen, the same way the view-id onClick handler below
		// does.
		FButton shareBtn = (FButton) findViewById(R.id.plat_share_btn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlatShareView();
			}
		});
		
		MyWin8ImageDownView myChat = (MyWin8ImageDownView) findViewById(R.id.my_mm);
		// This tile opens a shop through startTaobao.
		myChat.setOnClickIntent(new MyWin8ImageDownView.OnViewClick(){
			public void onClick(){
				startTaobao();
			}
		});
		
		MyWin8ImageDownView myCard = (MyWin8ImageDownView) findViewById(R.id.my_beauty);
		myCard.setOnClickIntent(new MyWin8ImageDownView.OnViewClick(){
			public void onClick(){
				
				// Each of the three content tiles records its own analytics event, opens its
				// screen, and applies the same enter and exit animation.
				MobclickAgent.onEvent(mActivity, "happy_beauty_card");
				
				ActivityUtils.to(Func_Main_Activity.this, MindReset_Activity.class, null);
				overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
			}
		});
		
		MyWin8ImageDownView laughWord = (MyWin8ImageDownView) findViewById(R.id.laughWord);
		laughWord.setOnClickIntent(new MyWin8ImageDownView.OnViewClick(){
			public void onClick(){
				MobclickAgent.onEvent(mActivity, "happy_laugh_word");
				ActivityUtils.to(Func_Main_Activity.this, Func_Laugh_Word.class, null);
				Func_Main_Activity.this.overridePendingTransition(R.anim.activity_enter,
						R.anim.activity_exit);
			}
		});
		
		MyWin8ImageDownView laughPic = (MyWin8ImageDownView) findViewById(R.id.laughPic);
		laughPic.setOnClickIntent(new MyWin8ImageDownView.OnViewClick(){
			public void onClick(){
				MobclickAgent.onEvent(mActivity, "happy_laugh_pic");
				ActivityUtils.to(Func_Main_Activity.this, Func_Laugh_Pic.class, null);
				Func_Main_Activity.this.overridePendingTransition(R.anim.activity_enter,
						R.anim.activity_exit);
			}
		});
		
	}
	protected void startTaobao() {
		// Uses the shop address stored in the cache, or falls back to a built-in address when the
		// cached value is empty or missing.
		String url = mCache.getAsString("CACHE_KEY_APP_CFG_TB_SHOP_ADDR");
		if (!StringUtil.isNotEmpty(url))
			url = "http://shop.example/tb";
		// The cache key and an app package name are passed along with the address to the helper
		// that opens the shop.
		ToolUtils.openWeiDianShop(this,url,"CACHE_KEY_APP_CFG_TB_SHOP_ADDR","com.taobao.taobao");
	}


	protected void startChatActivity() {
		
		//友盟统计点击数
		MobclickAgent.onEvent(mActivity, "happy_chat");

		ActivityUtils.to(this, ChatService_Activity.class, null);

		this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	//触发按钮，点击事件
	public void onClick(View view) {
		// Only the share button's id is handled; other ids do nothing.
		switch (view.getId()) {
		case R.id.plat_share_btn:
			startPlatShareView();
			break;
		}
	}
	//启动至三方平台分享按钮的界面
	private void startPlatShareView(){
		
		Intent shareIntent = new Intent();
		// The share screen opens without a transition animation.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		//启动新页面的 Activity 
		shareIntent.setClass(this, Plat_ShareActivity.class);
		try{
			startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Plat_ShareActivity Package not found!", Toast.LENGTH_SHORT).show();
		}
	}
}

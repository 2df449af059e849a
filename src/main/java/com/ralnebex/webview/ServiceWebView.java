/*
 * Opens the URL passed in the Intent extras inside the WebView provided by BaseWebViewActivity. It
 * also hands the package name and share name from the extras to the base class setters. The back
 * key walks back through the page history and finishes the activity when none is left.
 */
package com.ralnebex.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnebex_itpmp.R;

/**
 * 添加一个webview的类
 * 
 */

public class ServiceWebView extends BaseWebViewActivity implements View.OnClickListener {
	
	//访问网络时所需传递的参数
	public static String INTENT_PARAM_STRING_WEBURL = "INTENT_PARAM_STRING_WEBURL";//我使用的params键
	/**
	 * Callers must put their extras under these same constant keys, because onCreate reads them
	 * with these keys.
	 */
	public static String INTENT_PARAM_STRING_PACKNAME = "INTENT_PARAM_STRING_PACKNAME";//软件包的键
	public static String INTENT_PARAM_STRING_APPNAME = "INTENT_PARAM_STRING_APPNAME";//分享名字的键
	
	private String mTitleBarTxt = null;//动态改变标题名称
	private String mUrlParam = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null){
			//获取网址
			mUrlParam = intent.getStringExtra(INTENT_PARAM_STRING_WEBURL);
			//获取包名
			setAppPackName(intent.getStringExtra(INTENT_PARAM_STRING_PACKNAME));
			//获取分享名
			setAppShareName(intent.getStringExtra(INTENT_PARAM_STRING_APPNAME));
		}
		// webView comes from the base class, so it is used only after super.onCreate has run.
		webView.loadUrl(mUrlParam);

	}

	private void initMyView(){
		//设置baseView的样式信息
		initPubView();
		// A null or blank title falls back to the fixed welcome text.
		if(mTitleBarTxt != null && !mTitleBarTxt.trim().equals("")){
			setBabTitleText(mTitleBarTxt, R.color.titleColor_main);
		}else{
			setBabTitleText("欢迎光临", R.color.titleColor_main);
		}
		//隐藏底部按钮
		RelativeLayout webview_btn = (RelativeLayout)findViewById(R.id.webview_btn);
		// The bottom button bar is hidden completely, so it takes up no space in the layout.
		webview_btn.setVisibility(View.GONE);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back pops one page of history, and when there is no history it finishes the activity
			// and falls through to super.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else{
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onClick(View view) {
		view.getId();
	}
}

/*
 * Hosts a WebView that opens on a main site and has two buttons that switch it to a registration
 * page or a query page. Each of the three URLs is read from ACache under its own key, and a
 * built-in address is used when the cached value is missing or blank. onCreate reads the URLs
 * before initWebView, because initWebView loads the main URL at once. The back key steps back
 * through the WebView history and closes the activity once there is nothing left to go back to.
 */
package com.ralnebex.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ralnebex.db.ACache;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex_itpmp.R;

public class Plat_web_view_ruankao extends BaseActivity implements View.OnClickListener{
	
	private WebView webView;
	
	private String mStrRuankaoUrl;
	private String mStrBaomingUrl;
	private String mStrQueryUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plat_web_view);
		initView();
		initWebUrl();
		initWebView();
		initBtnClickEvent();
	}

	private void initWebUrl()
	{
		ACache mCache = ACache.get(getApplicationContext());
		
		//初始化软考网址
		mStrRuankaoUrl = mCache.getAsString("CACHE_KEY_WEBVIEW_RUANKAO");
		// A value that is only whitespace counts as missing, so the built-in address is used.
		if(mStrRuankaoUrl == null || mStrRuankaoUrl.trim().equals("")){
			mStrRuankaoUrl = "http://www.ruankao.org.cn/";
		}
		
		//初始化报名网址
		mStrBaomingUrl = mCache.getAsString("CACHE_KEY_WEBVIEW_BAOMING");
		if(mStrBaomingUrl == null || mStrBaomingUrl.trim().equals("")){
			mStrBaomingUrl = "http://119.254.106.101/prerkks/login.do?method=initLog&projectId=1042";
		}
		
		//初始化查询网址
		mStrQueryUrl = mCache.getAsString("CACHE_KEY_WEBVIEW_QUERY");
		if(mStrQueryUrl == null || mStrQueryUrl.trim().equals("")){
			mStrQueryUrl = "http://www.ruankao.org.cn/jsjnew/cms/onlineservice/";
		}
		
	}
	
	private void initWebView() 
	{

		webView = (WebView)findViewById(R.id.webView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Cached resources are used even when they are stale, and the network is used only when
		// nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl(mStrRuankaoUrl);
		// Returning true after loadUrl keeps every followed link inside this WebView instead of
		// handing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				view.loadUrl(url);
				return true;
			}
		});
				
	}

	private void initBtnClickEvent() {
		Button  btnBaoming = (Button)findViewById(R.id.btn_web_baoming);
		btnBaoming.setOnClickListener(this);
		
		Button  btnQuery = (Button)findViewById(R.id.btn_web_query);
		btnQuery.setOnClickListener(this);

	}

	private void initView() {
		initPubView();
		setBabTitleText(R.string.exam_plat_webview, R.color.titleColor_main);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// With no history left, finish() is called and the event still falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	public void onClick(View v) 
	{
		// Clicks from any other view id are ignored.
		switch(v.getId()){
		case R.id.btn_web_baoming:{
			webView.loadUrl(mStrBaomingUrl);
		}break;
		case R.id.btn_web_query:{
			webView.loadUrl(mStrQueryUrl);
		}break;	
		default:break;
		}
	}


}

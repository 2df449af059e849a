/*
 * Base screen for web pages. It sets up the shared layout and title bar, a JavaScript-enabled
 * WebView that subclasses use after super.onCreate, and a share button. The share button starts
 * Plat_ShareActivity with the WebView's current URL plus the package name and share name set
 * through the two setters. Values that were never set are passed as null.
 */
package com.ralnebex.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.view_plat.Plat_ShareActivity;
import com.ralnebex_itpmp.R;

/**
 * 网页界面基类：公共标题栏、WebView（子类在 super.onCreate 之后使用 webView）、底部分享按钮
 */
public class BaseWebViewActivity extends BaseActivity {
	protected WebView webView;
	/**
	 * Stay null unless a subclass calls setAppPackName or setAppShareName. They are read when the
	 * share button is pressed, so they can be set any time before that.
	 */
	private String mAppPackName = null;
	private String mAppShareName = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_web_view);
		initPubView();

		webView = (WebView) findViewById(R.id.base_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接在本界面打开
		webView.setWebViewClient(new WebViewClient());

		findViewById(R.id.webview_share_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分享当前页面
				Intent shareIntent = new Intent(BaseWebViewActivity.this, Plat_ShareActivity.class);
				// getUrl is read at click time, so the shared address is the page showing then,
				// not the first page loaded.
				shareIntent.putExtra(Plat_ShareActivity.INTENT_PARAM_KEY_APPURL, webView.getUrl());
				shareIntent.putExtra(Plat_ShareActivity.INTENT_PARAM_KEY_PACKNAME, mAppPackName);
				shareIntent.putExtra(Plat_ShareActivity.INTENT_PARAM_KEY_APPSHARENAME, mAppShareName);
				startActivity(shareIntent);
			}
		});
	}

	protected void setAppPackName(String appPackName) {
		mAppPackName = appPackName;
	}

	protected void setAppShareName(String appShareName) {
		mAppShareName = appShareName;
	}
}

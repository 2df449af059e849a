/*
 * Opens the customer chat page in an embedded WebView with JavaScript turned on, using the chat
 * address from Globe.
 */
package com.ralnebex.view_func;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnebex.Globe;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex_itpmp.R;

/**
 * 在线客服：网页打开聊天服务地址
 */
public class ChatService_Activity extends BaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_service);
		initPubView();
		setBabTitleText("在线客服", R.color.titleColor_main);

		WebView webView = (WebView) findViewById(R.id.chat_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		// Globe is set up before its chat address is read.
		Globe.createSingle();
		webView.loadUrl(Globe.getStrChatServiceUrl());
	}
}

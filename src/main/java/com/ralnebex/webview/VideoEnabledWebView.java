/*
 * WebView subclass with only the code and XML constructors; an instance is passed to
 * VideoEnabledWebChromeClient's constructor.
 */
package com.ralnebex.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可全屏播放视频的 WebView（配合 VideoEnabledWebChromeClient 使用）
 */
public class VideoEnabledWebView extends WebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

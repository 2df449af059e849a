/*
 * Moves a web page's fullscreen video into a separate container. onShowCustomView hides the normal
 * content, adds the supplied view to the video container and records the WebView's callback.
 * onHideCustomView reverses this only while a fullscreen session is active, tells the WebView the
 * view is hidden and clears the state. Each change is reported through the optional
 * ToggledFullscreenCallback, and loadingView is returned as the video progress view.
 */
package com.ralnebex.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 视频全屏的 WebChromeClient：网页请求全屏时把视频视图放进 videoLayout，
 * 隐藏 nonVideoLayout，并回调 ToggledFullscreenCallback
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	public interface OnShowCustomViewCallback {
		void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
	}

	private View activityNonVideoView;
	private ViewGroup activityVideoView;
	private View loadingView;

	/**
	 * True between a show and the matching hide; it guards onHideCustomView, so a hide with no
	 * show before it changes nothing.
	 */
	private boolean isVideoFullscreen = false;
	/**
	 * Callback handed over in onShowCustomView, invoked once on hide and then cleared.
	 */
	private WebChromeClient.CustomViewCallback videoViewCallback;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
			VideoEnabledWebView webView) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = loadingView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		isVideoFullscreen = true;
		videoViewCallback = callback;
		// INVISIBLE rather than GONE keeps the normal content's layout space while the video
		// covers it.
		activityNonVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activityVideoView.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		if (isVideoFullscreen) {
			activityVideoView.setVisibility(View.INVISIBLE);
			activityVideoView.removeAllViews();
			activityNonVideoView.setVisibility(View.VISIBLE);
			if (videoViewCallback != null) {
				// Notifies the WebView that the custom view is gone, so the page can leave its
				// fullscreen state.
				videoViewCallback.onCustomViewHidden();
			}
			isVideoFullscreen = false;
			videoViewCallback = null;
			if (toggledFullscreenCallback != null) {
				toggledFullscreenCallback.toggledFullscreen(false);
			}
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		return loadingView;
	}
}

// A stand-in for the Umeng share SDK's share builder (com.umeng.socialize), which can't be had here.
// Without the SDK no platform can be reached: share() reports an error to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
	private SHARE_MEDIA mPlatform;
	private UMShareListener mListener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		mPlatform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		mListener = listener;
		return this;
	}

	/**
	 * Dropped here; Umeng's builder puts it into the share.
	 */
	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		return this;
	}

	public void share() {
		if (mListener != null) {
			mListener.onError(mPlatform, new UnsupportedOperationException("share SDK not available"));
		}
	}
}

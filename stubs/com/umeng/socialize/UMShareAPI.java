// A stand-in for the Umeng share SDK's entry point (com.umeng.socialize), which can't be had here.
// No share platform ever opens, so there is no result to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI sInstance = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return sInstance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

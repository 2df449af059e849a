/*
 * Opens the named private preference file in the constructor and keeps no reference to it.
 */
package com.ralnebex.tool;

import android.content.Context;

/**
 * 用户设置文件（SharedPreferences）
 */
public class SharePreferenceUtil {

	public SharePreferenceUtil(Context context, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
}

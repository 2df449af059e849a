package com.ralnebex.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置文件（SharedPreferences）
 */
public class SharePreferenceUtil {

	private SharedPreferences mSharedPreferences;

	public SharePreferenceUtil(Context context, String fileName) {
		mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
}

/*
 * Starts activities for the app, either plainly, with an optional Bundle of extras, or for a
 * result, and opens a QQ group page.
 */
package com.ralnebex.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 界面跳转工具
 */
public class ActivityUtils {

	/**
	 * Same as passing a null Bundle: the Intent carries no extras.
	 */
	public static void to(Context context, Class<?> cls) {
		to(context, cls, null);
	}

	// 带参数跳转（bundle 可为 null）
	public static void to(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	// 带参数跳转，结果回到 activity 的 onActivityResult(requestCode)
	public static void to_back(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	// 通过手机QQ加入QQ群，key 为群的加群key
	public static boolean joinQQGroup(Context context, String key) {
		Intent intent = new Intent();
		// The key is appended after an already percent-encoded URL parameter and is not encoded
		// here, so it should contain only URL-safe characters.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			// 未安装手Q或安装的版本不支持
			WarnUtils.toast(context, "未安装手机QQ或版本不支持");
			// Shows a toast and returns false instead of letting the exception escape to the
			// caller.
			return false;
		}
	}
}

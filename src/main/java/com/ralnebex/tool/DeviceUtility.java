/*
 * Reads display and device details: screen size from the WindowManager, status bar height, the
 * app's own PackageInfo, and a device identifier chosen from several fallbacks. getDeviceInfo
 * wraps the identifier and version name in a JSON object. The identifier methods treat a value as
 * unusable when it is empty or contains nine zeros in a row, and then try the next source.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.json.JSONObject;

/**
 * 终端设备相关工具类
 */
public class DeviceUtility {

	public static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Returns the width and height of the default display in pixels, as {width, height}.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		return new int[] { width, height };
	}

	/**
	 * 分辨率过于小的设备
	 */
	public static boolean isSmallScreen(Context context) {
		int[] size = getScreenSize(context);
		// Only the width is compared: 320 pixels or less counts as small.
		if (size[0] <= 320) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 得到状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int width = getScreenSize(context)[0];
		int height = getScreenSize(context)[1];
		// Screen heights of 240, 480 and 800 pixels map to fixed bar heights; any other height
		// uses the system resource, and stays 0 if that resource id is not found.
		switch (height) {
		case 240:
			statusBarHeight = 20;
			break;
		case 480:
			statusBarHeight = 25;
			break;
		case 800:
			statusBarHeight = 38;
			break;
		default:
			// Other screens take the height the system declares for its status bar.
			int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resId > 0) statusBarHeight = context.getResources().getDimensionPixelSize(resId);
			break;
		}
		return statusBarHeight;
	}
	
	public static PackageInfo getVersionCodeFromXml(Context cont){
		PackageManager manager = cont.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Returns null when the package lookup fails.
            packageInfo = manager.getPackageInfo(cont.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } 
        return packageInfo;
	}
	
	public static String getDeviceID(Context context) {
		String device_id = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The telephony device id is tried first; any exception shows a dialog through
			// ToolUtils and moves on to the next source.
			device_id = telephonyManager.getDeviceId();
		} catch (Exception e) {
			ToolUtils.pub_showDiagMessage_Effect("异常报告", "获取注册码IMEI异常，请打开读取IMEI权限", context);
		}
		if (!StringUtil.isNotEmpty(device_id)
				|| device_id.contains("000000000")) {
			try {
				device_id = Settings.Secure.getString(context.getContentResolver(),  
	                    Settings.Secure.ANDROID_ID); 
			} catch (Exception e) {
				ToolUtils.pub_showDiagMessage_Effect("异常报告", "获取注册码ANDRID_ID异常",context);
			}
		}
		if (!StringUtil.isNotEmpty(device_id)
				|| device_id.contains("000000000")) { // 还为空，获取序列号
			try {
				// This is the last fallback, and whatever it yields is returned, even if still
				// empty or zero-filled.
				device_id = Build.SERIAL;
			} catch (Exception e) {
				ToolUtils.pub_showDiagMessage_Effect("异常报告", "获取注册码serial异常",context);
			}
		}
		return device_id;
	}
	/**
	 * Follows the same order as getDeviceID without the telephony source and shows no dialogs; it
	 * returns an empty string instead of an unusable value.
	 */
	public static String getAllDeviceID(Context context) {
		String device_id = "";
		try {
			device_id = Settings.Secure.getString(context.getContentResolver(),  
                    Settings.Secure.ANDROID_ID); 
		} catch (Exception e) {
		}
		if (!StringUtil.isNotEmpty(device_id)
				|| device_id.contains("000000000")) {
			try {
				device_id = Build.SERIAL;
			} catch (Exception e) {
			}
			if (!StringUtil.isNotEmpty(device_id)
					|| device_id.contains("000000000")) { // 序列号也无效，返回空串
				device_id = "";
			} 
		} 
		return device_id;
	}

	public static JSONObject getDeviceInfo(Context context) {
		JSONObject json_obj = null;
		// Any exception while building the object makes the method return null.
		try {
			json_obj = new JSONObject();
			String device_id = getDeviceID(context);
			json_obj.put("device_id", device_id);
			json_obj.put("ver",ToolUtils.getVersionNameFromXml(context));
		} catch (Exception e) {
			e.printStackTrace();
			json_obj = null;
		}
		return json_obj;
	}
}

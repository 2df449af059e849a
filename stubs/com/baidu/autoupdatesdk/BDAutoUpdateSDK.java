// A stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk), which can't be had here.
// There is no update server: every check answers "no update".
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.widget.Toast;

public class BDAutoUpdateSDK {

	// 后台静默检查：没有新版本，什么也不做
	public static void silenceUpdateAction(Context context) {
	}

	// 带界面的检查：提示已是最新版本，再回调"没有更新"和"检查结束"
	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		callback.onNoUpdateFound();
		callback.onCheckComplete();
	}
}

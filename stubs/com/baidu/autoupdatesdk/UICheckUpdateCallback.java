// A stand-in for the Baidu auto-update SDK's callback type (com.baidu.autoupdatesdk), which can't be had here.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onNoUpdateFound();

	void onCheckComplete();
}

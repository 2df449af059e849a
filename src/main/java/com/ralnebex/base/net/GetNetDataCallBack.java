package com.ralnebex.base.net;

/**
 * 网络数据请求的回调（在主线程调用）
 */
public interface GetNetDataCallBack {
	// 请求成功，result 为返回的内容
	void onCallBackSuccessed(int notify, String result);

	// 请求失败
	void onCallBackFailed(int notify);
}

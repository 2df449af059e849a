/*
 * Sends a GET request with no parameters through the shared AsyncHttpClient and reports the result
 * to the GetNetDataCallBack given at construction, always on the main thread. The notify value
 * comes back unchanged, so one callback can tell several requests apart.
 */
package com.ralnebex.base.net;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpResponse;

/**
 * 异步获取网络数据（GET），结果在主线程回调给 GetNetDataCallBack
 */
public class GetNetDataImpl {
	private GetNetDataCallBack mCallBack;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public GetNetDataImpl(GetNetDataCallBack callBack) {
		this.mCallBack = callBack;
	}

	// 不带参数的GET请求，notify 原样交给回调
	public void getNetData_WithNullParam(String url, final int notify) {
		AsyncHttpClient.getDefaultInstance().executeString(new AsyncHttpGet(url), new AsyncHttpClient.StringCallback() {
			@Override
			public void onCompleted(final Exception e, final AsyncHttpResponse response, final String result) {
				// The library completes on its own thread, so posting through the main-looper
				// handler lets the callback touch views.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Success needs all four conditions: no exception, a response, status 200
						// and a non-null body. Any other result, such as a 404 page, goes to
						// onCallBackFailed.
						if (null == e && null != response && 200 == response.code() && null != result) {
							mCallBack.onCallBackSuccessed(notify, result);
						} else {
							mCallBack.onCallBackFailed(notify);
						}
					}
				});
			}
		});
	}
}

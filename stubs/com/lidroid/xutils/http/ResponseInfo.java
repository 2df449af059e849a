// A stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve.
// The success value handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

// A stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve.
// The failure type handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}

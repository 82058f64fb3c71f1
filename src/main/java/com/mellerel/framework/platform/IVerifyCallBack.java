package com.mellerel.framework.platform;

public interface IVerifyCallBack {
	/**
	 * code 1: result is the verified account data; any other code: result is the server's message.
	 */
	void callBack(int code, String result);
}

package com.mellerel.forgoogle;

//http 请求回调
public interface HttpCallBack {
	/**
	 * Every result reaches the caller only through this single string.
	 */
	void httpCallBack(String msg);
}

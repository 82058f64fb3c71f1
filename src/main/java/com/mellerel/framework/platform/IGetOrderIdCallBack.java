package com.mellerel.framework.platform;

public interface IGetOrderIdCallBack {
	/**
	 * errorCode 1: data is the new order id; any other code: errormsg is the server's message.
	 */
	void callBack(int errorCode, String errormsg, String data);
}

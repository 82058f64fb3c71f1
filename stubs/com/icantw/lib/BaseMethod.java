/*
 * Stand-in for the sign-in SDK's event registry: each listener is kept under its event name.
 */
package com.icantw.lib;

import java.util.HashMap;
import java.util.Map;

public class BaseMethod {
	private static final Map<String, ApiCallBack> receivers = new HashMap<String, ApiCallBack>();

	public static synchronized void listenReceiver(String name, ApiCallBack callBack) {
		receivers.put(name, callBack);
	}

	public static synchronized ApiCallBack getReceiver(String name) {
		return receivers.get(name);
	}
}

/*
 * Stand-in for the sign-in SDK's event listener: run() is called with the event's data in info.
 */
package com.icantw.lib;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiCallBack {
	public Map<String, Object> info = new HashMap<String, Object>();

	public abstract void run();
}

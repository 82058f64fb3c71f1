/*
 * Stand-in for the Tapjoy SDK: requestTapjoyConnect logs the values it is given and answers the
 * notifier, success when an app id and secret key are given.
 */
package com.tapjoy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
		Log.i("TapjoyConnect", "requestTapjoyConnect " + appId + " " + flags);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey)) {
			notifier.connectFail();
		} else {
			notifier.connectSuccess();
		}
	}
}

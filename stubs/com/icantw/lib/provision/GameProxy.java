/*
 * Stand-in for the sign-in SDK's entry point. Its screens can't be used here: each call logs what
 * it is given, and deliver, called by a test, hands an event with its info to the listener
 * registered under that name, as the SDK does once its screen is done.
 */
package com.icantw.lib.provision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.icantw.lib.ApiCallBack;
import com.icantw.lib.BaseMethod;

import java.util.ArrayList;

public class GameProxy {
	private static final String TAG = "GameProxy";

	public static void onCreate(Context context, String gameId, String gameKey, String publicKey, String extra,
			ArrayList<String> skuIds) {
		Log.i(TAG, "onCreate " + gameId + " " + skuIds);
	}

	public static void openLogin() {
		Log.i(TAG, "openLogin");
	}

	public static void openBind() {
		Log.i(TAG, "openBind");
	}

	public static void openPayment(String accountId, String userId, String serverId, String productId,
			String orderId) {
		Log.i(TAG, "openPayment " + accountId + " " + serverId + " " + productId + " " + orderId);
	}

	public static void createGameRole(String accountId, String serverId) {
		Log.i(TAG, "createGameRole " + accountId + " " + serverId);
	}

	public static void close() {
		Log.i(TAG, "close");
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void deliver(String event, String info) {
		ApiCallBack callBack = BaseMethod.getReceiver(event);
		callBack.info.put("info", info);
		callBack.run();
	}
}

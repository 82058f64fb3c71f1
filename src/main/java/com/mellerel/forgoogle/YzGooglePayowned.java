package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.MelleRelLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound Google Play billing service, and has the SDK server deliver the items bought and
 * not yet consumed.
 */
public class YzGooglePayowned {
	private static final String TAG = "YzGooglePayowned";
	static final int BILLING_API = 3;
	private static YzGooglePayowned instance = null;
	private Activity context;
	private IInAppBillingService mService;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			MelleRelLog.e(TAG, "billing service connected: " + mService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public static synchronized YzGooglePayowned getInstance() {
		if (instance == null) {
			instance = new YzGooglePayowned();
		}
		return instance;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	/**
	 * null until the billing service is bound.
	 */
	public IInAppBillingService getService() {
		return mService;
	}

	public void bindService(Activity activity) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Off the UI thread: has the server deliver each item owned and not consumed for the order in its
	 * payload, and consumes the ones delivered.
	 */
	public void ownedItems(String userId, String serverId, String channelId, String amount, String deviceId,
			String roleId, String productName, String customData, String flag) {
		final Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("user_id", userId);
		order.put("server_id", serverId);
		order.put("channel_id", channelId);
		order.put("amount", amount);
		order.put("device_id", deviceId);
		order.put("game_role_id", roleId);
		order.put("product_name", productName);
		order.put("custom_data", customData);
		order.put("flag", flag);
		final String packageName = context.getPackageName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle owned = mService.getPurchases(BILLING_API, packageName, "inapp", null);
					ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					for (int i = 0; data != null && i < data.size(); i++) {
						deliver(packageName, data.get(i), signatures.get(i), order, new HttpCallBack() {
							@Override
							public void httpCallBack(String msg) {
								MelleRelLog.e(TAG, "owned item delivery: " + msg);
							}
						});
					}
				} catch (RemoteException e) {
					MelleRelLog.e(TAG, "getPurchases failed: " + e);
				}
			}
		}).start();
	}

	/**
	 * Has the server deliver one purchase for the order in its payload and consumes it once
	 * delivered. The server's answer, or the failure in the same form, reaches the callback. Blocks:
	 * call it off the UI thread.
	 */
	void deliver(String packageName, String purchaseData, String signature, Map<String, String> order,
			HttpCallBack callBack) {
		String answer;
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			Map<String, String> params = new LinkedHashMap<String, String>(order);
			params.put("order_id", purchase.getString("developerPayload"));
			params.put("purchase_data", purchaseData);
			params.put("signature", signature);
			answer = MelleRelComImpl.post("deliver", params);
			if (new JSONObject(answer).getInt("code") == 1) {
				mService.consumePurchase(BILLING_API, packageName, purchase.getString("purchaseToken"));
			}
		} catch (IOException | JSONException | RemoteException e) {
			answer = "{\"code\":-1,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		callBack.httpCallBack(answer);
	}
}

/*
 * Runs one Google Play purchase per launch. onCreate asks the billing service held by
 * YzGooglePayowned for a buy intent for the launching intent's productId and orderid, then starts
 * it. onActivityResult checks the outcome, builds the order form from the launching intent's
 * extras and hands the purchase to YzGooglePayowned.deliver on a worker thread. Every path ends in
 * report, which passes a pay result to the game through CallBackListenerManager and finishes the
 * activity.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.util.MelleRelLog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purchase screen: buys productId from Google Play with the order id as payload, has the SDK
 * server deliver it, reports the pay result to the game and finishes.
 */
public class YzGooglePlayActivity extends Activity {
	private static final String TAG = "YzGooglePlayActivity";
	static final int REQUEST_BUY = 10001;
	/** Pay result for a purchase that was not bought or not delivered. */
	static final int PAY_FAILED = -1;
	/**
	 * Order fields copied as strings from the launching intent into the delivery form; channel_id
	 * is added separately because it travels as an int extra.
	 */
	private static final String[] ORDER_EXTRAS = { "user_id", "osdk_conf_id", "payment_sdk_id", "server_id",
			"amount", "device_id", "product_name", "game_role_id", "custom_data" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IInAppBillingService service = YzGooglePayowned.getInstance().getService();
		if (service == null) {
			report("billing service unavailable", PAY_FAILED);
			return;
		}
		try {
			// The orderid extra goes in as the developer payload, and deliver later reads it back
			// from the purchase's developerPayload as order_id.
			Bundle buy = service.getBuyIntent(YzGooglePayowned.BILLING_API, getPackageName(),
					getIntent().getStringExtra("productId"), "inapp", getIntent().getStringExtra("orderid"));
			int response = buy.getInt("RESPONSE_CODE");
			if (response != 0) {
				report("not bought: " + response, PAY_FAILED);
				return;
			}
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_BUY, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			report("purchase failed: " + e, PAY_FAILED);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_BUY) {
			return;
		}
		// With no data the result code is used as the response. RESULT_OK is -1, so a null data
		// always fails the check below, and data is non-null after it.
		int response = data == null ? resultCode : data.getIntExtra("RESPONSE_CODE", resultCode);
		if (resultCode != RESULT_OK || response != 0) {
			report("not bought: " + response, PAY_FAILED);
			return;
		}
		final Map<String, String> order = new LinkedHashMap<String, String>();
		for (String key : ORDER_EXTRAS) {
			order.put(key, getIntent().getStringExtra(key));
		}
		order.put("channel_id", String.valueOf(getIntent().getIntExtra("channel_id", 0)));
		final String packageName = getPackageName();
		// deliver blocks on the network, so it runs on its own thread. Its answer is moved back to
		// the UI thread because delivered ends in the game's listener and finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				YzGooglePayowned.getInstance().deliver(packageName, data.getStringExtra("INAPP_PURCHASE_DATA"),
						data.getStringExtra("INAPP_DATA_SIGNATURE"), order, new HttpCallBack() {
							@Override
							public void httpCallBack(final String msg) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										delivered(msg);
									}
								});
							}
						});
			}
		}).start();
	}

	private void delivered(String answer) {
		try {
			JSONObject json = new JSONObject(answer);
			report(json.optString("msg"), json.getInt("code") == 1 ? 1 : PAY_FAILED);
		} catch (JSONException e) {
			report(answer, PAY_FAILED);
		}
	}

	private void report(String msg, int code) {
		MelleRelLog.e(TAG, "pay result " + code + ": " + msg);
		CallBackListenerManager.getInstance().callPayResult(msg, code);
		finish();
	}
}

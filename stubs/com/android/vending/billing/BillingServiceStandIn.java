/*
 * Stand-in for Google Play's billing service, which is not rebuilt here. It answers unpaid: a
 * purchase request comes back as not bought (RESPONSE_CODE 1, user cancelled). Only a test's own
 * call to setBought(true) makes it sell: the purchase is then owned until consumed, and its
 * BUY_INTENT carries the answer that Play's purchase screen would give. Purchases are not signed.
 * Tests and the start example hand it to the bind as the host would.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, String> owned = new LinkedHashMap<String, String>();
	private boolean bought = false;
	private int purchases = 0;

	public BillingServiceStandIn(Context context) {
		this.context = context;
	}

	public void setBought(boolean bought) {
		this.bought = bought;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		if (!bought) {
			answer.putInt("RESPONSE_CODE", 1);
			return answer;
		}
		purchases++;
		String token = "token." + purchases;
		String data;
		try {
			data = new JSONObject().put("orderId", "GPA." + purchases).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", developerPayload).put("purchaseToken", token).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		owned.put(token, data);
		Intent screenAnswer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", "");
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, purchases, screenAnswer, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> signatures = new ArrayList<String>();
		for (int i = 0; i < owned.size(); i++) {
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}

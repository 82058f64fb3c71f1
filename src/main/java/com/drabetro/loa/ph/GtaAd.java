/*
 * Forwards the game's lifecycle and progress events to third-party tracking SDKs: AppsFlyer,
 * Google AdWords conversion tracking, Crashlytics Answers, Tapjoy and InMobi. Callers share one
 * instance from getInstance and must call init with an Activity first. Every event method except
 * active checks the stored Activity and does nothing while it is null. Events reach the SDKs
 * either through direct calls or through onAdEvent, which maps a string name to one method.
 */
package com.drabetro.loa.ph;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.inmobi.commons.InMobi;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class GtaAd {
	/**
	 * Created on the first getInstance call and never cleared, so all callers share one stored
	 * Activity and one set of keys.
	 */
	private static GtaAd sInstance = null;
	/**
	 * Assigned only in init; each reporting method reads its application context.
	 */
	private Activity mActivity = null;// 当前Activity
	private AppEventsLogger mAppEventsLogger = null;// FB
	/**
	 * These keys and IDs go to AppsFlyer and InMobi in init, and to Tapjoy in active.
	 */
	private String AppsFlyerKey = "YOUR_APPSFLYER_KEY";
	private String inMobiAppKey = "YOUR_INMOBI_APP_KEY";
	String tapjoyAppID = "YOUR_TAPJOY_APP_ID";
	String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";

	public static GtaAd getInstance() {
		// The first call creates the instance; every later call returns that same object.
		if (sInstance == null)
			sInstance = new GtaAd();
		return sInstance;
	}

	/**
	 * Dispatches a named game event to its tracking method.
	 */
	public void onAdEvent(String eventName, String value) {
		// Any exception from name matching or from an SDK is caught and printed, so onAdEvent
		// never throws. A null eventName throws at the first equals and is swallowed the same way.
		// Matching is exact and case-sensitive, and names that match no branch are ignored. Only
		// createRole, Fbid and firstPay receive value.
		try {

			if (eventName.equals("createRole"))
				createRole(value);
			else if (eventName.equals("levelup"))
				levelUP();
			else if (eventName.equals("pay"))
				pay();
			else if (eventName.equals("payResult"))
				payResult();
			else if (eventName.equals("exit"))
				exit();
			else if (eventName.equals("login"))
				login();
			else if (eventName.equals("payment"))
				payment();
			else if (eventName.equals("retention"))
				retention();
			else if (eventName.equals("onLevel35"))
				onLevel35();
			else if (eventName.equals("onLevel45"))
				onLevel45();
			else if (eventName.equals("onLevel5"))
				onLevel5();
			else if (eventName.equals("Fbid"))
				Fbid(value);
			else if (eventName.equals("firstPay"))
				firstPay(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 */
	public void init(Activity activity) {
		// Stored before the SDKs start so that later event methods can obtain the application
		// context; AppsFlyer is given the Application rather than the Activity.
		mActivity = activity;
		AppsFlyerLib.getInstance().startTracking(
				mActivity.getApplication(), AppsFlyerKey);
		InMobi.initialize(activity, inMobiAppKey);

		Log.i("GtaAd", "GtaAd init");

	}

	/**
	 * 激活
	 */
	public void active() {
		// This method has no null check and dereferences mActivity directly, so init must have run
		// before it is called.
		AdWordsConversionReporter.reportWithConversionId(
				mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
				"V-D1CNW0o1YQ9KadzgM", "0.00", true);
		// The only flag passed turns on Tapjoy's logging. The connect result arrives
		// asynchronously through the notifier, whose two callbacks only write to the log.
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(
				mActivity.getApplicationContext(), tapjoyAppID, tapjoySecretKey,
				connectFlags, new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						Log.i("GtaAd", "GtaAd connectSuccess");
					}

					@Override
					public void connectFail() {
						Log.i("GtaAd", "GtaAd connectFail");
					}

				});
		Log.i("GtaAd", "GtaAd active");
	}

	/**
	 * 挂起游戏
	 */
	public void pauseGame() {
		if (mActivity == null) {
		}
	}

	/**
	 * 恢复游戏
	 */
	public void resumeGame() {
		if (mActivity == null) {
		}
	}

	/**
	 * 注册
	 */
	public void regist() {
		// No onAdEvent name dispatches to regist; it runs only when called directly.
		if (mActivity != null) {
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"_g4yCJ3Lo1YQ9KadzgM", "0.00", true);
			Log.i("GtaAd", "GtaAd regist");
		}
	}

	/**
	 * 创角
	 */
	public void createRole(String value) {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The caller's string is passed unchanged as af_success, for example "true" is sent as
			// the text "true".
			eventValue.put("af_success", value);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "createRole", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"dwGiCKq2o1YQ9KadzgM", "0.00", false);
			
			// The Answers sign-up always records the method "Digits" and success true, whatever
			// value holds.
			Answers.getInstance().logSignUp(
					new SignUpEvent().putMethod("Digits").putSuccess(true));

			Log.i("GtaAd", "GtaAd createRole");
		}
	}

	/**
	 * 首次付费
	 */
	public void firstPay(String value) {
		if (mActivity != null) {
			// The Answers purchase event records a price of 0.0 in USD, null item name, type and
			// id, and success true.
			Answers.getInstance().logPurchase(
					new PurchaseEvent().putItemPrice(BigDecimal.valueOf(0.0))
							.putCurrency(Currency.getInstance("USD"))
							.putItemName(null).putItemType(null)
							.putItemId(null).putSuccess(true));
			Log.i("GtaAd", "GtaAd firstPay");
		}
	}

	/**
	 * 角色升级
	 */
	public void levelUP() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The value 4 is sent as af_level on every call. onLevel5, onLevel35 and onLevel45
			// each send their own fixed level.
			eventValue.put("af_level", 4);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "levelUP", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"-0xACO3Bo1YQ9KadzgM", "0.00", false);
			Log.i("GtaAd", "GtaAd levelUP");
		}
	}

	/**
	 * 付费
	 */
	public void pay() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// pay, payResult, exit, login, retention and payment all send this same af_success of
			// 0.0 as a Double. Only the AppsFlyer event name and the AdWords conversion label
			// differ between them.
			eventValue.put("af_success", 0d);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "pay", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"hRFuCMLMo1YQ9KadzgM", "0.00", false);
			Log.i("GtaAd", "GtaAd pay");
		}
	}

	/**
	 * 付费结果回调
	 */
	public void payResult() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_success", 0d);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "payResult", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"F00TCKjLo1YQ9KadzgM", "0.00", false);
			Log.i("GtaAd", "GtaAd payResult");
		}

	}

	/**
	 * 退出
	 */
	public void exit() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_success", 0d);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "exit", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"7SgkCLvJo1YQ9KadzgM", "0.00", false);
			Log.i("GtaAd", "GtaAd exit");
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		// login reports to AppsFlyer only and sends no AdWords conversion.
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_success", 0d);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "login", eventValue);
		}
	}

	public void retention() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_success", 0d);
			// The AppsFlyer event name here is "7retention", not the "retention" name that
			// onAdEvent matches.
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "7retention", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"7SgkCLvJo1YQ9KadzgM", "0.00", false);
		}

	}

	public void payment() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_success", 0d);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "payment", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"O5s3CIzgulkQ9KadzgM", "0.00", false);
		}

	}

	/**
	 * level 5
	 */
	public void onLevel5() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The level is boxed as an Integer, the same type levelUP sends.
			eventValue.put("af_level", 5);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "onLevel5", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"08MNCNjvvVkQ9KadzgM", "0.00", false);
		}
	}

	/**
	 * onLevel35
	 */
	public void onLevel35() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_level", 35);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "onLevel35", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"sS3pCIDdulkQ9KadzgM", "0.00", false);
		}
	}

	/**
	 * onLevel45
	 */
	public void onLevel45() {
		if (mActivity != null) {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_level", 45);
			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "onLevel45", eventValue);
			AdWordsConversionReporter.reportWithConversionId(
					mActivity.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID",
					"VHIfCNfAvVkQ9KadzgM", "0.00", false);
		}
	}

	/**
	 * Public method with an unconventional capitalised name that onAdEvent reaches through the
	 * name "Fbid".
	 */
	public void Fbid(String vString) {
		if (mActivity != null) {

			Bundle params = new Bundle();
			params.putString("Fbid", vString);
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The supplied id travels to AppsFlyer as af_success in an event named "Fbid"; no
			// other SDK is called.
			eventValue.put("af_success", vString);

			AppsFlyerLib.getInstance().trackEvent(
					mActivity.getApplicationContext(), "Fbid", eventValue);
		}
	}

}

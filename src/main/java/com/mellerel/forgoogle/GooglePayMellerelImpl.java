/*
 * Adapts the framework's platform template to Google Play payment. Login, logout, version check
 * and exit report their results straight back through the shared callback manager, and the forum,
 * platform center, customer service and float window checks all return false. Payment is the one
 * real path: pay takes the current activity, and localPay collects ids from the platform config,
 * the SDK config and the game data. It then prepares YzGooglePayowned, asks the framework for an
 * order id, and on success starts YzGooglePlayActivity. getInstance must run before any method
 * that reports results, because it fills the static callback and config fields.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

public class GooglePayMellerelImpl extends MelleRelPlatformTemplate {

	private static final String TAG ="GooglePlayMelleRelImpl";
	private Activity act_;
	/**
	 * Shared by all instances and filled only by getInstance; checkVersion, logout, exit and the
	 * order id callback all call through it.
	 */
	static CallBackListenerManager _callBackListenerManager = null;
	private static PlatformConfig _platformConfig = null;
	private static SdkConfig _sdkConfig = null;
	/**
	 * Key used to find this SDK's entry in SdkConfig, both its settings map and its sdk id, so it
	 * must match the name under which the SDK is registered there.
	 */
	public static String jarname="com.mellerel.forgoogle.GooglePayMellerelImpl";
	// 单例
	private static GooglePayMellerelImpl Impl = null;

	/**
	 * Read again from the platform config on each localPay, so it holds the value from the latest
	 * payment; it is "" when the key is absent.
	 */
	String osdk_conf_id; //渠道id
	
	String payment_sdk_id;

	/**
	 * Creates the instance only on the first call, but reloads the three framework singletons on
	 * every call, so they are current each time the instance is fetched.
	 */
	public static GooglePayMellerelImpl getInstance() {
		if (Impl == null) {
			Impl = new GooglePayMellerelImpl();
		}
		_callBackListenerManager = CallBackListenerManager.getInstance();
		_platformConfig = PlatformConfig.getInstance();
		_sdkConfig = SdkConfig.getInstance();
		return Impl;
	}

	public interface LocalInitCallBack {
		public void OnFinished(int errorCode);
	};

	public interface LocalLoginCallBack {
		void onFinished(String errorMsg, int errorCode);
	};

	// 游客账号升级结果回调接口
	public interface LocalGuestUpgradeCallBack {
		void onFinished(int errorCode);
	};

	/* 初始化接口模版 开始 */
	@Override
	public void init(Activity act) {
		act_ = act;
		MelleRelLog.e(TAG, "call loginSdkManager init");

		// Runs on the UI thread and always reports init success (code 1) before checkVersion, so
		// the game gets the init result first and the version result second.
		act_.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				GooglePayMellerelImpl._callBackListenerManager.callPlatformInitResult("", 1);		
				checkVersion();	
			}
		});
		
	}

	/* 初始化接口模版 完毕 */

	/* 检查版本模版 开始 */
	@Override
	public void checkVersion() {
		// Reports success with the no-version-check mode, so the version check is skipped.
		_callBackListenerManager.callCheckVersionResult("", 1, MelleRelPublicVariables.CHECK_WITHOUT_CHECK_VERSION);
	}

	/* 检查版本模版 完毕 */

	@Override
	public boolean hasFastLogin() {
		MelleRelLog.e(TAG, "hasFastLogin");
		return false;
	}

	@Override
	public void login(final GameData gamedata) {
		// Reports login success with an empty message at once; no account or UI is involved, and
		// loginMode2 does the same.
		CallBackListenerManager.getInstance().callLoginResult("",1);
	}

	@Override
	public void loginMode2(GameData gamedata) {
		CallBackListenerManager.getInstance().callLoginResult("",1);
	}

	@Override
	public void fastLogin(GameData gamedata) {

	}

	@Override
	public void fastLoginMode2(GameData gamedata) {

	}

	@Override
	public int getLogoutType() {
		return MelleRelPublicVariables.LOGOUT_WITH_NO_IMPLEMENT;
	}

	@Override
	public void logout(GameData gamedata) {
		// Reports a finished logout using the mode for a channel without its own login.
		_callBackListenerManager.callLogoutResult("", 1, MelleRelPublicVariables.LOGOUT_WITH_NOT_OPEN_LOGIN);
	}

	@Override
	public void pay(int price, String product_id, String product_name, String product_desc, String game_money, String game_money_name, String game_name, String custom_data, int pay_callback_type, GameData gamedata) {
		MelleRelLog.e(TAG, "pay begin");
		// Takes the activity again from the platform manager, so the device id and intents use the
		// activity that is current now and not the one saved in init.
		act_ = MelleRelPlatformManager.getInstance().getActivity();
		
		localPay(price, product_id, product_name, product_desc, game_money, game_money_name, game_name, custom_data, pay_callback_type, gamedata);
	}

	private void localPay(final int price, final String product_id, final String product_name,  String product_desc, String game_money, String game_money_name, String game_name, final String custom_data, final int pay_callback_type, final GameData gamedata) {
		osdk_conf_id = _platformConfig.getData("osdk_conf_id",""); 
		// The sdk_id value is read from this SDK's settings map and cast to String.
		payment_sdk_id = (String)_sdkConfig.getMapByName(jarname).get("sdk_id");
		final String userId = gamedata.getAccountId();
		final String server_id = gamedata.getServerId();
		final String game_role_id = gamedata.getRoleId();
		// Whole seconds since the epoch, later sent as a string; for example 1234567890123 ms
		// becomes "1234567890".
		long Time = System.currentTimeMillis() / 1000;
		String device_id = DeviceUtil.getDeviceID(act_);
		final String sdkid = _sdkConfig.getSdkIdByName(jarname);

		// The context is set before the service check, so ownedItems or bindService run with the
		// current activity.
		YzGooglePayowned.getInstance().setContext(act_);
		final Intent mint = new Intent(act_, YzGooglePlayActivity.class);
		mint.putExtra("productId", product_id);
		mint.putExtra("user_id", userId);
		mint.putExtra("osdk_conf_id", osdk_conf_id);
		mint.putExtra("payment_sdk_id", payment_sdk_id);
		mint.putExtra("server_id", server_id);
		mint.putExtra("channel_id", pay_callback_type);
		mint.putExtra("amount", String.valueOf(price));
		mint.putExtra("device_id", device_id);
		mint.putExtra("product_name", product_name);
		mint.putExtra("game_role_id", game_role_id);
		mint.putExtra("custom_data", custom_data);
		// When the billing service is already bound, ownedItems runs with the same payment details
		// and "0" as its last argument. Otherwise the service is bound. The order id request below
		// runs in both cases.
		if(YzGooglePayowned.getInstance().getService() != null){
			YzGooglePayowned.getInstance().ownedItems(userId, server_id, "" + pay_callback_type, "" + price, device_id, game_role_id, product_name, custom_data, "0");
		}else{
			YzGooglePayowned.getInstance().bindService(act_);
		}
		
		// Asks the framework for an order id from the price, ids, device and time. The purchase
		// screen opens only from this callback.
		MelleRelComImpl.getOrderId(price, userId, sdkid, server_id, pay_callback_type, device_id, product_id,
				product_name, game_role_id, Time + "", custom_data, new IGetOrderIdCallBack() {
					@Override
					public void callBack(int errorCode,String errormsg,String data) {

						// Code 1 means success, and data is then the order id. The game is told
						// about the order first, and then the purchase activity starts.
						if (errorCode == 1) {
							_callBackListenerManager.callGetOrderIdSuccessResult(errormsg, 1, data);
		
							MelleRelLog.e(TAG, "pay orderid = = " + data);
							// Carries the purchase details as extras plus the order id. The amount
							// goes as a string (price 600 becomes "600") and channel_id as the int
							// pay_callback_type.
							final Intent payin = new Intent(act_, YzGooglePlayActivity.class);
							payin.putExtra("productId", product_id);
							payin.putExtra("orderid", data);
							payin.putExtra("user_id", userId);
							payin.putExtra("osdk_conf_id", osdk_conf_id);
							payin.putExtra("payment_sdk_id", payment_sdk_id);
							payin.putExtra("server_id", server_id);
							payin.putExtra("channel_id", pay_callback_type);
							payin.putExtra("amount", String.valueOf(price));
							payin.putExtra("device_id", device_id);
							payin.putExtra("product_name", product_name);
							payin.putExtra("game_role_id", game_role_id);
							payin.putExtra("custom_data", custom_data);
							
							MelleRelLog.e(TAG, "pay payin = = " + payin);
							act_.startActivity(payin);
						
							
						} else {
							// On failure the framework's message and code go straight to the pay
							// result, and no purchase activity starts.
							_callBackListenerManager.callPayResult(errormsg, errorCode);

						}

					}
				});
	}

	/*-------------------------论坛 部分-开始-------------------------*/
	/**
	 * 判断该渠道是否有论坛功能
	 * 
	 * @return 是否有论坛功能
	 */

	@Override
	public boolean hasForum() {
		MelleRelLog.e(TAG, "hasForum");
		return false;
	}

	/**
	 * 进入 论坛
	 */

	@Override
	public void openForum(GameData gameData) {
		MelleRelLog.e(TAG, "openForum");
	}/*-------------------------论坛 部分-结束-------------------------*/

	/*-------------------------平台中心 部分-开始-------------------------*/

	/**
	 * 判断该渠道是否有平台中心功能
	 */

	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.e(TAG, "hasPlatformCenter");
		return false;
	}

	/**
	 * 进入 平台中心
	 */
	@Override
	public void enterPlatformCenter(GameData gameData) {

	}/*-------------------------平台中心 部分-结束-------------------------*/

	/*-------------------------客服中心 部分-开始-------------------------*/

	/**
	 * 判断该渠道是否有客服中心功能
	 */

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.e(TAG, "hasCustomerService");
		return false;
	}

	/**
	 * 进入 客服中心
	 */

	@Override
	public void enterCustomerService(GameData gameData) {
		MelleRelLog.e(TAG, "enterCustomerService");
	}/*-------------------------客服中心 部分-结束-------------------------*/

	/*-------------------------悬浮 部分-开始-------------------------*/

	/**
	 * 判断该渠道是否有悬浮窗功能
	 */

	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.e(TAG, "hasFloatWindow");
		return false;
	}

	/**
	 * 打开 游戏平台的悬浮窗
	 */
	@Override
	public void openFloatWindow(int x, int y, GameData gameData) {
		MelleRelLog.e(TAG, "openFloatWindow");
	}

	/**
	 * 关闭悬浮
	 */

	@Override
	public void closeFloatWindow() {
		MelleRelLog.e(TAG, "closeFloatWindow");
	}/*-------------------------悬浮 部分-结束-------------------------*/
	@Override
    public void exit(GameData gameData){
		MelleRelLog.e(TAG, "exit");
	// Reports that the channel has no exit page; nothing is shown here.
	_callBackListenerManager.callExitGameResult("", MelleRelPublicVariables.NOT_HAS_EXIT_PAGE); 

    }    
	@Override
	public void onDestroy() {
		MelleRelLog.e(TAG, "onDestroy");

	}

	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.e(TAG, "setActivity");
		// Replaces the activity used by later calls, though pay loads it again from the platform
		// manager.
		act_ = activity;
	}

	/**
	 * Empty, so activity results passed through the framework are not handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		
	}

	@Override
	public void onEnterGame(GameData gameData) {
		MelleRelLog.e(TAG, "onEnterGame");
	}

	@Override
	public void onCreatRole(GameData gameData) {
		MelleRelLog.e(TAG, "onCreatRole");
	}

	@Override
	public void onPauseGame(GameData gameData) {
		MelleRelLog.e(TAG, "onPauseGame");
	}

	@Override
	public void onResumeGame(GameData gameData) {
		MelleRelLog.e(TAG, "onResumeGame");
	}

	@Override
	public void onLevelUp(GameData gameData) {
		MelleRelLog.e(TAG, "onLevelUp");
	}

	@Override
	public void onExitGame(GameData gameData) {
		MelleRelLog.e(TAG, "onExitGame");
	}

	@Override
	public void attachBaseContext(Context newBase) {
		
	}

	public void onSaveInstanceState(Bundle outState) {
		
	}

	public void onNewIntent(Intent newIntent) {
		
	}

	public void applicationOnCreate(Context app) {
	}

	public void onConfigurationChanged(Configuration newConfig) {}

	/**
	 * Always reports a non-guest account, and upGradeGuest does nothing.
	 */
	@Override
	public Boolean isGuest() {
		return false;
	}

	@Override
	public void upGradeGuest() {
		
	}

	@Override
	public void onStopGame(GameData gameData) {
		
	}

	/**
	 * Ignores every function name and its parameters.
	 */
	public void callOtherFunction(String func_name, String params) {
	}

	@Override
	public void onGameInitEnd() {}

	@Override
	public void onGameCheckVersionBegin() {}
	@Override
	public void onGameCheckVersionEnd(boolean hasNetVersionFlag) {
	}

	@Override
	public void onEnterLoginView() {}

	@Override
	public void onStartGame(GameData gameData) {
		
	}

	@Override
	public void onOpenMainPage(GameData gameData) {
	}

	public void onRestartGame() {
		
	}
}

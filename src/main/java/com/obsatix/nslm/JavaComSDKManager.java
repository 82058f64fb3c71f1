/*
 * Created by the game's activity: it registers itself as the result listener, then starts the
 * platform. Afterwards it logs each result and keeps the login message as the player's login data.
 * onGameEvent reaches the platform through the last instance made.
 */
package com.obsatix.nslm;

import android.util.Log;

import com.facebook.share.widget.LikeView;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;

/**
 * The game's side of its platform: starts it, takes its results and hands it the game's events.
 */
public class JavaComSDKManager implements CallBackListenerManager.CallBackListener {
	private static final String TAG = "JavaComSDKManager";
	private static JavaComSDKManager instance = null;

	public GameData mGameData = new GameData();
	/** The like view of the open like dialog, or null. */
	public LikeView mLikeView = null;

	public JavaComSDKManager(Nslm activity) {
		instance = this;
		// Registered before init, so a result that the platform reports during init already has a
		// listener.
		CallBackListenerManager.getInstance().setListener(this);
		MelleRelOpenApi.getInstance().init(activity);
	}

	/**
	 * "pauseGame" and "resumeGame" reach the platform; other names do nothing.
	 */
	public static void onGameEvent(String event) {
		// Relies on the static instance set by the constructor; called before any instance exists,
		// it throws NullPointerException.
		if ("pauseGame".equals(event)) {
			MelleRelOpenApi.getInstance().onPauseGame(instance.mGameData);
		} else if ("resumeGame".equals(event)) {
			MelleRelOpenApi.getInstance().onResumeGame(instance.mGameData);
		}
	}

	@Override
	public void onPlatformInitResult(String msg, int code) {
		Log.i(TAG, "init " + code + " " + msg);
	}

	@Override
	public void onCheckVersionResult(String msg, int code, int versionType) {
		Log.i(TAG, "checkVersion " + code + " " + versionType + " " + msg);
	}

	@Override
	public void onLoginResult(String msg, int code) {
		Log.i(TAG, "login " + code + " " + msg);
		// Only a successful login (code 1) replaces the stored login data, which reaches the
		// platform through mGameData in later calls.
		if (code == 1) {
			mGameData.setLoginData(msg);
		}
	}

	@Override
	public void onLogoutResult(String msg, int code, int logoutType) {
		Log.i(TAG, "logout " + code + " " + logoutType + " " + msg);
	}

	@Override
	public void onPayResult(String msg, int code) {
		Log.i(TAG, "pay " + code + " " + msg);
	}

	@Override
	public void onGetOrderIdSuccessResult(String msg, int code, String orderId) {
		Log.i(TAG, "orderId " + code + " " + orderId);
	}

	@Override
	public void onExitGameResult(String msg, int code) {
		Log.i(TAG, "exit " + code + " " + msg);
	}
}

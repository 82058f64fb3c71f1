/*
 * Keeps the one listener the game registers and forwards each platform result to it unchanged, one
 * call per listener method. setListener must run before any call method: each call goes straight
 * to the listener field, and a null listener makes it throw NullPointerException.
 */
package com.mellerel.framework;

/**
 * Hands each platform result to the listener that the game sets.
 */
public class CallBackListenerManager {

	public interface CallBackListener {
		void onPlatformInitResult(String msg, int code);

		void onCheckVersionResult(String msg, int code, int versionType);

		void onLoginResult(String msg, int code);

		void onLogoutResult(String msg, int code, int logoutType);

		void onPayResult(String msg, int code);

		void onGetOrderIdSuccessResult(String msg, int code, String orderId);

		void onExitGameResult(String msg, int code);
	}

	private static CallBackListenerManager instance = null;
	/**
	 * Replaced by each setListener, so only the last listener set receives results.
	 */
	private CallBackListener listener;

	public static synchronized CallBackListenerManager getInstance() {
		if (instance == null) {
			instance = new CallBackListenerManager();
		}
		return instance;
	}

	public void setListener(CallBackListener listener) {
		this.listener = listener;
	}

	public void callPlatformInitResult(String msg, int code) {
		listener.onPlatformInitResult(msg, code);
	}

	public void callCheckVersionResult(String msg, int code, int versionType) {
		listener.onCheckVersionResult(msg, code, versionType);
	}

	public void callLoginResult(String msg, int code) {
		listener.onLoginResult(msg, code);
	}

	public void callLogoutResult(String msg, int code, int logoutType) {
		listener.onLogoutResult(msg, code, logoutType);
	}

	/**
	 * For a platform that names no logout type.
	 */
	public void callLogoutResult(String msg, int code) {
		// Fills in MelleRelPublicVariables.LOGOUT_WITH_NO_TYPE, the same value that
		// MelleRelPlatformTemplate.getLogoutType returns by default.
		callLogoutResult(msg, code, MelleRelPublicVariables.LOGOUT_WITH_NO_TYPE);
	}

	public void callPayResult(String msg, int code) {
		listener.onPayResult(msg, code);
	}

	public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
		listener.onGetOrderIdSuccessResult(msg, code, orderId);
	}

	public void callExitGameResult(String msg, int code) {
		listener.onExitGameResult(msg, code);
	}
}

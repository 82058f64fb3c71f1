/*
 * Entry point for the game. init makes MelleRelPlatformManager keep the activity and load the
 * plug-in, then calls the plug-in's own init. Every other method fetches the plug-in again and
 * passes its arguments through unchanged.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;

/**
 * The game's calls into its platform, each handed on to the plug-in that MelleRelPlatformManager
 * holds.
 */
public class MelleRelOpenApi {
	private static MelleRelOpenApi instance = null;

	public static synchronized MelleRelOpenApi getInstance() {
		if (instance == null) {
			instance = new MelleRelOpenApi();
		}
		return instance;
	}

	/**
	 * Null until init has run, so any other call made before init throws NullPointerException.
	 */
	private MelleRelPlatformTemplate platform() {
		return MelleRelPlatformManager.getInstance().getPlatform();
	}

	public void init(Activity activity) {
		// The manager's init stores the activity and returns the plug-in, creating it only on the
		// first call; the plug-in's init then runs on every call.
		MelleRelPlatformManager.getInstance().init(activity).init(activity);
	}

	public void login(GameData gameData) {
		platform().login(gameData);
	}

	public void loginMode2(GameData gameData) {
		platform().loginMode2(gameData);
	}

	public void logout(GameData gameData) {
		platform().logout(gameData);
	}

	public void pay(int price, String productId, String productName, String productDesc, String gameMoney,
			String gameMoneyName, String gameName, String customData, int payCallbackType, GameData gameData) {
		platform().pay(price, productId, productName, productDesc, gameMoney, gameMoneyName, gameName, customData,
				payCallbackType, gameData);
	}

	public void exit(GameData gameData) {
		platform().exit(gameData);
	}

	public void onCreatRole(GameData gameData) {
		platform().onCreatRole(gameData);
	}

	public void onPauseGame(GameData gameData) {
		platform().onPauseGame(gameData);
	}

	public void onResumeGame(GameData gameData) {
		platform().onResumeGame(gameData);
	}

	public void onDestroy() {
		platform().onDestroy();
	}

	/**
	 * The game must forward its activity results here so that the plug-in sees the answers to
	 * activities it started.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		platform().onActivityResult(requestCode, resultCode, data, gameData);
	}
}

/*
 * Base class that each platform plug-in extends. MelleRelPlatformManager creates the subclass
 * named by jar_name, and MelleRelOpenApi forwards the game's calls to it. Every plug-in must
 * implement the abstract methods, while the hooks with bodies do nothing unless overridden.
 * Results go back through CallBackListenerManager rather than as return values.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;

/**
 * What every platform plug-in does for the game. The plug-in reports its results through
 * CallBackListenerManager.
 */
public abstract class MelleRelPlatformTemplate {

	public abstract void init(Activity act);

	public abstract void checkVersion();

	public abstract boolean hasFastLogin();

	public abstract void login(GameData gameData);

	public abstract void loginMode2(GameData gameData);

	public abstract void fastLogin(GameData gameData);

	public abstract void fastLoginMode2(GameData gameData);

	/**
	 * Defaults to LOGOUT_WITH_NO_TYPE; a plug-in that tells kinds of logout apart overrides it.
	 */
	public int getLogoutType() {
		return MelleRelPublicVariables.LOGOUT_WITH_NO_TYPE;
	}

	public abstract void logout(GameData gameData);

	public abstract void pay(int price, String productId, String productName, String productDesc, String gameMoney,
			String gameMoneyName, String gameName, String customData, int payCallbackType, GameData gameData);

	public abstract boolean hasForum();

	public abstract void openForum(GameData gameData);

	public abstract boolean hasPlatformCenter();

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract boolean hasCustomerService();

	public abstract void enterCustomerService(GameData gameData);

	public abstract boolean hasFloatWindow();

	public abstract void openFloatWindow(int x, int y, GameData gameData);

	public abstract void closeFloatWindow();

	public abstract void exit(GameData gameData);

	public abstract void onDestroy();

	public abstract void setActivity(Activity activity);

	/**
	 * Handed on from the game's own onActivityResult through MelleRelOpenApi, so a plug-in that
	 * starts activities for a result sees their answers here.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData);

	public abstract void onEnterGame(GameData gameData);

	public abstract void onCreatRole(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onLevelUp(GameData gameData);

	public abstract void onExitGame(GameData gameData);

	/**
	 * Like the hooks below it, this has an empty body, so a plug-in overrides it only when it
	 * needs to.
	 */
	public void applicationOnCreate(Context app) {
	}

	public abstract void attachBaseContext(Context newBase);

	public abstract Boolean isGuest();

	public abstract void upGradeGuest();

	/**
	 * From here down each hook has an empty body, so a plug-in need not override it.
	 */
	public void onStopGame(GameData gameData) {
	}

	public void onGameInitEnd() {
	}

	public void onGameCheckVersionBegin() {
	}

	public void onGameCheckVersionEnd(boolean hasNetVersionFlag) {
	}

	public void onEnterLoginView() {
	}

	public void onStartGame(GameData gameData) {
	}

	public void onOpenMainPage(GameData gameData) {
	}
}

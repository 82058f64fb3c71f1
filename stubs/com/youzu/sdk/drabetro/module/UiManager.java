/*
 * Stand-in for the sign-in SDK's UI manager: loadWeb shows the address in a WebView over the
 * activity.
 */
package com.youzu.sdk.drabetro.module;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

public class UiManager {
	private static final UiManager INSTANCE = new UiManager();

	public static UiManager getInstance() {
		return INSTANCE;
	}

	public void loadWeb(Activity activity, String url, boolean flag) {
		Log.i("UiManager", "loadWeb " + url + " " + flag);
		WebView web = new WebView(activity);
		web.loadUrl(url);
		activity.addContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}

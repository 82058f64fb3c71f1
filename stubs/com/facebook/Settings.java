/*
 * Stand-in for the Facebook SDK's settings: setApplicationId only logs.
 */
package com.facebook;

import android.util.Log;

public class Settings {

	public static void setApplicationId(String applicationId) {
		Log.i("Settings", "setApplicationId " + applicationId);
	}
}

/*
 * Stand-in for the InMobi SDK: initialize logs the key it is given.
 */
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {

	public static void initialize(Activity activity, String appKey) {
		Log.i("InMobi", "initialize " + appKey);
	}
}

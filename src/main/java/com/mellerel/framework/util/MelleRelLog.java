/*
 * Sends every message to Android's log at error level.
 */
package com.mellerel.framework.util;

import android.util.Log;

public class MelleRelLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}

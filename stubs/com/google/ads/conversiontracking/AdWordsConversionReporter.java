/*
 * Stand-in for Google's AdWords conversion tracking SDK: each report logs the values it is given.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value,
			boolean isRepeatable) {
		Log.i("AdWordsConversionReporter", "report " + conversionId + " " + label + " " + value + " " + isRepeatable);
	}
}

/*
 * Stand-in for Crashlytics Answers: each event logs the values it holds.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
	private static final Answers INSTANCE = new Answers();

	public static Answers getInstance() {
		return INSTANCE;
	}

	public void logSignUp(SignUpEvent event) {
		Log.i("Answers", "logSignUp " + event);
	}

	public void logPurchase(PurchaseEvent event) {
		Log.i("Answers", "logPurchase " + event);
	}
}

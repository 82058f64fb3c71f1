/*
 * Stand-in for Crashlytics Answers' sign-up event: it holds the values put in it.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignUpEvent {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public SignUpEvent putMethod(String method) {
		values.put("method", method);
		return this;
	}

	public SignUpEvent putSuccess(boolean success) {
		values.put("success", success);
		return this;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}

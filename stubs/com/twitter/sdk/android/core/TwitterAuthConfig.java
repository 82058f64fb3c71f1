/*
 * Stand-in for the Twitter SDK's app credentials.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
	private final String consumerKey;

	public TwitterAuthConfig(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
	}

	@Override
	public String toString() {
		return "TwitterAuthConfig " + consumerKey;
	}
}

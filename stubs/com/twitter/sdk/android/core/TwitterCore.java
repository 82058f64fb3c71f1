/*
 * Stand-in for the Twitter SDK's kit that Fabric.with is given. It signs no one in.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {
	private final TwitterAuthConfig authConfig;

	public TwitterCore(TwitterAuthConfig authConfig) {
		this.authConfig = authConfig;
	}

	@Override
	public String toString() {
		return "TwitterCore " + authConfig;
	}
}

/*
 * Stand-in for the Crashlytics kit that Fabric.with is given. It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}

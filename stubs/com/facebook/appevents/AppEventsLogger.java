/*
 * Stand-in for the Facebook SDK's event logger, which GtaAd only holds a field of.
 */
package com.facebook.appevents;

public class AppEventsLogger {
}

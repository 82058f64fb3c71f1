/*
 * Checks the ad-tracking code under Robolectric in two ways. One test uses MainActivity, whose
 * button click performs the activation. The other calls GtaAd.onAdEvent directly to see which
 * event names reach AppsFlyerLib, the AdWords conversion reporter and Answers. Both tests read the
 * effects back from the Android log by tag through GameHost.logs.
 */
package com.drabetro.loa.ph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.GameHost.logs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabetro.loa.ph.ad.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GtaAdTest {

	@Test
	public void demoScreenInitsThenActivatesOnClick() {
		MainActivity demo = Robolectric.setupActivity(MainActivity.class);
		TextView text = demo.findViewById(R.id.textView1);
		Button button = demo.findViewById(R.id.button1);
		assertEquals("初始化调用结束，请点击按钮...", text.getText().toString());
		// Before the click no conversion has been reported, so the report comes from the
		// activation and not from the init that setupActivity runs.
		assertTrue(logs("AdWordsConversionReporter").isEmpty());
		button.performClick();
		assertEquals(View.GONE, button.getVisibility());
		assertEquals("激活调用结束，按钮被点击了", text.getText().toString());
		assertEquals("report YOUR_ADWORDS_CONVERSION_ID V-D1CNW0o1YQ9KadzgM 0.00 true", logs("AdWordsConversionReporter").get(0));
		// The connect message is the second-to-last GtaAd line, so exactly one more GtaAd message
		// is logged after it.
		assertEquals("GtaAd connectSuccess", logs("GtaAd").get(logs("GtaAd").size() - 2));
	}

	@Test
	public void eventsReachTheirTrackersOnceInitialised() {
		GtaAd ad = new GtaAd();
		ad.onAdEvent("createRole", "yes");
		// An event sent before init reaches no tracker.
		assertTrue(logs("AppsFlyerLib").isEmpty());

		ad.init(Robolectric.setupActivity(MainActivity.class));
		// Clearing the log after init keeps init's own tracker lines out of the indices checked
		// below.
		ShadowLog.clear();
		ad.onAdEvent("unknown", "1");
		ad.onAdEvent(null, "1");
		// Unknown and null event names reach no tracker.
		assertTrue(logs("AppsFlyerLib").isEmpty() && logs("AdWordsConversionReporter").isEmpty());
		ad.onAdEvent("createRole", "yes");
		ad.onAdEvent("levelup", null);
		ad.onAdEvent("onLevel5", null);
		ad.onAdEvent("onLevel35", null);
		ad.onAdEvent("onLevel45", null);
		ad.onAdEvent("retention", null);
		ad.onAdEvent("Fbid", "fb42");
		ad.onAdEvent("firstPay", "6");
		List<String> appsFlyer = logs("AppsFlyerLib");
		// The expected lines trace the name mapping: levelup is sent as levelUP and retention as
		// 7retention with af_success 0.0. Each level event carries a fixed af_level, for example 4
		// for levelup and 35 for onLevel35, even though its value is null.
		assertEquals("trackEvent createRole {af_success=yes}", appsFlyer.get(0));
		assertEquals("trackEvent levelUP {af_level=4}", appsFlyer.get(1));
		assertEquals("trackEvent onLevel5 {af_level=5}", appsFlyer.get(2));
		assertEquals("trackEvent onLevel35 {af_level=35}", appsFlyer.get(3));
		assertEquals("trackEvent onLevel45 {af_level=45}", appsFlyer.get(4));
		assertEquals("trackEvent 7retention {af_success=0.0}", appsFlyer.get(5));
		assertEquals("trackEvent Fbid {af_success=fb42}", appsFlyer.get(6));
		// The first report after the clear uses another conversion label than the demo screen's,
		// and it ends in false where the demo's ends in true.
		assertTrue(logs("AdWordsConversionReporter").get(0).contains(" dwGiCKq2o1YQ9KadzgM 0.00 false"));
		assertEquals("logSignUp {method=Digits, success=true}", logs("Answers").get(0));
		assertTrue(logs("Answers").get(1).startsWith("logPurchase {itemPrice=0.0, currency=USD"));
	}
}

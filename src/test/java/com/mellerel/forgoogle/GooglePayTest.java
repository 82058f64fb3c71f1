/*
 * Drives payments through MelleRelOpenApi on the Google billing platform that Nslm starts, and
 * reads each answer to the game from the JavaComSDKManager log. An order is first answered with an
 * order id, and then Nslm starts YzGooglePlayActivity for it. The tests bind BillingServiceStandIn
 * with or without a service, and with bought on or off. They then check the pay result, that the
 * screen finishes, and whether the purchase stays owned.
 */
package com.mellerel.forgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameHost.awaitResult;
import static testsupport.GameHost.results;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;
import com.obsatix.nslm.Nslm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

	/**
	 * An empty accountId here is how the refused order below is produced.
	 */
	private static GameData player(String accountId) {
		GameData gameData = new GameData();
		gameData.setAccountId(accountId);
		gameData.setServerId("s1");
		gameData.setRoleId("r9");
		return gameData;
	}

	private static void pay(GameData gameData) {
		// The amount 600 and channel 2 come back as the screen's extras: the amount as the string
		// "600" and the channel as an int.
		MelleRelOpenApi.getInstance().pay(600, "gem60", "60 gems", "gems", "60", "gem", "Nslm", "c1", 2, gameData);
	}

	/** Pays and opens the purchase screen that the game's order starts. */
	private static YzGooglePlayActivity payOnScreen(Nslm nslm) throws Exception {
		// await returns the last matching message, so clearing first keeps it from returning an id
		// logged by an earlier pay.
		ShadowLog.clear();
		pay(player("a1"));
		String orderId = awaitResult("orderId 1 ").substring("orderId 1 ".length());
		Intent screen = shadowOf(nslm).getNextStartedActivity();
		assertEquals(YzGooglePlayActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(orderId, screen.getStringExtra("orderid"));
		assertEquals("gem60", screen.getStringExtra("productId"));
		assertEquals("a1", screen.getStringExtra("user_id"));
		assertEquals("600", screen.getStringExtra("amount"));
		assertEquals(2, screen.getIntExtra("channel_id", 0));
		// Only create() is run, because the purchase starts from onCreate and its result arrives
		// later through the log.
		return Robolectric.buildActivity(YzGooglePlayActivity.class, screen).create().get();
	}

	@Test
	public void loginLogoutAndExitAnswerAtOnce() throws Exception {
		GameHost.start();
		MelleRelOpenApi.getInstance().login(player("a1"));
		MelleRelOpenApi.getInstance().loginMode2(player("a1"));
		MelleRelOpenApi.getInstance().logout(player("a1"));
		MelleRelOpenApi.getInstance().exit(player("a1"));
		// Indices start at 2 because init and checkVersion answer at 0 and 1. Each of these calls
		// answers at once, without awaiting.
		assertEquals("login 1 ", results().get(2));
		assertEquals("login 1 ", results().get(3));
		assertEquals("logout 1 109 ", results().get(4));
		assertEquals("exit 105 ", results().get(5));
	}

	@Test
	public void refusedOrderReachesTheGameAsThePayResult() throws Exception {
		Nslm nslm = GameHost.start();
		pay(player(""));
		assertEquals("pay 1001 user_id is required", awaitResult("pay "));
		// A refused order starts no purchase screen.
		assertNull(shadowOf(nslm).getNextStartedActivity());
	}

	@Test
	public void purchaseNotBoughtFailsAndFinishes() throws Exception {
		Nslm nslm = GameHost.start();
		GameHost.bindBilling(nslm, false);
		YzGooglePlayActivity noService = payOnScreen(nslm);
		assertEquals("pay -1 billing service unavailable", awaitResult("pay "));
		assertTrue(noService.isFinishing());

		GameHost.bindBilling(nslm, true);
		YzGooglePlayActivity unpaid = payOnScreen(nslm);
		// The 1 in the message is the RESPONSE_CODE that getBuyIntent returns while bought is
		// false.
		assertEquals("pay -1 not bought: 1", awaitResult("pay "));
		assertTrue(unpaid.isFinishing());
	}

	@Test
	public void boughtPurchaseIsDeliveredAndConsumed() throws Exception {
		Nslm nslm = GameHost.start();
		BillingServiceStandIn billing = GameHost.bindBilling(nslm, true);
		billing.setBought(true);
		YzGooglePlayActivity screen = payOnScreen(nslm);
		String orderId = screen.getIntent().getStringExtra("orderid");
		// The buy intent started by the screen is taken from the application and handed back
		// through onActivityResult, as the system does on return.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		screen.onActivityResult(YzGooglePlayActivity.REQUEST_BUY, Activity.RESULT_OK, answer);
		assertEquals("pay 1 delivered " + orderId, awaitResult("pay "));
		assertTrue(screen.isFinishing());
		// An empty owned list shows that the delivered purchase was consumed.
		assertTrue(billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	@Test
	public void payFirstDeliversAnItemOwnedAndNotConsumed() throws Exception {
		Nslm nslm = GameHost.start();
		BillingServiceStandIn billing = GameHost.bindBilling(nslm, true);
		billing.setBought(true);
		// This purchase is bought but its result never reaches the screen, so it stays owned.
		String orderId = payOnScreen(nslm).getIntent().getStringExtra("orderid");
		ShadowLog.clear();
		pay(player("a1"));
		awaitResult("orderId 1 ");
		// The second pay makes YzGooglePayowned deliver the still-owned item under the first
		// order's id, and then the item is consumed.
		String delivery = GameHost.await("YzGooglePayowned", "owned item delivery");
		assertTrue(delivery, delivery.contains("\"delivered " + orderId + "\""));
		assertTrue(billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}
}

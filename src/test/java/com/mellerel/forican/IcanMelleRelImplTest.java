/*
 * Tests IcanMelleRelImpl, which passes login, payment and role calls to GameProxy and turns the
 * events GameProxy delivers into answers for the game. Calls to the SDK are read from the
 * GameProxy log, and answers to the game from the JavaComSDKManager log. Plain login answers come
 * at once. The verified login of loginMode2 and the order that precedes openPayment come later and
 * are awaited.
 */
package com.mellerel.forican;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static testsupport.GameHost.awaitResult;
import static testsupport.GameHost.logs;
import static testsupport.GameHost.results;

import android.app.Activity;

import com.icantw.lib.provision.GameProxy;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.obsatix.nslm.Nslm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

@RunWith(RobolectricTestRunner.class)
public class IcanMelleRelImplTest {
	private Nslm nslm;
	private final GameData gameData = new GameData();

	/** The game screen, and the plug-in as a new process has it: not yet initialised. */
	@Before
	public void launch() throws Exception {
		nslm = GameHost.start();
		// The static field Impl is reached by reflection, and set(null, null) clears it so that
		// the plug-in starts uninitialised.
		Field impl = IcanMelleRelImpl.class.getDeclaredField("Impl");
		impl.setAccessible(true);
		impl.set(null, null);
		gameData.setAccountId("a1");
		gameData.setServerId("s1");
		// Clearing drops what the game screen logged at start, so the indices below count only
		// this test's calls.
		ShadowLog.clear();
	}

	private static IcanMelleRelImpl ican() {
		return IcanMelleRelImpl.getInstance();
	}

	private void pay() {
		ican().pay(300, "gem300", "300 gems", "gems", "300", "gem", "Nslm", "c1", 2, gameData);
	}

	private static String last(List<String> messages) {
		return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
	}

	@Test
	public void initReportsOneThenVersionAndNeedsSkuIds() {
		Map<String, Object> entry = SdkConfig.getInstance().getMapByName("com.mellerel.forican.IcanMelleRelImpl");
		// Without skuids, init throws NullPointerException and answers nothing. The finally block
		// restores the entry even when an assertion fails.
		Object skuIds = entry.remove("skuids");
		try {
			assertThrows(NullPointerException.class, () -> ican().init(nslm));
			assertTrue(results().isEmpty());
		} finally {
			entry.put("skuids", skuIds);
		}
		ican().init(nslm);
		assertEquals("init 1 ", results().get(0));
		assertEquals("checkVersion 1 102 ", results().get(1));
		// onCreate logs the game id and the two configured sku ids.
		assertEquals("onCreate YOUR_ICAN_GAME_ID [com.obsatix.nslm.gem60, com.obsatix.nslm.gem300]", logs("GameProxy").get(0));
	}

	@Test
	public void loginGivesTheTokenOrTheServersVerification() throws Exception {
		ican().init(nslm);
		ican().login(gameData);
		assertEquals("openLogin", last(logs("GameProxy")));
		for (String event : new String[] { "afterLoginAccount", "afterLoginFacebook", "afterLoginGuest", "afterRegister" }) {
			GameProxy.deliver(event, "{\"session\":\"" + event + "\"}");
			// Each login event answers at once with login 1 and the token that generateToken makes
			// from the event's JSON, and then closes the SDK screen.
			assertEquals("login 1 " + MelleRelComImpl.generateToken("{\"session\":\"" + event + "\"}"), last(results()));
			assertEquals("close", last(logs("GameProxy")));
		}
		ShadowLog.clear();
		GameProxy.deliver("afterLoginAccount", "not json");
		// Text that is not JSON gives no answer, but the screen is still closed.
		assertTrue(results().isEmpty());
		assertEquals("close", last(logs("GameProxy")));

		ican().loginMode2(gameData);
		GameProxy.deliver("afterLoginFacebook", "{\"session\":\"fb7\"}");
		String verified = awaitResult("login 1 ");
		// The session becomes account_id, and userType is "1".
		assertTrue(verified, verified.contains("\"account_id\":\"fb7\"") && verified.contains("\"userType\":\"1\""));
		GameProxy.deliver("afterLoginAccount", "{\"session\":\"\"}");
		// An empty session is refused with -3201.
		assertEquals("login -3201 token has no session", awaitResult("login -3201"));
	}

	@Test
	public void payBeforeInitStartsTheSdkAndOrdersAfterLogin() throws Exception {
		pay();
		// Paying before init starts the SDK first and then opens login. No answer comes until a
		// login event arrives.
		assertTrue(logs("GameProxy").get(0).startsWith("onCreate"));
		assertEquals("openLogin", last(logs("GameProxy")));
		assertTrue(results().isEmpty());
		GameProxy.deliver("afterLoginAccount", "{\"session\":\"p1\"}");
		String orderId = awaitResult("orderId 1 ").substring("orderId 1 ".length());
		GameHost.await("GameProxy", "openPayment");
		assertEquals("openPayment a1 s1 gem300 " + orderId, last(logs("GameProxy")));
	}

	@Test
	public void payOpensLoginThenBindsGuestsThenOrders() throws Exception {
		ican().init(nslm);
		pay();
		assertEquals("openLogin", last(logs("GameProxy")));

		GameProxy.deliver("afterLoginGuest", "{\"session\":\"g1\"}");
		awaitResult("orderId 1 ");
		GameHost.await("GameProxy", "openPayment");
		ShadowLog.clear();
		// With userType "0" in the login data, pay answers -3211 and opens binding instead of
		// ordering.
		gameData.setLoginData("{\"userType\":\"0\"}");
		pay();
		assertEquals("pay -3211 isguest upGradeGuest", last(results()));
		assertEquals("openBind", last(logs("GameProxy")));

		// Once afterAccountBind is delivered, the same pay with the same login data orders again.
		GameProxy.deliver("afterAccountBind", "{}");
		pay();
		String orderId = awaitResult("orderId 1 ").substring("orderId 1 ".length());
		GameHost.await("GameProxy", "openPayment");
		assertEquals("openPayment a1 s1 gem300 " + orderId, last(logs("GameProxy")));
	}

	@Test
	public void purchaseEventsGiveThePayResult() {
		ican().init(nslm);
		GameProxy.deliver("afterPurchase", "{}");
		GameProxy.deliver("afterFailedPurchase", "{}");
		GameProxy.deliver("afterCancelPurchase", "{}");
		// These answers follow init's two. A purchase gives 1, a failure gives -3211 and a cancel
		// gives -3209.
		assertEquals("pay 1 afterPurchase", results().get(2));
		assertEquals("pay -3211 afterFailedPurchase", results().get(3));
		assertEquals("pay -3209 afterCancelPurchase", results().get(4));
	}

	@Test
	public void roleAndActivityResultsReachTheSdk() {
		ican().init(nslm);
		ican().onCreatRole(gameData);
		assertEquals("createGameRole a1 s1", last(logs("GameProxy")));
		ican().onActivityResult(3, Activity.RESULT_OK, null, gameData);
		// RESULT_OK is -1, so both the request code and the result reach GameProxy unchanged.
		assertEquals("onActivityResult 3 -1", last(logs("GameProxy")));
	}
}

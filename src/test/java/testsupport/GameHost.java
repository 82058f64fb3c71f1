package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;
import com.mellerel.forgoogle.YzGooglePayowned;
import com.obsatix.nslm.Nslm;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/** Starts the game as a launch does, and reads what reached the game and the stand-ins. */
public final class GameHost {

	/** The SDK server stand-in and a created, resumed Nslm. */
	public static Nslm start() throws Exception {
		SdkServer.start();
		return Robolectric.buildActivity(Nslm.class).setup().get();
	}

	/** Hands the billing stand-in (none when null) to the bind, as the host does, and binds. */
	public static BillingServiceStandIn bindBilling(Nslm nslm, boolean withService) {
		BillingServiceStandIn service = withService ? new BillingServiceStandIn(nslm.getApplicationContext()) : null;
		if (service != null) {
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName("com.android.vending", "InAppBillingService"), service);
		}
		YzGooglePayowned.getInstance().bindService(nslm);
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	/** The messages logged under tag, in order. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the game received from its platform, in order. */
	public static List<String> results() {
		return logs("JavaComSDKManager");
	}

	/** Runs the UI thread until a message under tag starts with prefix; the last such message. */
	public static String await(String tag, String prefix) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<String> messages = logs(tag);
			for (int m = messages.size() - 1; m >= 0; m--) {
				if (messages.get(m).startsWith(prefix)) {
					return messages.get(m);
				}
			}
			Thread.sleep(20);
		}
		fail("no " + tag + " message " + prefix + " in " + logs(tag));
		return null;
	}

	public static String awaitResult(String prefix) throws InterruptedException {
		return await("JavaComSDKManager", prefix);
	}
}

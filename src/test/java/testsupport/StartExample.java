package testsupport;

import static org.robolectric.Shadows.shadowOf;

import com.drabetro.loa.ph.MainActivity;
import com.drabetro.loa.ph.ad.R;
import com.mellerel.forgoogle.YzGooglePlayActivity;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;
import com.obsatix.nslm.Nslm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example (see README): the game screen under Robolectric with the stand-ins and the SDK
 * server stand-in, a login and a purchase that the billing stand-in answers unpaid, then the
 * tracker's demo screen and its button. The log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Nslm nslm = GameHost.start();
		GameHost.bindBilling(nslm, true);
		GameData player = nslm.getComSdk().mGameData;
		player.setAccountId("player1");
		player.setServerId("s1");
		MelleRelOpenApi.getInstance().login(player);
		MelleRelOpenApi.getInstance().pay(600, "gem60", "60 gems", "gems", "60", "gem", "Nslm", "", 1, player);
		GameHost.awaitResult("orderId");
		Robolectric.buildActivity(YzGooglePlayActivity.class, shadowOf(nslm).getNextStartedActivity()).create();
		GameHost.awaitResult("pay ");

		MainActivity demo = Robolectric.setupActivity(MainActivity.class);
		demo.findViewById(R.id.button1).performClick();
	}
}

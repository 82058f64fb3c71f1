/*
 * Tests the Nslm game activity, mostly through GameHost.start, which runs SdkServer and a created,
 * resumed Nslm. The tests cover what its start sets up, the crash restart, and the wake lock
 * across pause and resume. They also cover the static helpers the game calls for video, browser,
 * voice and file reading, plus the web view, the like dialog and activity results. Each effect is
 * read from a Robolectric shadow or from log lines under each library's tag.
 */
package com.obsatix.nslm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameHost.logs;
import static testsupport.GameHost.results;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.R;
import com.mellerel.forgoogle.GooglePayMellerelImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

import sdkserver.SdkServer;
import testsupport.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NslmTest {

	@Test
	public void startRunsTrackersGlViewWakeLockCrashHandlerAndPlatform() throws Exception {
		Nslm nslm = GameHost.start();
		assertTrue(logs("AppsFlyerLib").get(0).startsWith("startTracking"));
		assertTrue(logs("TapjoyConnect").get(0).startsWith("requestTapjoyConnect"));
		assertTrue(logs("GtaAd").contains("GtaAd active"));
		ViewGroup content = nslm.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The surface view logs its configuration, here a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		assertTrue(logs("Cocos2dxGLSurfaceView").get(0).endsWith("depth16 stencil8"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The application itself is the default uncaught exception handler.
		assertSame(RuntimeEnvironment.getApplication(), Thread.getDefaultUncaughtExceptionHandler());
		assertTrue(MelleRelPlatformManager.getInstance().getPlatform() instanceof GooglePayMellerelImpl);
		assertEquals("init 1 ", results().get(0));
		// The first two answers to the game, init and checkVersion, are the ones other tests count
		// their indices from.
		assertEquals("checkVersion 1 102 ", results().get(1));
	}

	@Test
	public void crashStartsNslmOnTopOfANewTask() throws Exception {
		GameHost.start();
		// The handler is called directly instead of by throwing, so the test thread survives.
		// ShadowProcess only records the kill.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Nslm.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void pauseLetsTheWakeLockGoAndResumeTakesItAgain() throws Exception {
		SdkServer.start();
		// The controller is kept so that pause and resume can be driven. The wake lock is released
		// on pause and taken again on resume, and the platform is told of each.
		ActivityController<Nslm> controller = Robolectric.buildActivity(Nslm.class).setup();
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(logs("GooglePlayMelleRelImpl").contains("onPauseGame"));
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(logs("GooglePlayMelleRelImpl").contains("onResumeGame"));
	}

	@Test
	public void videoShowsOverTheGameUntilClickedOrEnded() throws Exception {
		Nslm nslm = GameHost.start();
		Nslm.playVideo("missing.mp4", 7);
		// The video view is added on the main thread, so the looper is idled before the view is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		VideoView clicked = nslm.videoView;
		assertSame(nslm.group, clicked.getParent());
		clicked.performClick();
		assertNull(clicked.getParent());
		// A click removes the view, calls Lua function 7 with CLICKED and then releases that
		// function.
		assertEquals("callLuaFunctionWithString 7 CLICKED", logs("Cocos2dxLuaJavaBridge").get(0));
		assertEquals("releaseLuaFunction 7", logs("Cocos2dxLuaJavaBridge").get(1));

		File video = File.createTempFile("video", ".mp4");
		// A media duration of 500 ms and one second of idling let playback end. Completion also
		// removes the view and reports CLICKED, here to function 8, at index 2 after the two
		// earlier lines.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Nslm.playVideo("missing.mp4", 8);
		shadowOf(Looper.getMainLooper()).idle();
		VideoView played = nslm.videoView;
		played.setVideo(new AssetFileDescriptor(ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY), 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(played.getParent());
		assertEquals("callLuaFunctionWithString 8 CLICKED", logs("Cocos2dxLuaJavaBridge").get(2));
	}

	@Test
	public void openUrlOpensTheBrowserUnlessEmpty() throws Exception {
		Nslm nslm = GameHost.start();
		Nslm.openUrl(null);
		Nslm.openUrl("");
		// A null or empty url starts no activity.
		assertNull(shadowOf(nslm).getNextStartedActivity());
		Nslm.openUrl("https://example.com/event");
		Intent browser = shadowOf(nslm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/event", browser.getDataString());
	}

	@Test
	public void voiceRecordsKeepsOrDeletesAndPlays() throws Exception {
		GameHost.start();
		String kept = Nslm.startRecording();
		Nslm.stopRecording(false);
		// stopRecording(false) keeps the file at the path that startRecording returned, and
		// stopRecording(true) deletes it.
		assertTrue(new File(kept).exists());
		String deleted = Nslm.startRecording();
		Nslm.stopRecording(true);
		assertFalse(new File(deleted).exists());
		// A duration of 1000 ms lets the player prepare and start. stopPlaying then sets the
		// static player to null.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Nslm.startPlaying(kept);
		assertTrue(MMMediaPlayer.player.isPlaying());
		Nslm.stopPlaying();
		assertNull(MMMediaPlayer.player);
	}

	@Test
	public void readSDFileGivesTheTextOrNothing() throws Exception {
		File file = File.createTempFile("sdcard", ".txt");
		Files.write(file.toPath(), "level=3\n".getBytes());
		// The text comes back as written, including the trailing newline. A missing file gives an
		// empty string rather than null or an exception.
		assertEquals("level=3\n", Nslm.readSDFile(file.getPath()));
		assertEquals("", Nslm.readSDFile(file.getPath() + ".missing"));
	}

	@Test
	public void webViewOpensThePage() throws Exception {
		Nslm nslm = GameHost.start();
		nslm.loadWebView("https://example.com/notice");
		ViewGroup content = nslm.findViewById(android.R.id.content);
		// The WebView is the last child added to the content view.
		WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void likeDialogShowsTheMessageAndClosesOnlyByItsIcon() throws Exception {
		Nslm nslm = GameHost.start();
		nslm.CreatLikeDialog("{\"link\":\"https://fb.com/nslm\",\"title\":\"Won\",\"message\":\"Beat me\"}");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Won", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("Beat me", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// The title and message of the JSON fill the dialog's views, and the link is given to
		// LikeView as a PAGE.
		assertEquals("setObjectIdAndType https://fb.com/nslm PAGE", logs("LikeView").get(0));
		assertNotNull(nslm.getComSdk().mLikeView);
		// Back leaves the dialog open. Only the close icon dismisses it, and that also clears
		// mLikeView.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.com_nslm_dialog_close).performClick();
		assertFalse(dialog.isShowing());
		assertNull(nslm.getComSdk().mLikeView);

		// Text that is not JSON falls back to a default title and to a default link into the
		// LikeView reference pages.
		nslm.CreatLikeDialog("not json");
		AlertDialog defaults = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Checkout my Friend Smash greatness!",
				((TextView) defaults.findViewById(R.id.title)).getText().toString());
		assertTrue(logs("LikeView").get(1).contains("/docs/reference/android/current/class/LikeView"));
	}

	@Test
	public void activityResultReachesFacebook() throws Exception {
		Nslm nslm = GameHost.start();
		nslm.onActivityResult(64206, Activity.RESULT_OK, null);
		// The request code and the result reach CallbackManager unchanged.
		assertEquals("onActivityResult 64206 -1", logs("CallbackManager").get(0));
	}
}

/*
 * Keeps the recorder, its file and the player in static fields, so each start first stops whatever
 * is running. stopRecording and stopPlaying release their object and clear the field, and do
 * nothing when nothing runs.
 */
package com.obsatix.nslm;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Voice messages: one recording and one playback at a time, in files under the game's cache.
 */
public class MMMediaPlayer {
	private static final String TAG = "MMMediaPlayer";
	private static MediaRecorder recorder;
	private static File recording;
	static MediaPlayer player;

	/**
	 * Records from the microphone into a new file; its path, or "" when recording can't start.
	 */
	public static String startRecording() {
		// A recording still running is stopped, and its file kept, before the new one starts.
		stopRecording(false);
		try {
			recording = File.createTempFile("voice", ".amr", Nslm.instance.getCacheDir());
			recorder = new MediaRecorder();
			// MediaRecorder requires this order: source, then format, then encoder and file, then
			// prepare and start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recording.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			return recording.getAbsolutePath();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "startRecording failed", e);
			// Deletes the partly made file, so a failed start leaves no file behind.
			stopRecording(true);
			return "";
		}
	}

	public static void stopRecording(boolean delete) {
		if (recorder != null) {
			try {
				// stop throws when nothing valid was recorded; the recorder is still released
				// below.
				recorder.stop();
			} catch (RuntimeException e) {
				Log.e(TAG, "stopRecording failed", e);
			}
			recorder.release();
			recorder = null;
		}
		if (delete && recording != null) {
			recording.delete();
		}
		recording = null;
	}

	public static void startPlaying(String path) {
		stopPlaying();
		player = new MediaPlayer();
		// The listener ends with stopPlaying, so a finished clip releases its player without the
		// game calling anything.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlaying();
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "startPlaying failed: " + path, e);
			stopPlaying();
		}
	}

	public static void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Stops the recording, keeping its file, and the playback.
	 */
	public void onPause() {
		stopRecording(false);
		stopPlaying();
	}
}

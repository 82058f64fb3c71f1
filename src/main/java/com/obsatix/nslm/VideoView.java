/*
 * The caller sets a listener and passes a video to setVideo, which starts playback at once; the
 * picture is attached to the surface when the surface is created. Completion and a click both go
 * through finish, which releases the player and tells the listener.
 */
package com.obsatix.nslm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Plays one video from the assets. It finishes when the video ends or the view is clicked.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
		View.OnClickListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private MediaPlayer player;
	private OnFinishListener listener;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
		setOnClickListener(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		player.prepare();
		player.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches the display only if setVideo has already made a player.
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private void finish() {
		Log.i("VideoView", "finish");
		// The null check lets finish run more than once; each run still notifies the listener.
		if (player != null) {
			player.release();
			player = null;
		}
		if (listener != null) {
			listener.onVideoFinish();
		}
	}
}

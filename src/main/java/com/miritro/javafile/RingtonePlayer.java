/*
 * Each startPlaying call creates a new MediaPlayer for the stored raw resource id, using the
 * activity as context, and starts it at once.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one bundled raw resource.
 */
public class RingtonePlayer {
	private int ringtoneid;
	private Activity activity;

	public RingtonePlayer(int ringtoneid, Activity activity) {
		this.ringtoneid = ringtoneid;
		this.activity = activity;
	}

	public void startPlaying() {
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, ringtoneid);
		mediaPlayer.start();
	}
}

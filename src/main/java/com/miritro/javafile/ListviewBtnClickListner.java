package com.miritro.javafile;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.CalmeLia.Woodpecker.R;

/**
 * One listener per list row. ringtoneid holds a raw resource id, which goes to both the player
 * and the downloader.
 */
public class ListviewBtnClickListner implements OnClickListener {
	private RingtonePlayer player;
	int ringtoneid;
	int position;
	Activity activity;

	public ListviewBtnClickListner(int ringtoneid, int position,
			Activity activity) {
		this.position = position;
		this.activity = activity;
		this.ringtoneid = ringtoneid;
	}

	@Override
	public void onClick(View v) {
		// The play button previews the tone. The setting button copies it to storage and then
		// opens the options dialog.
		switch (v.getId()) {
		case R.id.btn_play1:
			player = new RingtonePlayer(ringtoneid, activity);
			player.startPlaying();
			break;
		case R.id.btn_setting1:			
			FileDownloader downloader = new FileDownloader(activity, ringtoneid);
			downloader.startDownload();
			break;
		default:
			break;
		}
	}
}

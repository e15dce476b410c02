/*
 * Shows a list of actions for a copied audio file and carries out the one tapped. The actions are
 * registering the file in MediaStore as the default ringtone, alarm or notification sound,
 * starting a contact picker, or sharing the file. The constructor stores the path and creates the
 * dialog. showDialog fills the list and registers this object as its click listener, and
 * onItemClick runs the chosen action and then dismisses the dialog.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.CalmeLia.Woodpecker.R;

import java.io.File;

public class SettingDialog implements OnItemClickListener{
	private Activity act=null;
	private Dialog dialog=null;
	private String[] optionArray;
	/**
	 * Static, so each new SettingDialog replaces the path that every instance reads.
	 */
	public static String filePath;
	/**
	 * Request code for the contact pick; the chosen contact comes back through the activity's
	 * result callback with this code.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	
	public SettingDialog(Activity activity,String path) {
		this.act=activity;
		this.filePath=path;
		dialog=new Dialog(activity);
		dialog.setTitle("Save As a");
	}

	public void showDialog(){
		dialog.setContentView(R.layout.layout_listview);
		ListView listView=(ListView)dialog.findViewById(R.id.main_grid_view);
		optionArray=act.getResources().getStringArray(R.array.setting_dialog);
		listView.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.WHITE);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions map to actions by their order in R.array.setting_dialog: 0 ringtone, 1
		// alarm, 2 notification, 3 contact picker, 4 share; any other position only dismisses the
		// dialog.
		switch(position){
		case 0: useToneAs(true,false,false);
				break;
		case 1:useToneAs(false,false,true);
				break;
		case 2: useToneAs(false,true,false);
				break;
		case 3: contactRingtone();
				break;
		case 4: shareRingtone();
				break;
		}		
		dialog.dismiss();
	}

	public void shareRingtone(){		
		File file = new File(filePath);
		Uri audioUri = Uri.fromFile(file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, audioUri);		
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}

	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(Contacts.CONTENT_TYPE);
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}
	
	/**
	 * The first true flag, checked in the order ring, notification, alarm, picks which default is
	 * set. The MediaStore row marks the file as ringtone, notification and alarm either way.
	 */
	public void useToneAs(boolean ring,boolean notification,boolean alarm){
		File file = new File(filePath);
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			values.put(MediaStore.Audio.Media.ARTIST,
					"tone" + SystemClock.elapsedRealtime());
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// The content URI is chosen from the path, so a file outside internal storage is
			// inserted into the external audio table.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());
			Uri newUri = act.getContentResolver().insert(uri, values);

			// Throwable is caught so a failed settings write is logged and shown instead of crashing;
			// the "Set" toast shows only when the write succeeds.
			try {
				if(ring){
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path",""+file.getAbsolutePath());
				}
				else if(notification){
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path",""+file.getAbsolutePath());
				}
				else if(alarm){
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path",""+file.getAbsolutePath());
				}
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
		}else{
			Log.i("file path",""+file.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}
	}
}

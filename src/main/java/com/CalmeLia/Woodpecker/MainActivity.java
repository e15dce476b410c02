/*
 * Shows the bundled tones in a list and finishes the contact-ringtone flow. onCreate installs an
 * adapter whose rows show each tone's title and hand both buttons one click listener, then starts
 * LoadRingtonThread, which passes tones back through onResultLoad to be appended. The adapter must
 * exist before the loader starts, since every result goes straight into it. onActivityResult later
 * writes the file path held in SettingDialog.filePath as the picked contact's custom ringtone.
 */
package com.CalmeLia.Woodpecker;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Launcher: lists the bundled tones as LoadRingtonThread delivers them, one row each with a play
 * and a save button.
 */
public class MainActivity extends ListActivity implements ResultLoadListner {
	/**
	 * Assigned in onCreate before the loader starts, so onResultLoad always finds it non-null.
	 */
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.ringtone_row, R.id.tv_title) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
				// A new listener is built on every bind, so a recycled convertView gets the
				// current row's tone id and position. Both buttons share this one instance.
				ListviewBtnClickListner listener = new ListviewBtnClickListner(
						details.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listener);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listener);
				return row;
			}
		};
		setListAdapter(adapter);
		// Started after setListAdapter, so results arrive in a list that is already on screen.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// Appends the whole batch in the order given; an empty batch adds nothing.
		adapter.addAll(details);
	}

	/**
	 * The contact picker that SettingDialog.contactRingtone starts answers here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or another request code falls through untouched; data.getData() is the
		// picked contact's URI.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			// Reads the static path that the save step set before the picker was opened.
			values.put(Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}
}

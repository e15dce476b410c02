/*
 * Robolectric tests that drive MainActivity through its own widgets. start() runs the loader
 * inline and drains the main looper, so every test begins with a full list. Helpers click a row's
 * save button and wait until the options dialog shows. Tests then pick options by index and check
 * defaults, contact updates, sharing and error toasts. Several tests read the static
 * SettingDialog.filePath, which the save step sets.
 */
package com.CalmeLia.Woodpecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.FileDownloader;
import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ListView list;

	/** Starts the launcher activity as the system does and lets the tone list load. */
	static MainActivity start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() runs create, start and resume, so onCreate starts the loader here.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Before
	public void setUp() {
		// start() is static so Launch can reuse the same startup.
		activity = start();
		list = activity.getListView();
	}

	/**
	 * Passing null as convertView builds a fresh row, so the listeners checked are the ones
	 * getView just attached.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each pass so
	 * posted callbacks run. It fails if done is still false after that.
	 */
	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Returns the options list only once the latest dialog is showing and contains main_grid_view.
	 */
	private ListView saveAndOpenOptions(int position) throws InterruptedException {
		row(position).findViewById(R.id.btn_setting1).performClick();
		await(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			return latest.isShowing() && latest.findViewById(R.id.main_grid_view) != null;
		});
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
	}

	private void choose(ListView options, int position) {
		// A null view is passed, and the position doubles as the row id.
		options.performItemClick(null, position, position);
	}

	@Test
	public void startListsEveryToneInOrderAndClosesTheLoadingDialog() {
		// Expected titles and ids come from the loader itself, so the test checks order and
		// binding rather than fixed names.
		List<RingtoneDetails> tones = new LoadRingtonThread(activity).getRingtoneDetails();
		assertEquals(20, list.getAdapter().getCount());
		for (int i = 0; i < tones.size(); i++) {
			View row = row(i);
			assertEquals(tones.get(i).getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
			assertEquals(tones.get(i).getRingtoneid(), ((RingtoneDetails) list.getAdapter().getItem(i)).getRingtoneid());
			View.OnClickListener play = shadowOf((View) row.findViewById(R.id.btn_play1)).getOnClickListener();
			assertTrue(play instanceof ListviewBtnClickListner);
			// Play and save share one listener instance per row.
			assertSame(play, shadowOf((View) row.findViewById(R.id.btn_setting1)).getOnClickListener());
		}
		// Dialog 0 is the loading dialog; it must be closed by the time start() returns.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
	}

	@Test
	public void playButtonPlaysItsOwnRow() {
		// Every source reports a 150 ms duration so the shadow player can start. The create
		// listener keeps the newest player, so after each click created[0] is that click's player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
		for (int i = 0; i < 20; i++) {
			row(i).findViewById(R.id.btn_play1).performClick();
			assertEquals(((RingtoneDetails) list.getAdapter().getItem(i)).getRingtoneid(), created[0].getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, created[0].getState());
		}
	}

	@Test
	public void saveCopiesTheToneAndOffersFiveOptions() throws Exception {
		ListView options = saveAndOpenOptions(2);
		// Dialog 1 is the copy's progress dialog, shown after the loading dialog.
		Dialog progress = ShadowDialog.getShownDialogs().get(1);
		assertFalse(progress.isShowing());
		assertEquals("Downloaded 0KB / 0KB (100%)", ((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString());
		File saved = new File(SettingDialog.filePath);
		assertTrue(saved.getName().matches("tone\\d+\\.mp3"));
		// Row 2 is expected to hold ringtone_3; the saved copy must match it byte for byte.
		try (InputStream tone = activity.getResources().openRawResource(R.raw.ringtone_3)) {
			assertArrayEquals(tone.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		assertEquals(5, options.getAdapter().getCount());
	}

	@Test
	public void eachDefaultTypeChangesOnlyItself() throws Exception {
		// Options 0, 1 and 2 map to these types in order. For option 1, only the alarm default may
		// change, and the other two must equal their earlier values.
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
		for (int option = 0; option < 3; option++) {
			Uri[] before = new Uri[3];
			for (int t = 0; t < 3; t++) before[t] = RingtoneManager.getActualDefaultRingtoneUri(activity, types[t]);
			choose(saveAndOpenOptions(option), option);
			for (int t = 0; t < 3; t++) {
				Uri now = RingtoneManager.getActualDefaultRingtoneUri(activity, types[t]);
				if (t == option) {
					assertNotNull(now);
					assertNotEquals(before[t], now);
				} else {
					assertEquals(before[t], now);
				}
			}
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void contactOptionSetsThePickedContactsRingtone() throws Exception {
		// Option 3 opens the contact picker. The test answers with contact 7 and RESULT_OK, which
		// runs MainActivity.onActivityResult.
		choose(saveAndOpenOptions(0), 3);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, pick.requestCode);
		Uri contact = Uri.withAppendedPath(Contacts.CONTENT_URI, "7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		// The first update must target that contact and set CUSTOM_RINGTONE to the saved file's
		// URI.
		ShadowContentResolver.UpdateStatement update = shadowOf(activity.getContentResolver()).getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				update.getContentValues().getAsString(Contacts.CUSTOM_RINGTONE));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOptionOffersTheFileAsAudio() throws Exception {
		// Option 4 must wrap an audio ACTION_SEND with the file's URI inside a chooser titled
		// "Share Via".
		choose(saveAndOpenOptions(0), 4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void goneFileAndUnreadableToneEndInErrors() throws Exception {
		ListView options = saveAndOpenOptions(0);
		// Deleting the copy before choosing an option must produce "Error--404" and no content
		// resolver insert.
		assertTrue(new File(SettingDialog.filePath).delete());
		choose(options, 0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

		int dialogs = ShadowDialog.getShownDialogs().size();
		// Resource id 0 cannot be read; exactly one more dialog must appear, and it must be closed
		// after the error toast.
		new FileDownloader(activity, 0).startDownload();
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("Error : "));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

/*
 * Builds the app's fixed list of twenty bundled tones and delivers them one by one to the hosting
 * activity while a loading dialog is shown. The constructor shows the dialog and takes the
 * activity as the ResultLoadListner. doInBackground builds the list and publishes each entry,
 * onProgressUpdate forwards each entry on the UI thread, and onPostExecute closes the dialog once
 * all entries are sent.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.CalmeLia.Woodpecker.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Type parameters: String inputs, which doInBackground ignores; RingtoneDetails progress items;
 * and no result value.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void>
{
	/**
	 * Holds the activity itself, cast in the constructor; an activity that does not implement
	 * ResultLoadListner throws ClassCastException there.
	 */
	private ResultLoadListner resultLoadListner=null;
	private ProgressDialog dialog=null;
	
	public LoadRingtonThread(Activity activity) {
		resultLoadListner=(ResultLoadListner)activity;
		// The dialog is shown at construction, so it is already visible when execute starts the
		// background work.
		dialog=new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> _details=getRingtoneDetails();
		int len=_details.size();
		// len is read once; the list is local and does not change during the loop.
		for(int i=0;i<len;i++){
			publishProgress(_details.get(i));
		}
		// The result type is Void, so null is the only value; it is passed to onPostExecute.
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Each publishProgress call here passes one item, so values has length one; the listener
		// gets the array as it is.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPostExecute runs after every onProgressUpdate queued by doInBackground, so the dialog
		// closes only after all twenty items reach the listener. The isShowing check skips
		// dismissal if the dialog is already closed.
		if(dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * Each entry pairs a raw resource id with its title constant. List order, ringtone_1 through
	 * ringtone_20, is the order in which items are published.
	 */
	public List<RingtoneDetails> getRingtoneDetails(){
		List<RingtoneDetails> details=new ArrayList<RingtoneDetails>();
		RingtoneDetails ringtone_1=new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);
		
		RingtoneDetails ringtone_2=new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);
		
		RingtoneDetails ringtone_3=new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);
		
		RingtoneDetails ringtone_4=new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);
		
		RingtoneDetails ringtone_5=new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);
		
		RingtoneDetails ringtone_6=new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);
		
		RingtoneDetails ringtone_7=new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);
		
		RingtoneDetails ringtone_8=new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);
		
		RingtoneDetails ringtone_9=new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);
		
		RingtoneDetails ringtone_10=new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);
		
		RingtoneDetails ringtone_11=new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);
		
		RingtoneDetails ringtone_12=new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);
		
		RingtoneDetails ringtone_13=new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);
		
		RingtoneDetails ringtone_14=new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);
		
		RingtoneDetails ringtone_15=new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);
		
		RingtoneDetails ringtone_16=new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);
		
		RingtoneDetails ringtone_17=new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);
		
		RingtoneDetails ringtone_18=new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);
		
		RingtoneDetails ringtone_19=new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);
		
		RingtoneDetails ringtone_20=new RingtoneDetails();
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);
		
		// Always twenty entries; adding a tone needs a new raw resource, a new title constant and
		// a new block here.
		return details;
	}

/**
 * Display titles, one for each raw resource with the same number.
 */
private static final String RINGTONE_TITLE_1="Woodpecker Song 1";
private static final String RINGTONE_TITLE_2="Woodpecker Song 2";
private static final String RINGTONE_TITLE_3="Woodpecker Song 3 ";
private static final String RINGTONE_TITLE_4="Woodpecker Song 4";
private static final String RINGTONE_TITLE_5="Woodpecker Song 5";
private static final String RINGTONE_TITLE_6="Woodpecker Song 6";
private static final String RINGTONE_TITLE_7="Woodpecker Song 7";
private static final String RINGTONE_TITLE_8="Woodpecker Song 8";
private static final String RINGTONE_TITLE_9="Woodpecker Song 9";
private static final String RINGTONE_TITLE_10="Woodpecker Song 10";
private static final String RINGTONE_TITLE_11="Woodpecker Song 11";
private static final String RINGTONE_TITLE_12="Woodpecker Song 12";
private static final String RINGTONE_TITLE_13="Woodpecker Song 13";
private static final String RINGTONE_TITLE_14="Woodpecker Song 14";
private static final String RINGTONE_TITLE_15="Woodpecker Song 15";
private static final String RINGTONE_TITLE_16="Woodpecker Song 16";
private static final String RINGTONE_TITLE_17="Woodpecker Song 17";
private static final String RINGTONE_TITLE_18="Woodpecker Song 18";
private static final String RINGTONE_TITLE_19="Woodpecker Song 19";
private static final String RINGTONE_TITLE_20="Woodpecker Song 20";

}

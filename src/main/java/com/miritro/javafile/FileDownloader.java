/*
 * Copies a bundled raw audio resource to a timestamped .mp3 file on external storage while a modal
 * progress dialog reports the bytes copied, then hands the file path to SettingDialog.
 * startDownload builds the dialog on the calling thread before starting a worker thread, so pb,
 * cur_val and dialog exist before downloadFile posts UI updates to them. The worker writes
 * downloadedSize, totalSize and localStoreFilePath, and the posted runnables read them on the UI
 * thread.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.CalmeLia.Woodpecker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {
 /**
  * Running byte count. UI runnables read it when they run, so a label may show a count newer than
  * the chunk that posted it.
  */
 int downloadedSize = 0;
 int totalSize = 0;
 ProgressBar pb;
 Dialog dialog;
 String downloadedFileName;
 String localStoreFilePath;
 TextView cur_val;
 Activity activity;
 int dwnload_file_id;
 
 public FileDownloader(Activity context, int file_id){
  activity = context;
  dwnload_file_id = file_id;
 }
 
 
 public void startDownload(){
   showProgress(dwnload_file_id);
   new Thread(new Runnable() {
    public void run() {
      downloadFile();
    }}).start();
 }
 
 void downloadFile(){
  try {
    File SDCardRoot = Environment.getExternalStorageDirectory();
    // Adding elapsedRealtime to the name gives repeated copies different names, so earlier copies
    // are not overwritten.
    downloadedFileName = "tone"+SystemClock.elapsedRealtime()+".mp3";
    /**
     * Create file and FileOutputStream instance to it
     * */
    File file = new File(SDCardRoot, downloadedFileName); 
    localStoreFilePath = file.getAbsolutePath();
    FileOutputStream Fos = new FileOutputStream(file);
    /**
     * Create a Input Stream 
     * */
    InputStream inputStream = activity.getResources().openRawResource(dwnload_file_id); 
    /**
     * Locate total size of file
     * */
    AssetFileDescriptor mediaFd = activity.getResources().openRawResourceFd(dwnload_file_id);
    // The length is read from a second descriptor on the same resource and becomes the progress
    // bar maximum before any bytes are copied.
    totalSize  = (int) mediaFd.getLength();
    mediaFd.close();
    
    /**
     * Update "Progress bar" 
     * */
    activity.runOnUiThread(new Runnable() {
     public void run() { pb.setMax(totalSize); }});
    
    /**
     * Create a buffer
     * */
    byte[] buffer = new byte[1024];
    int bufferLength = 0;
      
    while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
        Fos.write(buffer, 0, bufferLength);
        downloadedSize += bufferLength;
        activity.runOnUiThread(new Runnable() {
         public void run() {
          pb.setProgress(downloadedSize);
          // Example: 51200 of 204800 bytes gives 25.0, shown as "Downloaded 50KB / 200KB (25%)";
          // the KB figures use integer division.
          float per = ((float)downloadedSize/totalSize) * 100;
          cur_val.setText("Downloaded " + downloadedSize/1024 + "KB / " + totalSize/1024 + "KB (" + (int)per + "%)" );}});
     }
     
    /**
    * Close File Streams
    */
    Fos.close();
    inputStream.close();
    activity.runOnUiThread(new Runnable() {
    public void run() {
    		dialog.dismiss();
    	// The options dialog opens only after the copy loop ends and both streams are closed, and
    	// it receives the absolute path of the written file.
    	new SettingDialog(activity, localStoreFilePath).showDialog();
    }});
   
    } catch (Exception e) {
        showError("Error : Please check your internet connection " + e);
    }
  }
 
 void showError(final String err){
  activity.runOnUiThread(new Runnable() { public void run() { dialog.dismiss(); Toast.makeText(activity, err, Toast.LENGTH_LONG).show(); }});
 }
 
 void showProgress(int fileId){
   dialog = new Dialog(activity);
   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
   dialog.setContentView(R.layout.myprogressdialog);
   dialog.setTitle("Download Progress");
   dialog.setCancelable(false);
   TextView text = (TextView) dialog.findViewById(R.id.tv1);
   text.setText("Downloading... ");
    
   cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
   cur_val.setText("Starting download...");
   dialog.show();
   pb = (ProgressBar)dialog.findViewById(R.id.progress_bar);
   pb.setProgress(0);
   pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));
 }
}

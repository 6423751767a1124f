/*
 * Serves as a base ActivityGroup that other screens extend to share startup, dialogs, HTTP
 * plumbing and app updating. onCreate registers each instance in a static list and runs one-time
 * init. The show* methods store titles, texts and listeners in instance fields and post showDialog
 * to the UI thread; onCreateDialog reads those fields and then clears most of them. Server replies
 * enter through onParseResponse, move to the main thread through responseHandler, and reach
 * parseResponse, which turns numeric result codes into dialogs or toasts. Updating runs
 * clientUpdate, then update_download_file on a worker thread, then notifyDownloadComplete or
 * notifyDownloadFail; updateCancel stops the loop through a volatile flag.
 */
package com.welvitor.android.frameworkbaseproject;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.http.HttpBase;
import com.welvitor.android.frameworkbaseproject.http.HttpThread;
import com.welvitor.android.frameworkbaseproject.http.IJson;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IJson so the activity can supply the onHttpError and onParseResponse callbacks; the
 * View.OnClickListener onClick below is empty.
 */
public class ManagerActivity extends ActivityGroup implements IJson,View.OnClickListener{
	private final static String TAG = ManagerActivity.class.getSimpleName();
	/**
	 * Dialog ids for showDialog and removeDialog, switched on in onCreateDialog. DIALOG_INFO,
	 * DIALOG_HELP and DIALOG_UPDATE_MSG have no case there, so they fall to the default branch and
	 * produce a blank Dialog.
	 */
	public final static int DIALOG_ERROR = 0;
	public final static int DIALOG_MSG = 1;
	public final static int DIALOG_PROGRESS = 2;
	public final static int DIALOG_INFO = 4;
	public final static int DIALOG_HELP = 5;
	public final static int DIALOG_UPDATE_MSG = 6; 
	public final static int DIALOG_DOWNLOAD_MSG = 7; 
	public final static int DIALOG_LOGIN_ERROR = 8; 
	public final static int DIALOG_DOWNLOAD_PROGRESS = 9; 
	public final static int DIALOG_EXIT_APP= 10;
	/**
	 * Last dialog built by onCreateDialog. update_download_file draws progress into it only while
	 * it is a ProgressDialog.
	 */
	private Dialog mDialog;
	/**
	 * Cancelable setting for DIALOG_PROGRESS, written by showProgress just before the dialog is
	 * requested.
	 */
	private boolean mDialogCancel;
	/**
	 * Pending texts for the next dialog. onCreateDialog reads them and then nulls most of them, so
	 * every show* call must set them again before its dialog is built.
	 */
	private String errorMsg = "Unkown Error";
	private String messageMsg = "Unkown Message";
	private String progressMsg = "Unkown progress";
	private String titleMsg="";
	private String textButtonPositive;
	private String textButtonNeutral;
	/**
	 * Targets used by goLogin and goHome, set through setLoginActivity and setMainTabActivity.
	 * They are static, so one setting serves every subclass instance.
	 */
	public static Class mLoginActivity; 
	public static Class mMainTabActivity; 
	/**
	 * Alert icon created on first use by the update dialogs and then reused.
	 */
	private Drawable drbAlert;
	/**
	 * The DialogInterface listeners feed the AlertDialog and ProgressDialog cases. The
	 * underscore-prefixed View listeners feed the custom-layout cases DIALOG_DOWNLOAD_MSG and
	 * DIALOG_LOGIN_ERROR.
	 */
	private DialogInterface.OnClickListener clickButtonPositive;
	private DialogInterface.OnClickListener clickButtonNeutral;
	private View.OnClickListener _clickButtonPositive;
	private View.OnClickListener _clickButtonNeutral;
	/**
	 * Icon for the custom update layout. It is set by showUpdateMessage and showInfo and cleared
	 * once a custom dialog uses it.
	 */
	private Drawable mIcon;
    /**
     * Set only during the first initialisation in onCreate; getWidth and getHeight depend on it.
     */
    private static WindowManager wm;

	/**
	 * Message.what value that tells responseHandler to pass a reply to parseResponse.
	 */
	public static final int RESPONSE_NEW_INTERFACE = 13;
	/**
	 * Points to the most recently created instance, because onCreate reassigns it each time.
	 */
	public static Activity currentACTIVITY;
    public static Context currentCONTEXT;
    /**
     * Each created instance is appended in onCreate and removed in onDestroy.
     */
    public static List<Activity> mActivityList = new LinkedList<Activity>();
    public static boolean IS_INIT=false;
	public static final int ERR_IMSI_NOT_FIND = 101;
	public String mOldVersion;
	public String mNewVersion;
	/**
	 * Holds the last result of isNeedUpdate.
	 */
	public boolean needUpdate = false;
	/**
	 * Decides what the update dialogs do on exit or cancel: finish the activity when true, go home
	 * when false.
	 */
	public boolean mForceUpdate = false;
	
  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enter animation for a fresh screen; onRestart uses the push-right pair instead.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		
		try {

			GlobalVariable.initAPP(this,getApplicationContext());
			// Registration runs for every instance, even after the first init, so the static
			// context and activity references stay current and the list holds every live screen.
			currentCONTEXT =getApplicationContext(); 
			currentACTIVITY =this;
			mActivityList.add(this);
			
			// Everything below runs once per process. Once GlobalVariable.IS_INIT is true, later
			// screens return here and skip JSON resource loading and the WindowManager lookup.
			if(GlobalVariable.IS_INIT){
				return;}

			// If this load throws, the catch below logs the error and the flag is never set. The
			// next onCreate then tries again.
			Res.loadJsonData(GlobalVariable.currentCONTEXT);

			wm=(WindowManager) getSystemService(WINDOW_SERVICE);

			GlobalVariable.IS_INIT= true;
		} catch (Exception e) {
			// Any init failure is only logged and the activity keeps running.
			Log.e(TAG, "onCreate", e);
		}
	}
	/**
	 * Page name reported to the analytics agent. It defaults to the simple name of the runtime
	 * subclass, so each screen reports under its own name.
	 */
	protected String getName(){
		return getClass().getSimpleName();
	}

	public void onResume() {
		super.onResume();

		// Paired with onPageEnd in onPause using the same name, so each visible span is measured.
		MobclickAgent.onPageStart(getName());
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(getName());
		MobclickAgent.onPause(this);
	}

	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the list never holds a destroyed screen.
		mActivityList.remove(this);
		super.onDestroy();
	}
	
	/**
	 * Closes any waiting spinner, opens the login screen through Utilities.startSingleActivity and
	 * finishes this one. The Intent is built from mLoginActivity, so setLoginActivity must have
	 * been called first.
	 */
	public void goLogin()
	{
		//// remove waiting dialog ////
		removeDialog(DIALOG_PROGRESS);
		
		Intent intent = new Intent(ManagerActivity.this,mLoginActivity);
		Utilities.startSingleActivity(intent,ManagerActivity.this);
		finish();
	}
	
	
	
	/**
	 * Same pattern as goLogin, but it opens mMainTabActivity, which setMainTabActivity must have
	 * set.
	 */
	public void goHome()
	{

		Intent intent = new Intent(ManagerActivity.this,mMainTabActivity);
		Utilities.startSingleActivity(intent,ManagerActivity.this);
        finish();
	}

	/**
	 * Builds a new HttpThread for each call and forwards the arguments unchanged.
	 */
	public void sendRequest(IJson sender, int responseCode, int requestId) {
		new HttpThread().sendHttpRequest(sender, responseCode, requestId);
	}
	/**
	 * File variant; the url, file and requestType are passed to a new HttpThread as they stand.
	 */
	public void sendRequest(IJson sender, int responseCode, String url, File file, int requestType){
		new HttpThread().sendHttpRequest(sender, responseCode, url, file, requestType);
	}
	
	
	/**
	 * Starts the update flow with a DIALOG_DOWNLOAD_MSG prompt whose wording depends on
	 * isForceUpdate. Update now swaps the prompt for a progress dialog and starts the download
	 * thread. The neutral button exits by finishing GlobalVariable.currentACTIVITY when the update
	 * is forced, and otherwise returns home. destUrl is final so the worker Runnable can capture
	 * it.
	 */
	public void clientUpdate(final String destUrl) {
			// remove waiting dialog
			if(drbAlert == null)
			{
				drbAlert = new BitmapDrawable(Res.loadImageResource("alert_icon"));
			}
			// Closes any waiting spinner so it does not sit behind the update prompt.
			removeDialog(DIALOG_PROGRESS);
			
			String UpdataTitleStr="";
			if(isForceUpdate()){
				UpdataTitleStr= Res.UIString.STR_FORCE_UPDATE;
			}else{
				UpdataTitleStr= Res.UIString.STR_UNFORCE_UPDATE;
			}
			showUpdateMessage(
					UpdataTitleStr, //Title
					"11122", //Content
					drbAlert,
					Res.UIString.STR_UPDATE_NOW, 
					new View.OnClickListener() { // Button Position 
						public void onClick(View arg0) 
						{
							//// remove waiting dialog ////
							removeDialog(DIALOG_PROGRESS);
							// The prompt is removed first so the progress dialog shown next is the
							// only one left.
							removeDialog(DIALOG_DOWNLOAD_MSG);
							
							// This click already runs on the UI thread, so runOnUiThread inside
							// executes inline. The progress dialog is therefore requested before
							// the worker starts and reads mDialog.
							notifyDownloading();

							_downloadUpdateThread = new Thread(new Runnable() {
								public void run()
								{
									update_download_file(destUrl);
								}
							});
							// The flag is reset before start so a cancel from an earlier download
							// cannot stop this one.
							_bDownloadUpdateCancel = false;
							_downloadUpdateThread.start();
						}
					},
					(isForceUpdate())?Res.UIString.STR_UPDATE_EXIT:Res.UIString.STR_UPDATE_LATER // Button Neutral 
					, 
					new View.OnClickListener() {
						public void onClick(View arg0)
						{
							if(isForceUpdate()){
								// A forced update offers no way forward without updating, so the
								// current screen is closed.
								GlobalVariable.currentACTIVITY.finish();
							}else{
								goHome();
								//// remove waiting dialog ////
								removeDialog(DIALOG_DOWNLOAD_MSG);
							}
							
						}
					});
						
	}

	
	// thread for download file
	private Thread _downloadUpdateThread;
	// boolean variable, update cancel
	private volatile boolean _bDownloadUpdateCancel;
	/**
	 * Written by the download worker and read again by the install button in
	 * notifyDownloadComplete to rebuild the file path.
	 */
	private String mFileName;
	// This method writes remote file received from HttpURLConnection method
	public void update_download_file(String destUrl)
	{
		// Runs on the worker thread. It streams destUrl into the external storage root when
		// storage is mounted, and into /data/local/tmp otherwise, in 100 KB reads. Progress is
		// counted in thousands of bytes, and the method ends on the cancel, complete or fail path.
		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try{
		String strUrl =destUrl;
			int file_size; // download file size
			int downloaded = 0; // downloaded bytes
			byte[] buf = new byte[1024 * 100]; // file read write buffer, size=100kb !!!
			
			// SDCard check !!!
			String path = null;
			// notifyDownloadComplete repeats this same test to find the file, so the mount state
			// must not change between download and install.
			String state = android.os.Environment.getExternalStorageState(); 
			boolean bSDCardExist = (state.equals(android.os.Environment.MEDIA_MOUNTED));
			if(bSDCardExist)
			path=File.separator+"sdcard"+File.separator;
			else
				path=File.separator+"data"+File.separator+"local"+File.separator+"tmp"+File.separator;
			
			// url parse, get the file name, example asdf.apk
			mFileName = new File(strUrl.substring(strUrl.indexOf("fileName=") + 9
					, strUrl.indexOf("&filePath")).trim()).getName();
			// The name is the text between "fileName=" (9 characters skipped) and "&filePath",
			// reduced by File.getName to its last segment; for example
			// "…fileName=dir/app.apk&filePath=x" gives app.apk. Empty, "." or ".." would point at
			// a directory, so they raise IOException. A URL without these markers makes substring
			// throw, and both cases reach the fail path.
			if (mFileName.length() == 0 || mFileName.equals(".") || mFileName.equals("..")) {
				throw new IOException("Invalid file name: " + mFileName);
			}
			// The file is opened before connecting, so any earlier file of the same name is
			// truncated right away.
			fos = new FileOutputStream(path + mFileName);
			
			URL url = new URL(strUrl);
			conn = HttpBase.openConnection(url);
			is = conn.getInputStream();
			
			// Returns -1 when the server sends no length, which gives a max of 0. A 2,500,000-byte
			// file gives a max of 2500.
			file_size = conn.getContentLength(); // get remote file size
			
			// Checked once. If the current dialog is not a ProgressDialog, bytes still download
			// but no progress is drawn.
			boolean bDialogProgress = (mDialog!=null &&
										mDialog instanceof ProgressDialog);				
			// is it progressDialog type?
			
			if(bDialogProgress)	
			{
				// set max value
				((ProgressDialog)mDialog).setMax(file_size/1000);
			}
			
			while(true)
			{
				// read data from remote server (socket)
				int read = is.read(buf);
				
				// Cancellation is checked only after a read returns, so the chunk just read is
				// dropped and a blocked read delays the stop.
				if(read==-1 || _bDownloadUpdateCancel) 
					break; // Cancel bit checked
				
				fos.write(buf,0,read); // writing to a mobile storage
				// Progress uses the same thousand-byte unit as the max; for example, 150,000 bytes
				// read shows 150.
				downloaded+=read;
				
				if(bDialogProgress)
				{
					// set progress
					((ProgressDialog)mDialog).setProgress(downloaded/1000);
				}
				fos.flush(); // flush
			}
			// On cancel, both update dialogs close, then a forced update finishes the current
			// activity and a normal one goes home.
			if(_bDownloadUpdateCancel){
				removeDialog(DIALOG_DOWNLOAD_PROGRESS);
				removeDialog(DIALOG_DOWNLOAD_MSG);
				if(isForceUpdate()){
					GlobalVariable.currentACTIVITY.finish();
				}else{
					goHome();
					//// remove waiting dialog ////
					removeDialog(DIALOG_DOWNLOAD_MSG);
				}
				
				
			}else{
				
			
			// Moves the bar to the reported size before the dialog is removed.
			if(bDialogProgress)
			{
				// set progress value !!!
				((ProgressDialog)mDialog).setProgress(file_size/1000);
			}
				
			removeDialog(DIALOG_DOWNLOAD_PROGRESS);
			// Notify download complete
			notifyDownloadComplete();
			}
		}catch(Exception e){
			// Any failure lands here, including a bad URL, a name parse error or an IO error. The
			// dialogs are closed and the fail dialog replaces them.
			com.welvitor.android.frameworkbaseproject.log.Log.e(getClass().getName(), "", e);
			
			// remove download progress dialog
			removeDialog(DIALOG_DOWNLOAD_PROGRESS);
			removeDialog(DIALOG_DOWNLOAD_MSG);

			// Notify download fail
			notifyDownloadFail();
		}finally{
			// Each resource is closed in its own try, so a failing close does not skip the others.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					com.welvitor.android.frameworkbaseproject.log.Log.e("HttpReciever.onReceive", "", e);
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					com.welvitor.android.frameworkbaseproject.log.Log.e("HttpReciever.onReceive", "", e);
				}
			}
			if(conn != null){
				conn.disconnect();
			}
		}
	}
	

	
	// ================================= 
	protected void notifyDownloading()
	{
		// No message and no button are set, so the back key is the only way to cancel; the
		// overridden onBackPressed in onCreateDialog calls updateCancel.
		showDowloadProgress(
				Res.UIString.STR_UPDATE_DOWNLOADING, //Title
				 null, //Message
				 null, // Positive
				 null // Click
				);
	}
	
	// ================================= 
	protected void notifyDownloadComplete()
	{
		if(drbAlert == null)
		{
			drbAlert = new BitmapDrawable(Res.loadImageResource("alert_icon"));
		}
		// OK installs the downloaded APK and then closes or returns home depending on
		// isForceUpdate. Cancel leaves the file in place.
		showUpdateMessage(
				Res.UIString.STR_DOWNLOAD_COMPLETE, //Title
				null, //Content
				drbAlert,
				Res.UIString.STR_OK, 
				new View.OnClickListener() { // Button Position 
					public void onClick(View arg0) 
					{
						String apkfilePath = null;
						String state = android.os.Environment.getExternalStorageState(); 
						boolean bSDCardExist = (state.equals(android.os.Environment.MEDIA_MOUNTED));
						// The storage test from update_download_file is repeated here to rebuild
						// the same path from mFileName.
						if(bSDCardExist)
							apkfilePath=File.separator+"sdcard"+File.separator;
						else
							apkfilePath=File.separator+"data"+File.separator+"local"+File.separator+"tmp"+File.separator;
						
						apkfilePath=apkfilePath+mFileName;
						Utilities.installApk(apkfilePath, GlobalVariable.currentACTIVITY);
						//// remove waiting dialog ////
						if(isForceUpdate()){
							// Unlike the other forced-update branches, this finishes this activity
							// rather than GlobalVariable.currentACTIVITY.
							finish();
							removeDialog(DIALOG_DOWNLOAD_MSG);
						}else{
							goHome();
							//// remove waiting dialog ////
							removeDialog(DIALOG_DOWNLOAD_MSG);
						}
						
					}
				},
				Res.UIString.STR_CANCEL, 
				new View.OnClickListener() {
					public void onClick(View arg0)
					{
						if(isForceUpdate()){
							GlobalVariable.currentACTIVITY.finish();
						}else{
							goHome();
							//// remove waiting dialog ////
							removeDialog(DIALOG_DOWNLOAD_MSG);
						}
						
					}
				});
			
	}
	
	// ================================= 
	protected void notifyDownloadFail()
	{
		if(drbAlert == null)
		{
			drbAlert = new BitmapDrawable(Res.loadImageResource("alert_icon"));
		}
		// The neutral text and listener are null, so DIALOG_DOWNLOAD_MSG leaves its neutral button
		// hidden and offers only OK.
		showUpdateMessage(
				Res.UIString.ERR_TITLE, //Title
				Res.UIString.STR_DOWNLOAD_FAIL, //Content
				drbAlert,
				Res.UIString.STR_OK, 
				new View.OnClickListener() { // Button Position 
					public void onClick(View arg0) 
					{
						//// remove waiting dialog ////
						removeDialog(DIALOG_DOWNLOAD_PROGRESS);
						if(isForceUpdate()){
							GlobalVariable.currentACTIVITY.finish();
						}else{
							goHome();
							//// remove waiting dialog ////
							removeDialog(DIALOG_DOWNLOAD_MSG);
						}
						
					}
				},
				null, 
				null);
			
	}
	
	/**
	 * show progress dialog
	 * @param titleMsg	dialog title
	 * @param progressMsg	progress message
	 * @param textButtonPositive	button positive text
	 * @param clickButtonPositive	button positive click listener
	 */
	public void showDowloadProgress(String titleMsg, String progressMsg,
			String textButtonPositive, DialogInterface.OnClickListener clickButtonPositive) {
		// Fields are stored before the isFinishing check, so a finishing activity keeps them until
		// the next dialog consumes them.
		this.progressMsg = progressMsg;
		this.titleMsg = titleMsg;
		this.textButtonPositive = textButtonPositive;
		this.clickButtonPositive = clickButtonPositive;

		if(isFinishing())	return;

		// Posting to the UI thread lets this be called from the download worker as well as from
		// clicks.
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(DIALOG_DOWNLOAD_PROGRESS);
			}
		});		
	}
	public boolean isForceUpdate() {
		return mForceUpdate;
	}

		
	@Override
	protected void onRestart() {
		super.onRestart();
		/**Animation when restart*/
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	} 
	/**
	 * showDialog calls this only the first time an id is shown after a removeDialog. Stored fields
	 * are therefore read once, and a later showDialog for an id still held reuses the old dialog
	 * with its old texts. Each case consumes its pending fields and clears them, and the result is
	 * stored in mDialog.
	 */
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return this blank Dialog.
		Dialog dialog = new Dialog(this);
		switch (id) {
		case DIALOG_ERROR:
			AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
			errorBuilder.setMessage(errorMsg);
			errorBuilder.setTitle(titleMsg);
			// OK removes the dialog rather than only dismissing it, so the next showError builds a
			// fresh one with its new text.
			errorBuilder.setNeutralButton(Res.UIString.STR_OK,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(DIALOG_ERROR);
						}
					});

			errorMsg = null;
			titleMsg = null;
			dialog = errorBuilder.create();
			break;
		case DIALOG_MSG:
			AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this);
			msgBuilder.setMessage(messageMsg);
			msgBuilder.setTitle(titleMsg);
			// Not cancelable, so one of the two buttons must close it. A missing listener is
			// replaced by one that removes DIALOG_MSG.
			msgBuilder.setCancelable(false);
			if(clickButtonPositive == null)
			{
				msgBuilder.setPositiveButton(textButtonPositive, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int id) {
						removeDialog(DIALOG_MSG);
					}
				});
			}else{
				msgBuilder.setPositiveButton(textButtonPositive, clickButtonPositive);
			}
			clickButtonPositive = null;

			if(clickButtonNeutral == null)
			{
				msgBuilder.setNeutralButton(textButtonNeutral, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						removeDialog(DIALOG_MSG);
					}
				});
			}else{
				msgBuilder.setNeutralButton(textButtonNeutral, clickButtonNeutral);
			}
			
			clickButtonNeutral = null;

			messageMsg = null;
			titleMsg = null;
			dialog = msgBuilder.create();
			break;
		// Builds a titleless, transparent dialog from the dialog_progress layout. titleMsg and
		// progressMsg are cleared without being displayed, and the dialog is shown here before it
		// is returned to showDialog.
		case DIALOG_PROGRESS:		
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(mDialogCancel);
			LayoutInflater inflater = LayoutInflater.from(this);
			View ldview=inflater.inflate(R.layout.dialog_progress, null, false);
			titleMsg = null;
			progressMsg = null;
			clickButtonPositive = null;
			textButtonPositive = " ";

			if (dialog != null && !dialog.isShowing()) {
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.getWindow().setContentView(ldview);
				dialog.show();
			}
			break;
			
		case DIALOG_DOWNLOAD_PROGRESS:
			// Overriding onBackPressed without calling super keeps the dialog open on back. It
			// only raises the cancel flag, and the worker removes the dialog once it sees the
			// flag.
			ProgressDialog progressDialog = new ProgressDialog(this) {
				public void onBackPressed() {
					Log.e("DialogProgress", "Progress dialog CANCEL");
					updateCancel();
				}
			};
			dialog = progressDialog;
			progressDialog.setMessage(progressMsg);
			progressDialog.setTitle(titleMsg);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// 100 is a placeholder until update_download_file calls setMax with the real size.
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			// A button is added only when a listener was supplied, which is why the update
			// progress dialog has none.
			if(clickButtonPositive != null)
				progressDialog.setButton(textButtonPositive, clickButtonPositive);
			titleMsg = null;
			progressMsg = null;
			clickButtonPositive = null;
			textButtonPositive = " ";
			break;

		// Custom titleless layout with an icon, title, body and two buttons; this case is fed by
		// showUpdateMessage.
		case DIALOG_DOWNLOAD_MSG:
		

			dialog=new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			
		     LayoutInflater inflaterdown = LayoutInflater.from(this);
		        // 引入窗口配置文件
		     View viewdown=inflaterdown.inflate(R.layout.titleupdate, null,false);
		     ImageView iconView=(ImageView) viewdown.findViewById(R.id.titleupdateicon);
		     iconView.setBackgroundDrawable(mIcon);
		     TextView titleView=(TextView)viewdown.findViewById(R.id.titleupdatemessage);
		     titleView.setText(titleMsg);
		     
		     Button btnPositive=(Button)viewdown.findViewById(R.id.btnPositive);
		     Button btnNeutral=(Button)viewdown.findViewById(R.id.btnNeutral);
		     TextView neirongView=(TextView)viewdown.findViewById(R.id.neirong);
		     neirongView.setText(messageMsg);
		     mIcon=null;
		   
			// Without a listener, the positive button keeps the layout's own text and simply
			// removes this dialog.
			if(_clickButtonPositive == null)
			{
				btnPositive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) 
					{
						removeDialog(DIALOG_DOWNLOAD_MSG);
					}
				}); 
			}else{
				btnPositive.setText(textButtonPositive);
				btnPositive.setOnClickListener(_clickButtonPositive);
				btnPositive.setSelected(true);
			}
			
			
			_clickButtonPositive = null;
			
			// The neutral button is made visible only when a listener is given. This is how
			// notifyDownloadFail ends up with a single OK button.
			if(_clickButtonNeutral != null)
			{
				btnNeutral.setText(textButtonNeutral);
				btnNeutral.setOnClickListener(_clickButtonNeutral);
				btnNeutral.setVisibility(ImageView.VISIBLE);
			}
		

			_clickButtonNeutral = null;
			messageMsg = null;
			titleMsg = null;
			mIcon=null;
			
			if (dialog != null && !dialog.isShowing()) {
				dialog.getWindow().setContentView(viewdown);
				dialog.show();
			}
			break;
			
		// Same layout as the update message, with errorMsg as the body and only the positive
		// button wired.
		case DIALOG_LOGIN_ERROR:
			dialog=new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
	     LayoutInflater inflater_LE = LayoutInflater.from(this);
	        View viewLE = inflater_LE.inflate(R.layout.titleupdate, null,false);
	        ImageView iconLoginerrView=(ImageView) viewLE.findViewById(R.id.titleupdateicon);
	        iconLoginerrView.setBackgroundDrawable(mIcon);
	        TextView titleLoginerrView=(TextView)viewLE.findViewById(R.id.titleupdatemessage);
	        titleLoginerrView.setText(titleMsg);
		     
	        Button btnLoginerrPositive=(Button)viewLE.findViewById(R.id.btnPositive);
	        TextView neirongLoginerrView=(TextView)viewLE.findViewById(R.id.neirong);
	        neirongLoginerrView.setText(errorMsg);
		     mIcon=null;
		   
			if(_clickButtonPositive == null)
			{
				btnLoginerrPositive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) 
					{
						removeDialog(DIALOG_LOGIN_ERROR);
					}
				}); 
			}else{
				btnLoginerrPositive.setText(textButtonPositive);
				btnLoginerrPositive.setOnClickListener(_clickButtonPositive);
				btnLoginerrPositive.setSelected(true);
			}
			
			_clickButtonPositive = null;
		

			textButtonPositive=null;
			errorMsg = null;
			titleMsg = null;
			mIcon=null;
			
			if (dialog != null && !dialog.isShowing()) {
				dialog.getWindow().setContentView(viewLE);
				dialog.show();
			}
			break;
			
		// Fixed title and question. The positive button ends the app through exitFinish, and the
		// neutral one only dismisses, so the cached dialog is reused on the next showDialog.
		case DIALOG_EXIT_APP:
			dialog=new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			
		     LayoutInflater inflaterdownf = LayoutInflater.from(this);
		        // 引入窗口配置文件
		     View viewdownf=inflaterdownf.inflate(R.layout.titleupdate, null,false);
		     TextView titleViewf=(TextView)viewdownf.findViewById(R.id.titleupdatemessage);
		     titleViewf.setText(Res.UIString.STR_WELVITOR_TITLE);
		     
		     Button btnPositivef=(Button)viewdownf.findViewById(R.id.btnPositive);
		     Button btnNeutralf=(Button)viewdownf.findViewById(R.id.btnNeutral);
		     TextView neirongViewf=(TextView)viewdownf.findViewById(R.id.neirong);
		     neirongViewf.setText(Res.UIString.STR_IS_EXIT);
				btnPositivef.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) 
					{
						exitFinish();
					}
				}); 
		
				// A final copy is needed for the anonymous listener to capture the dialog.
				final Dialog exitDialog = dialog;
				btnNeutralf.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) 
					{
					exitDialog.dismiss();
					}
				}); 
				btnNeutralf.setVisibility(ImageView.VISIBLE);
				btnNeutralf.setSelected(true);
				
				dialog.getWindow().setContentView(viewdownf);
			break;
		default:
			break;
		}

		mDialog = dialog;
		return dialog;
	}

	/**
	 * The flag is raised only while the download thread is alive. The loop in update_download_file
	 * reads it after its next read.
	 */
	protected void updateCancel() {
		if(_downloadUpdateThread != null && _downloadUpdateThread.isAlive() == true)
		{
			_bDownloadUpdateCancel = true;
		}
	}
	
	/**
	 * Stores the content for DIALOG_DOWNLOAD_MSG and requests it on the UI thread. Callers remove
	 * any earlier DIALOG_DOWNLOAD_MSG first, or showDialog would reuse it with stale text.
	 */
	public void showUpdateMessage(String titleMsg, String messageMsg, Drawable icon,
			String textButtonPositive
			, View.OnClickListener clickButtonPositive
			, String textButtonNeutral
			, View.OnClickListener clickButtonNeutral) {
		
			this.messageMsg = messageMsg;
		this.titleMsg = titleMsg;
		this.textButtonPositive = textButtonPositive;
		this.textButtonNeutral = textButtonNeutral;
		_clickButtonPositive = clickButtonPositive;
		_clickButtonNeutral = clickButtonNeutral;
		mIcon=icon;
		if(isFinishing())	return;
		
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(DIALOG_DOWNLOAD_MSG);
			}
		});
	}
	
	
	/**
	 * Null and empty messages are ignored. The application context is used, so the toast does not
	 * depend on which screen is in front.
	 */
	public void showToast(String response_msg) {
		if(response_msg!=null && !response_msg.equals(""))
			Toast.makeText(GlobalVariable.currentCONTEXT, response_msg , Toast.LENGTH_SHORT).show();

	}

	/**
	 * Closes the waiting spinner, then shows a non-cancelable CommonDialog built fresh for each
	 * call, so no shared fields are involved. OK only dismisses it.
	 */
	public void showLoginError(String title,String error_msg) {
		removeDialog(DIALOG_PROGRESS);
		CommonDialog.Builder dialog = new CommonDialog.Builder(this);
		dialog.setMessage(error_msg);
		dialog.setTitle(title);
		dialog.setPositiveButton(Res.UIString.STR_OK,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	/**
	 * show info dialog (title= INFO)
	 * @param titleMsg	dialog title
	 * @param messageMsg	info message shown
	 * @param icon drawable
	 * @param textButtonPositive	Positive button text
	 * @param clickButtonPositive	Positive button click listener
	 */
	public void showInfo(String titleMsg, String messageMsg, Drawable icon,
			String textButtonPositive
			, DialogInterface.OnClickListener clickButtonPositive) {
		// Feeds DIALOG_MSG. Its neutral button uses whatever textButtonNeutral and
		// clickButtonNeutral hold when the dialog is built.
		this.messageMsg = messageMsg;
		this.titleMsg = titleMsg;
		this.textButtonPositive = textButtonPositive;
		this.clickButtonPositive = clickButtonPositive;
		
		mIcon=icon;
		if(isFinishing())	return;
		
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(DIALOG_MSG);
			}
		});
	}
	
	/**
	 * show progress dialog
	 * @param titleMsg	dialog title
	 * @param progressMsg	progress message
	 * @param textButtonPositive	button positive text
	 * @param clickButtonPositive	button positive click listener
	 * @param cancelable	cancelable?
	 */
	public void showProgress(String titleMsg, String progressMsg,
			String textButtonPositive, DialogInterface.OnClickListener clickButtonPositive, 
			boolean cancelable) {
		this.progressMsg = progressMsg;
		this.titleMsg = titleMsg;
		// Read by the DIALOG_PROGRESS case to decide whether back can close the spinner.
		this.mDialogCancel = cancelable;
		this.textButtonPositive = textButtonPositive;
		this.clickButtonPositive = clickButtonPositive;

		if(isFinishing())	return;

		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(DIALOG_PROGRESS);
			}
		});		
	}
	@Override
	public void onHttpError(final String response_msg) {
		// The callback may arrive off the main thread, and dialogs must be built on it, hence the
		// hop.
		runOnUiThread(new Runnable(){
			public void run() {
				showRequestError(Res.UIString.ERR_TITLE,response_msg);
			}
		});
	}
	
	/**
	 * Same dialog as showLoginError, but OK also finishes this activity when GlobalVariable.IS_MOP
	 * is set.
	 */
	public void showRequestError(String title,String error_msg) {
		removeDialog(DIALOG_PROGRESS);
		CommonDialog.Builder dialog = new CommonDialog.Builder(this);
		dialog.setMessage(error_msg);
		dialog.setTitle(title);
		dialog.setPositiveButton(Res.UIString.STR_OK,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						 if(GlobalVariable.IS_MOP){
						finish();
						 }
					}
				});
		dialog.setCancelable(false);
		dialog.create().show();
	}


	/**
	 * show error dialog
	 * @param titleMsg	dialog title
	 * @param errorMsg	error message shown
	 */
	public void showError(String titleMsg, String errorMsg) {		
		// Stored for DIALOG_ERROR, which clears both texts once the dialog is built.
		this.errorMsg = errorMsg;
		this.titleMsg = titleMsg;
		if(isFinishing())	return;

		
		runOnUiThread(new Runnable() {
			public void run() {
				showDialog(DIALOG_ERROR);
			}
		});		
	}

	/**
	 * Created without an explicit Looper, so it is bound to the thread that constructs the
	 * activity, the main thread. Replies therefore reach parseResponse there. Messages with other
	 * what values go only to the default handling.
	 */
	private Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == RESPONSE_NEW_INTERFACE) {
				parseResponse(msg.arg1, (String) msg.obj);
			}
			super.handleMessage(msg);
		};
	};	
	
	public String getRequestContent(int nResponseCode) {
		return null;
	}
	
	public HashMap<String, String> getRequestContent() {
		return null;
		}
	
	public String getDemoString(int nResponseCode) {
		return null;
	}
	
	/**
	 * The response code travels in arg1 and the raw reply text in obj, matching what handleMessage
	 * unpacks.
	 */
	public void onParseResponse(int nResponseCode, String response_msg) {
		Message msg = Message.obtain(responseHandler, RESPONSE_NEW_INTERFACE, nResponseCode, 0, response_msg);
		responseHandler.sendMessage(msg);
	
	}
	
	/**
	 * "[0-9]*" also matches the empty string, so "" counts as numeric; parseResponse then gets a
	 * NumberFormatException from parseInt and reports it. A digit string too long for an int fails
	 * the same way.
	 */
	public boolean isNumeric(String str){ 
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false;
		   } 
		return true; 
		}
	
	/**
	 * Returns false only for result 0 and 3102, leaving the reply to the caller. Every other
	 * outcome, including JSON and number parse errors, shows a dialog or toast and returns true.
	 * For example, {"result":"0"} gives false, {"result":"1003"} shows the wrong-user-or-password
	 * error, and {"result":"busy"} toasts "busy".
	 */
	public boolean parseResponse(final int nResponseCode, String response_msg) {
		try {
			// Unparseable text or a missing "result" key throws JSONException and ends in the
			// unknown-server-error dialog below.
			JSONObject json = new JSONObject(response_msg);
			String result = json.getString("result");
			boolean isNumeric=isNumeric(result);
			if(isNumeric){
				int nResult=Integer.parseInt(result);

				String errorDesc = null;

				// errorDesc is taken only when "body" is a JSON object; otherwise it stays null.
				// It is used by the default case and by 1006/1010.
				if(json.has("body")){
					Object object = json.get("body");
					if(object instanceof JSONObject){
						JSONObject bodyObj = json.optJSONObject("body");
						errorDesc = bodyObj.optString("errorDesc");
					}
				}

				switch (nResult) {
				case 1001:
					// 服务器内部错误
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_IN_SERVER);
					return true;
				case 1002:
					// 客户端提交参数错误
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CLIENTPARARM);
					return true;
				case 1003:
					//用户或密码错误 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_USERORPWDWRONG);
					return true;
				case 1004:
					//用户未登录
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_SESSION_NOTEXIST);
					return true;
				case 1005:
					// 与认证服务连接失败
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_FAIL_CONN_SERVER);
					return true;
				case 1007:
					return true;
				case 1011:
					//"手机号码已注册"
					this.showToast("手机号码已注册");
					return true;


					//提示框信息
				case 1012:
					// Unlike errorDesc above, code 1012 reads "errorDesc" from the top level of
					// the reply and falls back to a fixed toast when it is absent.
					String msg = json.optString("errorDesc");
					if(!TextUtils.isEmpty(msg)){
						showToast(msg);
					}else{
						showToast("错误，请重新登录");
					}
					return true;
				case 1013:
					/** 登录名或密码错误,请重新输入 ** */
					this.showLoginError("提示", "登录名或密码错误，请重新输入");
					return true;


				case 2001:
					//宽带账号不存在 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ACCESS_NOT_EXIST);

					return true;
				case 2002:
					//查询不到路由信息 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ROUTING_NOT_EXIST);

					return true;
				case 2003:
					//根据编号未找到设备 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_DEVICE_NOTEXIST_BYCODE);
					return true;
				case 2004:
					//该上联设备下没有找到可用接点 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_NOT_EXIST_NODE);
					return true;
				case 2005:
					//该宽带账号没有上联设备信息 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_FIRST_NOT_EXIST);
					return true;
				case 2008:
					// Session-invalid dialog built inline; OK only dismisses it.
					CommonDialog.Builder dialog_2008 = new CommonDialog.Builder(this);
					dialog_2008.setMessage(Res.UIString.ERR_SESSION_INVALID);
					dialog_2008.setTitle(Res.UIString.ERR_TITLE);
					dialog_2008.setPositiveButton(Res.UIString.STR_OK,
							new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();

						}

					});
					dialog_2008.setCancelable(false);
					dialog_2008.create().show();
					return true;
				case 2009: 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_LOGIN_TIME_OUT);
					return true;
				case 2013:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_FIRST_NOT_OBD);
					return true;
				case 2014:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_LAST_NOT_EXIST);
					return true;
				case 2017:
					//工单不存在
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_WORKORDER_NOT_EXIST);
					return true;
				case 2018:
					//工单存在多个，不能修改
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_MORE_WORKORDERS);
					return true;
				case 2019:
					//宽带账号已被锁定，不能修改 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ACCESS_ON_LOCK);
					return true;
				case 2020:
					//编号重复
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CODE_REPEAT);
					return true;
				case 2021:
					//产品ID不存在
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_PRODID_NOT_EXIST);
					return true;
				case 2030:
					//保存资源照片出现异常
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_SAVE_RESOURCE_PHOTO_FALL);
					return true;
				case 2031:
					//查询资源微距照片出现异常
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_QUERY_RESOURCE_MICRO_PHOTO_FAIL);
					return true;
				case 2032:
					//无资源照片
					this.showLoginError(Res.UIString.STR_DIALOG_TITLE,Res.UIString.ERR_NO_RESOURCE_PHOTO);
					return true;
				case 2033:
					//查询资源照片出现异常
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_QUERY_RESOURCE_PHOTO_FAIL);
					return true;
				case 2034:
					//查询资源照片信息出现异常
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_QUERY_RESOURCE_PHOTO_INFO_FAIL);
					return true;
				case 2035:
					//删除资源照片出现异常
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_DELETE_RESOURCE_PHOTO_FAIL);
					return true;


				case 2101:
					//宽带账号对应商品销售类型不为XDSL 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_ISNOT_XDSL);
					return true;
				case 2102:
					//宽带账号对应商品类型不为新装 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_ISNOT_NEWINSTALL);
					return true;
				case 2103:
					//宽带账号不可被变更状态 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_NOT_CHANGEABLE);
					return true;
				case 2104:
					//宽带账号对应接入设备未录入 
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_DEVICE_NOT_EXIST);
					return true;
				case 2105:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_DEVICE_NOT_OBD);
					return true;
				case 2106:
					//该上联设备下没有空闲的接点资源
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_DEVICE_NOT_EMPTYNODES);
					return true;

				case 2108:
					//调用SP接口出现异常
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_CHANGEACCESS_SP_INTERFACE_ERROR);
					return true;
				case 2040:
					//没有找到对应资源
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_RESOURCE_NOT_FOUND);
					return true;
				case 3002:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ROUTE_INVALID);
					return true;

					//3100  路由未变更
				case 3100:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ROUTE_NO_CHANGED);
					return true;
					//3101  OBD not exist.
				case 3101:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_OBD_NOT_EXIST);
					return true;

					//3102  ROUTE in use
				case 3102:
					// Returns false with no message, leaving the route-in-use case to the caller.
					return false;
					//3103  ROUTE not efficient
				case 3103:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ROUTE_NOT_EFFICIENT);
					return true;
					//3104  CAB_ABNORMAL_ACCESS_NUM_NOT_EXIST
				case 3104:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ACCESS_NUM_NOT_EXIST);
					return true;
					//3105  CAB_ABNORMAL_ACCESS_NUM_NO_ROUTE
				case 3105:
					this. showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_ACCESS_NUM_NO_ROUTE);
					return true;
					//3106  CAB_ABNORMAL_OBD_NO_PORT
				case 3106:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_OBD_NO_PORT);
					return true;
					//5006  装维工单
					//没有预受理工单
				case 5006:
					this.showLoginError(Res.UIString.ERR_TITLE,Res.UIString.ERR_INSTALLORDER_NO_ORDERS);
					return true;
				case 6003:
					this.showLoginError(Res.UIString.ERR_TITLE,"找不到可用端口");
					return true;
					
				// Success: nothing is shown and the caller processes the reply.
				case 0:
					return false;
				case 1://返回为空
					this.showToast("暂无相关数据");
					return true;
				case 1006:
				case 1010:
					// Titles the dialog with the code, e.g. 1010 gives "错误：1010", and uses the
					// body's errorDesc as the message.
					result = "错误：" + nResult;
					removeDialog(DIALOG_PROGRESS);
					CommonDialog.Builder builderfinal = new CommonDialog.Builder(this);
					builderfinal.setMessage(errorDesc);
					builderfinal.setTitle(result);
					builderfinal.setPositiveButton(Res.UIString.STR_OK,
							new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
							// OK finishes this screen only when the top task activity is not the
							// login screen and IS_MOP is set. It needs mLoginActivity to be set.
							if(!getRunningActivityName()
									.equals(mLoginActivity.getName())){
								if(GlobalVariable.IS_MOP){
									finish();
								}
							}
					
						}
					});
					builderfinal.setCancelable(false);
					builderfinal.create().show();
					return true;
				default:
					// Any unlisted code shows the code in the title and errorDesc, possibly null,
					// as the message.
					this.showLoginError("错误：" + nResult, errorDesc);
					return true;
				}
			}else{
				// A non-numeric result is treated as a message and toasted as it stands.
				showToast(result);
				return true;
			}

		} catch (JSONException e) {
			this.showLoginError(Res.UIString.STR_DIALOG_TITLE,"服务器未知错误");
			Log.e(TAG, "parseResponse", e);
			return true;
		} catch(NumberFormatException se){
			// Reached when the result is empty or too large for an int.
			this.showLoginError(Res.UIString.ERR_TITLE,"http返回值解析错误");
			Log.e(TAG, "parseResponse", se);
			
			return true;

		}


	}

	public void onClick(View v) {
	}
	
	public boolean isLandScreen() {
		// A square screen counts as landscape. The values come from getDeviceInfo, which must run
		// first.
		return GlobalVariable.DEVICE_HEIGHT <= GlobalVariable.DEVICE_WIDTH;
	}

	/**
	 * Blocks the calling thread with a 3-second connect and 5-second read timeout, reading the
	 * body as UTF-8. Each line gets a trailing "\n", and a reply with no entity yields an empty
	 * string. The connection manager is shut down in every case, including failures.
	 */
	public String getContent(String url) throws Exception {
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		try {
		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpGet myget = new HttpGet(url);
		HttpResponse response = client.execute(myget);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					entity.getContent(), "UTF-8"));
			try {
				for (String line = null; (line = br.readLine()) != null;) {
					builder.append(line ).append("\n");
				}
			} finally {
				br.close();
			}
		}
		return builder.toString();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
	
	public void SavePwd() {
	}

	
    /**
     * Finishes every activity in GlobalVariable.mActivityList, then kills the process in finally,
     * so the process ends even if finishing throws.
     */
    public void exitFinish() { 
    	try{
	    	for (Activity activity : GlobalVariable.mActivityList) {
	    		if(activity!=null){
	    			activity.finish();
	    		}
			}
    	}catch (Exception e) {
			Log.d(TAG, "exitFinish", e);
		}finally{
			  android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0); //正常退出关闭程序
		} 
    }
    public void exitFinishExcept(ArrayList<Activity> mActivityListTemp) { 
    	try{
	    	// Activities in mActivityListTemp are matched by identity (==) and skipped; all others
	    	// are finished before the process is killed.
	    	for (Activity activity : GlobalVariable.mActivityList) {
	    		boolean isContinue=false;
	    		for(int i=0;i<mActivityListTemp.size();i++){
	    			if(activity==mActivityListTemp.get(i)){
	    				isContinue=true;
	    			}
	    		}
	    		if(!isContinue&&activity!=null){
	    			activity.finish();
	    		}
			}
    	}catch (Exception e) {
			Log.d(TAG, "exitFinish", e);
		}finally{
			  android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0); //正常退出关闭程序
		} 
    }
	
    public void doResourceSearch(int TYPE,final String LABEL, boolean bLocked) {
    }
    
    
    public void HideSoftInput() {
        InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // The keyboard is hidden only when some view has focus, because its window token is
        // needed.
        if(view != null)
        	imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }
    public void getDeviceInfo() {
    	//得到分辨率信息 
    	Context context = getApplicationContext(); 
    	Resources resources = context.getResources(); 
    	DisplayMetrics dm = resources.getDisplayMetrics(); 
    	// Fills the GlobalVariable screen metrics that isLandScreen relies on. DEVICE_WIDTH_DIP
    	// receives xdpi, the horizontal dots per inch.
    	GlobalVariable.DEVICE_HEIGHT = dm.heightPixels; 
    	GlobalVariable.DEVICE_WIDTH = dm.widthPixels; 
    	GlobalVariable.DEVICE_DENSITY = dm.density;
    	GlobalVariable.DEVICE_WIDTH_DIP =dm.xdpi;
    	
    	String mtyb = android.os.Build.MODEL; // 手机型号 
    	String sdk = android.os.Build.VERSION.SDK; // SDK版本 
    	String release = android.os.Build.VERSION.RELEASE; // 系统版本 
    	
    	Log.d(TAG,"手机型号"+mtyb );
    	Log.d(TAG, "SDK版本"+sdk);
    	Log.d(TAG, "系统版本"+release);
    	}
    
    public static int getWidth()
    {
    	// wm is set only by the first onCreate, so this must not be called before any screen has
    	// been created.
    	return wm.getDefaultDisplay().getWidth();  
    }
    public static int getHeight()
    {
    	return wm.getDefaultDisplay().getHeight();
    }
    
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
   }
    
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Reverse of dip2px with the same rounding: 25 px at density 1.5 gives 16.67 + 0.5,
        // truncated to 17.
        return (int) (pxValue / scale + 0.5f);
   }
    
    private String getRunningActivityName(){   
         ActivityManager activityManager=(ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
         // Reads the top activity of the most recent task; used by parseResponse to check whether
         // the login screen is in front.
         String runningActivity=activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
         return runningActivity;
     }
    
    public void setLoginActivity(Class loginActivity)
    {
    	mLoginActivity=loginActivity;
    }
    public void setMainTabActivity(Class mainTabActivity)
    {
    	mMainTabActivity=mainTabActivity;
    }
    
    /**
     * Compares versions number by number after splitting on runs of non-digits. The first
     * differing part decides, and missing parts count as 0. Example: new "1.10.2" against old
     * "1.9.5" gives 1 = 1, then 10 > 9, so true; "2.0" against "2.0.0" is equal, so false. A part
     * too large for an int throws NumberFormatException to the caller.
     */
    public boolean isNeedUpdate(String newVersion) {
    	mOldVersion=GlobalVariable.CLIENT_VERSION;
    	boolean result=true;
        if (mOldVersion != null && newVersion != null) { 
        	result=false;
             String[] newParts = newVersion.split("\\D+");
             String[] oldParts = mOldVersion.split("\\D+");
             for (int i = 0; i < newParts.length || i < oldParts.length; i++) {
            	     // 按段比较版本号数值，首个不同段较大即需要更新
                     int n = versionPart(newParts, i);
                     int o = versionPart(oldParts, i);
                     if (n != o) {
                			result = n > o;
                			break;
                         }
                 }
        } else { 
             // With a null input, the result stays true only when the old version is null and the
             // new one is not. Both null, or a null new version, gives false.
             if (mOldVersion != null) {
            	 result=false;
             }
             if (newVersion == null) {
            	 result=false;
             }
        }
     
        return needUpdate = result; 
 }

    private static int versionPart(String[] parts, int i) {
        // Covers a shorter list and the empty leading part that a leading non-digit leaves; for
        // example, "v1.2" splits into "", "1", "2".
        if (i >= parts.length || parts[i].length() == 0) {
            return 0;
        }
        return Integer.parseInt(parts[i]);
    }
    
    //检查是否已安装指定包名的应用
	public static boolean checkApkExist(Context context, String packageName ) { 
		// Scans every installed package and compares names without regard to case, returning at
		// the first match.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		String pName; 
		for(int x=0;x<pinfo.size();x++){ 
			pName=pinfo.get(x).packageName; 
		if(pName.equalsIgnoreCase(packageName)){ 
			return true; 
			} 
		}
		return false;
		}
}

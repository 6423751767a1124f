/*
 * Queries a server for a small JSON version record named after the app, compares its version code
 * with the installed package, and walks the user through a chain of dialogs before downloading and
 * installing the new package. check validates the context, name and network, then checkUpdate
 * shows a progress dialog and sends an asynchronous request. The reply leads to the no-update,
 * Wi-Fi warning or download-confirmation dialog. Each dialog replaces the one held in
 * updateDialog, and updateStage records which step is showing. Confirming the download registers a
 * receiver for DownloadManager completion and enqueues the package; the receiver opens the system
 * installer when the matching request id finishes.
 */
package com.lanrotro.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrotro.net.KMHttpUtil;
import com.lanrotro.net.KMNetUtil;
import com.lanrotro.view.KMAlertDialog;
import com.quameFen.R;

import org.json.JSONException;
import org.json.JSONObject;

//检查软件更新(自定义版本文件法)
public class KMCheckUpdate {

	/**
	 * 升级信息类
	 */
	public static class VersionInfo {
		
		/**
		 * JSON keys read by parseVersion; any of them may be absent from the reply.
		 */
		private static final String VERSION_CODE = "versionCode";
		private static final String VERSION_NAME = "versionName";
		private static final String DESCREPTION  = "description";
		
		public int    versionCode;
		public String versionName;
		public String description;
		
		/**
		 * True only when no key produced a value: version code 0 and both strings null or empty; a
		 * reply carrying only a description still counts as non-empty.
		 */
		public boolean isEmpty() {
			return (versionCode == 0) && TextUtils.isEmpty(versionName) && TextUtils.isEmpty(description);			
		}		
		
		/**
		 * Returns null when the text is not a JSON object, when a value cannot be read as its
		 * type, or when none of the three keys is present.
		 */
		public static VersionInfo parseVersion(String jsonString) {			
			
			try {
				
				JSONObject jsonObject = new JSONObject(jsonString);
								
				VersionInfo version = new VersionInfo();
				
				if(jsonObject.has(VERSION_CODE)) version.versionCode = jsonObject.getInt(VERSION_CODE);
				if(jsonObject.has(VERSION_NAME)) version.versionName = jsonObject.getString(VERSION_NAME);
				if(jsonObject.has(DESCREPTION )) version.description = jsonObject.getString(DESCREPTION );
			
				// For example "{}" yields an all-default record here and falls through to return
				// null.
				if(!version.isEmpty()) return version;
	
			} catch (JSONException e) {
				e.printStackTrace();	
				
				KMCheckUpdate.Log.e("", "Error to Parse the JsonString : " + jsonString);
			}
			
			return null;
		}
	}
	
	/**
	 * Shared log, also used by the nested VersionInfo.
	 */
	public static final KMLog Log = KMLog.getLog("KMCheckUpdate");
	
	/**
	 * The version record is fetched from URL_HEAD + appName + URL_TAIL and the package from
	 * URL_HEAD + appName + APK_EXT.
	 */
	private static final String URL_HEAD = "http://www.vendor.example/android/";
	private static final String URL_TAIL = "_V.html";
	private static final String APK_EXT  = ".apk";
	
	/**
	 * Values stored in updateStage; 0 means no check has started yet.
	 */
	private static final int Stage_CheckUpdate   = 1;
	private static final int Stage_CheckWifi     = 2;
	private static final int Stage_CheckDownload = 3;
	private static final int Stage_Download      = 4;
	private static final int Stage_NoUpdate      = 5;	
	
	private String appName;
	private int    updateStage = 0;
	/**
	 * Static, so requestId and downloadReceiver are shared by all instances and a later download
	 * replaces the one tracked before it.
	 */
	private static long requestId;
	private static BroadcastReceiver downloadReceiver;
	
	/**
	 * Set from the server reply in onSuccess and read later by the Wi-Fi and download callbacks.
	 */
	private VersionInfo  newVersion;	
	/**
	 * The one dialog currently shown; each stage dismisses it and stores its replacement.
	 */
	private AlertDialog  updateDialog;
	
	public KMCheckUpdate() {
		
	}
	
	/**
	 * Derives the app name from the package name through KMClass.getSimpleName.
	 */
	public void check(final Context context) {
		check(context, KMClass.getSimpleName(context.getPackageName()));
	}	
	
	//向服务器查询最新版本
	public void check(final Context context, String appName) {
		
		// A null context, an empty name or no network stops the check before any dialog or
		// request; only the missing network shows a toast.
		if(context == null) {
			
			return;
		}
		
		if(TextUtils.isEmpty(appName)) return;
		
		if (!KMNetUtil.isNetworkAvailable(context)) {
			
			KMToast.show(context, R.string.kmview_msg_not_open_network, Toast.LENGTH_LONG);
			return;
		}
		
		// Kept for startDownload and the download title, which use it after the reply arrives.
		this.appName = appName;
		
		checkUpdate(URL_HEAD + appName + URL_TAIL, context);
	}
	
	//请求版本信息
	private void checkUpdate(final String url, final Context context) {
		
		// The progress dialog must exist before the request, because every later stage method
		// returns early while updateDialog is null.
		showCheckUpdateDialog(context);	
		
		try {
			
			KMHttpUtil.asyncRequest(url, new KMHttpUtil.RequestListener() {
		
				@Override
				public void onSuccess(String result) {
					
					newVersion = VersionInfo.parseVersion(result);
					
					PackageInfo pInfo = KMApplication.getPackageInfo(context);
			    	// An unparseable reply or missing package info only closes the progress
			    	// dialog; the user gets no message.
			    	if(pInfo == null || newVersion == null || newVersion.isEmpty()) {
			    		Log.e("Failed to check update for invalid version info!");
			    		updateDialog.dismiss();			    	
			    		return;
			    	}

		    		// Equal codes count as up to date: installed 12 with server 12 shows the
		    		// no-update dialog, while server 13 continues.
		    		if(pInfo.versionCode >= newVersion.versionCode) {
		    			
		    			setNoUpdateStage(context);
		    			return;
		    		}				    		
		    		
			    	// Off Wi-Fi the user is asked first; only the positive button of that dialog
			    	// leads on to the download confirmation.
			    	if(!KMNetUtil.isWifi(context)){		    		
			    		
			    		showCheckWifiDialog(context);			    		
			    		return;
			    	}		    	
		    	
		    		showCheckDownloadDialog(context, newVersion);
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					
					// A failed request closes the progress dialog and shows a toast.
					updateDialog.dismiss();
					KMToast.show(context, R.string.kmview_msg_error_requesthttp, Toast.LENGTH_LONG);
				}			

			});						
			
		} catch(Exception e) {
			// An exception while starting the request is only logged; the progress dialog stays
			// open.
			Log.e("KMCheckUpdate.checkUpdate() failed for " + e.getMessage());
			e.printStackTrace();
		}
	}		
	
	//显示检测进度框
	private void showCheckUpdateDialog(Context context) {
		
		// Marks the waiting stage; the later stage methods combine it with isShowing to detect
		// that the user closed the progress dialog.
		updateStage  = Stage_CheckUpdate;
		
		updateDialog = KMAlertDialog.show(context, context.getString(R.string.kmview_title_update), context.getString(R.string.kmview_msg_check_update),
				   		new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
					});
		
		// Relabels the negative button as the close-check action; the listener passed in is empty.
		KMAlertDialog.setButtonContent(updateDialog, DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.kmview_str_closeCheck));
	}	
				
   //显示Wifi连接提示为
	private void showCheckWifiDialog(final Context context) {
			
		if(updateDialog == null) return;
		// If the user closed the progress dialog before the reply arrived, the flow stops silently
		// instead of opening a new dialog.
		if(updateStage == Stage_CheckUpdate && !updateDialog.isShowing()) return;
		
		updateStage = Stage_CheckWifi;
	   
		if(updateDialog.isShowing()) updateDialog.dismiss();
	   
		// The positive button moves to the download confirmation with the stored newVersion; the
		// negative button does nothing further.
		updateDialog = KMAlertDialog.showYesNo(context, context.getString(R.string.kmview_title_update), context.getString(R.string.kmview_msg_check_wifi),
								new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										showCheckDownloadDialog(context, newVersion);
									}
						  		},
						  		new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {									
										
									}
						  		});		
	}
			
   //显示确认下载框
	private void showCheckDownloadDialog(final Context context, final VersionInfo newVersion) {
				
		if(updateDialog == null) return;
		// When reached from the Wi-Fi dialog, updateStage is Stage_CheckWifi, so only the null
		// check applies there.
		if(updateStage == Stage_CheckUpdate && !updateDialog.isShowing()) return;		
	   
		updateStage = Stage_CheckDownload;
	   
	    if(updateDialog.isShowing()) updateDialog.dismiss();
	    
	    // The message is a fixed resource; the version name and description in newVersion are not
	    // put into it.
	    String infoString = context.getString(R.string.kmview_msg_updateInfo);		    
	   
	   updateDialog = KMAlertDialog.showOKCancel(context, context.getString(R.string.kmview_title_update), infoString,
	    			 new DialogInterface.OnClickListener(){
						  @Override
						  public void onClick(DialogInterface dialog, int which) {
							   // The download dialog is shown before the request is enqueued; the
							   // receiver dismisses it when the download finishes.
							   showDownloadDialog(context);
							   startDownload(context);
						  }
					 },
					 new DialogInterface.OnClickListener(){
						  @Override
						  public void onClick(DialogInterface dialog, int which) {
								
						  }
					 });
	   
	   KMAlertDialog.setButtonContent(updateDialog, DialogInterface.BUTTON_POSITIVE, context.getString(R.string.kmview_str_download));
	}
	
	  //显示下载框
	private void showDownloadDialog(Context context){
			
		// Reached only from the confirmation click, so only the null check is made.
		if(updateDialog == null) return;
		
		updateStage = Stage_Download;
		   
		if(updateDialog.isShowing()) updateDialog.dismiss();
		   
		updateDialog = KMAlertDialog.show(context, context.getString(R.string.kmview_title_update), context.getString(R.string.kmview_msg_download),
									  new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
								  });
			   
		// The negative button hides the dialog while DownloadManager keeps going; completion still
		// triggers installation through the receiver.
		KMAlertDialog.setButtonContent(updateDialog, DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.kmview_str_downloadInBack));
	}
	
	private void setNoUpdateStage(final Context context) {
		
		if(updateDialog == null) return;
		
		updateStage = Stage_NoUpdate;
		
		if(updateDialog.isShowing()) updateDialog.dismiss();		    
		
		updateDialog = KMAlertDialog.show(context, context.getString(R.string.kmview_title_update), context.getString(R.string.kmview_msg_no_update),
					   		5, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
	}	
	
	/**
	 * Inner class, so it reaches the outer instance's updateDialog; it is registered on the
	 * application context and held in the static downloadReceiver.
	 */
	class DownLoadAppReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			
			// ACTION_NOTIFICATION_CLICKED is also in the filter but reaches no branch here.
			if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			
				DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);			
				
				// Completions of other downloads are ignored; only the id last stored by updateApp
				// matches.
				if(id == requestId) {
				
					// Unregisters only while this receiver is still the current one, so a newer
					// registration stays in place.
					if(downloadReceiver == this) {
						context.getApplicationContext().unregisterReceiver(this);
						downloadReceiver = null;
					}
					
					if((updateDialog != null) && updateDialog.isShowing()) updateDialog.dismiss();
					
					// Null when the download did not succeed, in which case nothing is installed.
					Uri uri = manager.getUriForDownloadedFile(id);			
					if(uri != null) install(context, uri);					
				}
			}
		}		
		
	}	
	
	//下载新版
	private void startDownload(Context context) {
		
		// The receiver is registered before the download is enqueued, so the completion broadcast
		// cannot arrive before anyone listens.
		if(context == null) return;
		
		registerDownloadBroadcast(context);
		
		String url = URL_HEAD + appName + APK_EXT;
		updateApp(url, newVersion, context);			
	}
	
	//注册广播以监听DownloadManager的下载安装包信息
	private void registerDownloadBroadcast(Context context) {
				
		IntentFilter intentFilter = new IntentFilter();
		
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);		
		
		Context appContext = context.getApplicationContext();
		// Replacing any earlier receiver keeps at most one registered across all instances.
		if(downloadReceiver != null) appContext.unregisterReceiver(downloadReceiver);
		downloadReceiver = new DownLoadAppReceiver();
		appContext.registerReceiver(downloadReceiver, intentFilter);
	}
	
	//使用Android DonwloadManager下载更新包
	//未更新提示，程序直接安装
	@SuppressLint("NewApi")	
	private boolean updateApp(String url, VersionInfo newVersion, Context context) {
		
		// Returns false without enqueuing when the URL is empty or no version was parsed;
		// startDownload ignores the result.
		if(TextUtils.isEmpty(url)) return false;
			
		if(newVersion == null) return false;
			
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);		
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Mobile data is allowed as well as Wi-Fi, whatever the user chose at the Wi-Fi prompt.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		
		try {
			// Any Throwable from this call is swallowed, so the download still proceeds.
			request.allowScanningByMediaScanner();
		} catch (Throwable e) {
		}			
		
		request.setTitle(context.getString(R.string.kmview_start_update_title, appName));	
		// Saved in the public Downloads directory as packageName.versionCode.apk, e.g. package
		// "a.b" with code 13 gives "a.b.13.apk".
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getPackageName() + "." + newVersion.versionCode + APK_EXT);
		
		long downId = manager.enqueue(request);
		// A new id replaces the stored one and the earlier download, if any, is removed from
		// DownloadManager, so only the latest request is tracked.
		if(downId != requestId) {
			
			if(requestId != 0) manager.remove(requestId);				
			requestId = downId;
		}
	
		return true;
	}	
	
	//安装
	private void install(Context context, Uri uri) {
		
		Intent it = new Intent(Intent.ACTION_VIEW);
		// Needed because startActivity from a non-Activity context, such as the one handed to the
		// receiver, requires a new task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The package-archive MIME type routes the URI to the system installer.
		it.setDataAndType(uri, "application/vnd.android.package-archive");
		
		context.startActivity(it);
	}	
}

/*
 * Lets the user pick or shoot photos, queue them through an ImgProcessor, upload each queued image
 * as a raw HTTP POST, and then send one request that links the uploaded file paths to a resource
 * id. Picked paths arrive in onActivityResult and go to the processor. Its listener shows or
 * removes dialog 2 and appends finished images to mPics, which backs the grid adapter. Uploading
 * starts from the button or the adapter callback, after a WiFi check. FileUploadTask then uploads
 * each image and collects link maps in pics, and onPostExecute sends INSERT_PIC_RESOURCE, whose
 * body getRequestContent and getJson build from pics.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.broadcastReceiver.NetStateReceiver;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.DevEditImgInfo;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.ShowPicAdapter;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.selectimg.SelectImgActivity;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util.ImgProcessor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowImgActivity extends MyManagerActivity{
	
	/**
	 * Request id passed to sendRequest and matched again in getRequestContent, getJson and
	 * parseResponse.
	 */
	private static final int INSERT_PIC_RESOURCE = 0;
	
	private TextView titleView;
	private ImageButton deleteModeIB;
	private TextView rightView;
	/**
	 * Images the processor has finished with; this is the list the grid shows and the list
	 * deletion removes from.
	 */
	private List<DevEditImgInfo> mPics;
	
	//经纬度
	private double lat;
	private double lng;
	
	private ShowPicAdapter mAdapter;
	private DataSource mDataSource = DataSource.getInstance();
	/**
	 * Static so getImgProcessor can hand it out; each initData replaces it with a new instance,
	 * and onDestroy releases it.
	 */
	private static ImgProcessor mProcessor;
	private boolean mIsDeleteMode;
	
	private GridView mGridView;
	
	private Button deleteBtn;
	private Button uploadBtn;
	private String siteCode;
	private String siteAddress;
	private String siteName;
	
	/**
	 * Stays null when the launching intent has no "resId" extra; it is copied into every link map
	 * as res_id.
	 */
	private String resId;
	/**
	 * One map per successful upload, filled on the background thread in uploadFile and serialized
	 * by getJson. It is cleared only on a "000" reply, so entries from a failed link request are
	 * sent again next time.
	 */
	private List<Map<String, String>> pics = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_img);
		// initData must run first because initView hands mAdapter to the grid.
		initData();
		initView();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if(intent.hasExtra("resId")){
			resId = intent.getStringExtra("resId");
		}

		// The callbacks may come off the UI thread, so each one posts its work with runOnUiThread;
		// dialog 2 is shown on start and removed on either success or error.
		mProcessor = new ImgProcessor(this, new ImgProcessor.ImgProcessListener() {
			
			@Override
			public void onStart(DevEditImgInfo imgInfo) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showDialog(2);
					}
				});
			}
			
			@Override
			public void onSuccess(final DevEditImgInfo imgInfo) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						removeDialog(2);
						// Only images that processed successfully reach mPics; a failure only
						// shows a toast.
						mPics.add(imgInfo);
						if(mAdapter != null){
							mAdapter.refresh(mPics);
						}
						
					}
				});
			}
			
			@Override
			public void onError(DevEditImgInfo imgInfo) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeDialog(2);
						Toast.makeText(ShowImgActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show(); 
					}
				});
			}
		});
		mPics = new ArrayList<DevEditImgInfo>();
		mAdapter = new ShowPicAdapter(ShowImgActivity.this, mPics);
		mAdapter.setClickListener(new ShowPicAdapter.ImgBtnClickListener() {
			
			@Override
			public void onAddClick() {
				SelectImgActivity.actionStart(ShowImgActivity.this, false, 0, 9, 1);
			}
			
			@Override
			public void onUploadClick() {
				// Same rule as the upload button in onClick: with WiFi the upload starts at once,
				// otherwise popupDialog asks first.
				if(NetStateReceiver.wifiIsAvailable(ShowImgActivity.this)){
					uploadImgs();
				}else{
					popupDialog();
				}
			}

			@Override
			public void updateUploadState(boolean isVisible) {
				// The adapter decides when the upload button is shown.
				uploadBtn.setVisibility(isVisible? View.VISIBLE:View.GONE);
			}

			@Override
			public void onStopUploadClick() {
			}
		});
	}
	
	private void popupDialog() {
		// The negative choice only dismisses the dialog; the positive choice is the only one that
		// starts uploadImgs.
		new CommonDialog.Builder(this)
		.setTitle("提示")
		.setMessage("检测到没有连接WIFI，您可以选择有WIFI的时候系统自动上传。")
		.setNegativeButton("延后上传", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton("立即上传", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				uploadImgs();
			}
		})
		.create().show();
	}
	
	private void uploadImgs() {
		// A new task is created on every call because an AsyncTask instance can execute only once.
		new FileUploadTask().execute();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.txtTitle);
		rightView = (TextView) findViewById(R.id.tv_cancel_delete);
		deleteModeIB = (ImageButton) findViewById(R.id.ib_delete_mode);
		deleteBtn = (Button) findViewById(R.id.delete);
		uploadBtn = (Button) findViewById(R.id.btn_upload);
		mGridView = (GridView) findViewById(R.id.img);
		
		
		
		deleteModeIB.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("上传图片");
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		// The activity itself is the click listener for these views; onClick dispatches on the
		// view id.
		findViewById(R.id.navBack).setOnClickListener(this);
		
		rightView.setOnClickListener(this);
		deleteModeIB.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
		
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProcessor.release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Images still waiting for processing are saved under this key only when the list is
		// non-empty, which is why the restore step checks containsKey before re-adding them to the
		// new processor.
		ArrayList<DevEditImgInfo> processImgs = mProcessor.getAllProcessImgs();
		if(!processImgs.isEmpty()){
			outState.putSerializable("waitProcessImgs", processImgs);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState.containsKey("waitProcessImgs")){
			ArrayList<DevEditImgInfo> tmps = (ArrayList<DevEditImgInfo>) savedInstanceState.get("waitProcessImgs");
			mProcessor.add(tmps);
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The cancel text and the mode icon both just toggle delete mode; the delete button
		// removes the selection and then leaves delete mode.
		if(viewId != R.id.tv_cancel_delete && viewId != R.id.ib_delete_mode){
			if(viewId == R.id.delete){
				deleteImgs();
				switchDeleteMode();
			}else if(viewId == R.id.navBack){
				finish();
			}else if(viewId == R.id.btn_upload){
				if(NetStateReceiver.wifiIsAvailable(ShowImgActivity.this)){
					uploadImgs();
				}else{
					popupDialog();
				}
			}
		}else{
			switchDeleteMode();
		}
	}
	/**
	 * 改变删除模式
	 */
	private void switchDeleteMode() {
		// Entering delete mode shows the cancel text and delete button, hides the mode icon and
		// puts the adapter into select mode; leaving reverses each step.
		if(!mIsDeleteMode){
			mIsDeleteMode = true;
			titleView.setText("删除图片");
			rightView.setVisibility(View.VISIBLE);
			deleteModeIB.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
			mAdapter.setSelectMode(true);
		}else{
			mIsDeleteMode = false;
			titleView.setText("上传图片");
			rightView.setVisibility(View.GONE);
			deleteModeIB.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.GONE);
			mAdapter.setSelectMode(false);
		}
	}
	/**
	 * 	删除图片
	 */
	private void deleteImgs() {
		List<DevEditImgInfo> selectedImgs = mAdapter.getSelectedImgs();
		// With nothing selected, nothing changes here, although onClick still toggles delete mode
		// off afterwards.
		if(selectedImgs == null || selectedImgs.size() == 0) return;
		List<DevEditImgInfo> successImgs = new ArrayList<DevEditImgInfo>();
		List<DevEditImgInfo> failedImgs = new ArrayList<DevEditImgInfo>();
		for (DevEditImgInfo info : selectedImgs) {
			int uploadState = info.getUploadState();
			// 3: 上传成功, 1: 上传失败, 2: 上传中
			if(uploadState == 3){
				successImgs.add(info);
			}else{
				failedImgs.add(info);
			}
			// 处理后从队列删除
			mProcessor.remove(info);
		}
		// Both lists are removed from mPics alike, so every selected image leaves the grid
		// whatever its upload state.
		mPics.removeAll(failedImgs);
		mPics.removeAll(successImgs);
		mAdapter.refresh(mPics);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A null result, such as after cancelling, is ignored; only motion 102 is handled
			// below.
			if(data == null) return;
			int motion = data.getIntExtra("motion", 0);
			if(motion == 102){
				ArrayList<String> selectPathList = data.getStringArrayListExtra("com.example.testfragment.ui.common.fragment.SelectImgFragment.image");
				if(selectPathList == null || selectPathList.size()==0) return;
				for(int i = 0, len = selectPathList.size();i < len;i++){
					DevEditImgInfo info = new DevEditImgInfo();
					String photoPath = selectPathList.get(i);
					info.setLocalPhotoPath(photoPath);
					String tmpPhotoPath = info.getLocalPhotoPath();
					// The name is the text after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives
					// "a.jpg", which uploadFile later splits at its first '.'.
					info.setPhotoName(tmpPhotoPath.substring(tmpPhotoPath.lastIndexOf("/") + 1));
					
					// Read from the same intent on every pass, so all images in one result share
					// the mode.
					int selectMode = data.getIntExtra("com.example.testfragment.ui.common.fragment.SelectImgFragment.select_model", 0);
					// 拍照得到的图片记录拍摄时间和经纬度
					if(selectMode == 2){
						// The take time is stored as text in yyyy-MM-dd HH:mm:ss form, despite the
						// variable name.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String millSecond = sdf.format(new Date());
						info.setPhotoTakeDate(millSecond);
						info.setLat(lat);
						info.setLng(lng);
					}
					// The image reaches mPics only after the processor reports success.
					mProcessor.add(info);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public static ImgProcessor getImgProcessor() {
		return mProcessor;
	}
	
	private class FileUploadTask extends AsyncTask<Void, String, Integer>{

		@Override
		protected Integer doInBackground(Void... params) {
			// Works on a copy because a successful upload calls mProcessor.remove while this loop
			// is still running.
			ArrayList<DevEditImgInfo> tmpList = new ArrayList<DevEditImgInfo>(mProcessor.getProcessQueue());
			tmpList.toString();
			DevEditImgInfo uploadInfo = null;
			String fileFullName = null;
			try {
				int size = tmpList.size();
				for (int i = 0; i < size; i++) {
					uploadInfo = tmpList.get(i);
					fileFullName = "";
					// 标识当前图片正在上传
					uploadInfo.setUploadState(2);
					publishProgress("uploading");
					if(!TextUtils.isEmpty(uploadInfo.getLocalPhotoPath())){
						try {
							// An exception here marks only this image as failed (state 1), and the
							// loop moves on to the next one.
							fileFullName = uploadFile(uploadInfo);
						} catch (Exception e) {
							e.printStackTrace();
							uploadInfo.setUploadState(1);
						}
					}
					publishProgress(fileFullName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				//标记当前图片上传失败
				if(uploadInfo != null){
					uploadInfo.setUploadState(1);
					publishProgress("");
				}
			} 
			return 0;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// The published value is ignored; any progress call just redraws the grid.
			mAdapter.notifyDataSetChanged();
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Sent after every run, whatever the per-image results; the request lists every upload
			// collected in pics since the last linked run.
			sendRequest(ShowImgActivity.this, INSERT_PIC_RESOURCE, 0);
		}
		
		private String uploadFile(DevEditImgInfo info) throws Exception {
			String resultPath = "";
			
			JSONObject bodyJo = new JSONObject();
			bodyJo.put("platform", "0");
			bodyJo.put("staff_id", ShowImgActivity.this.mDataSource
					.getSuserId());
			bodyJo.put("session_id", ShowImgActivity.this.mDataSource
					.getSessionId());

			JSONObject pJO = new JSONObject();
			String fileNameLocal = info.getPhotoName();
			// Splits at the first '.', so "a.b.jpg" gives name "a" and suffix "b.jpg". A name with
			// no '.' throws here, and the caller marks the image state 1.
			String fileName = fileNameLocal.substring(0, fileNameLocal.indexOf("."));
			String fileSuffix = fileNameLocal.substring(fileNameLocal.indexOf(".") + 1);
			pJO.put("fileName", fileName);
			pJO.put("fileSuffix", fileSuffix);

			String getUrl = MobliePlatform_GlobalVariable.UPLOAD_RES_MEDIA;
			getUrl = getUrl + "&ticket=" + DataSource.getTicket()
					+ "&isAppLogin=true";

			HttpPost post = new HttpPost(getUrl);
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setUserAgent(params, "IResource");
			post.setParams(params);
			post.setHeader("Charset", "utf-8");
			post.setHeader("Content-Type", "binary/octet-stream");
			post.setHeader("User-Agent", "IResource");
			// Metadata travels in headers, while the request body is the raw file bytes.
			post.setHeader("body", bodyJo.toString());
			post.setHeader("fileInfo", pJO.toString());
			post.setHeader("session_id", ShowImgActivity.this.mDataSource
					.getSessionId());

			File file = new File(info.getLocalPhotoPath());
			FileEntity entity = new FileEntity(file, "binary/octet-stream");
			post.setEntity(entity);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
			HttpResponse loginresponse = httpClient.execute(post);

			// A non-200 status means state 1. On 200, the outer JSON "result" is decrypted with
			// Des3Util into JSON whose integer "result" must be 0, with body.fileUrl holding the
			// server path.
			if (loginresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				String back = Utilities.convertStreamToString(loginresponse
						.getEntity().getContent());
				String result = new JSONObject(back).getString("result");
				String value = Des3Util.decryptTransportResponse(result);

				JSONObject valueJson = new JSONObject(value);
				int delRetVal = valueJson.getInt("result");

				if (delRetVal == 0) {
					JSONObject bodyJsonObject = valueJson
							.getJSONObject("body");
					String filePath = bodyJsonObject.getString("fileUrl");
					resultPath = filePath;

					try {
						Log.e("uploadFile", filePath + "");
						if (!TextUtils.isEmpty(filePath)) {
							// On success the image gets state 3 and its URL, and is dropped from
							// the processor queue so a later run does not send it again.
							info.setUploadState(3);
							info.setPhotoURl(filePath);
							ShowImgActivity.mProcessor.remove(info);
							
							Map<String, String> map = new HashMap<String, String>();
							// file_name keeps the leading '/', e.g. ".../group1/x.jpg" gives
							// "/x.jpg", and file_path starts at the first "group", giving
							// "group1/x.jpg". A URL without "group" throws, and the catch then
							// sets state 1 after state 3 was already set.
							map.put("file_name", filePath.substring(filePath.lastIndexOf("/")));
							map.put("res_type_id", "209");
							map.put("res_id", ShowImgActivity.this.resId);
							map.put("file_path", filePath.substring(filePath.indexOf("group")));
							map.put("file_desc", "");
							pics.add(map);
						} else {
							info.setUploadState(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						info.setUploadState(1);
					}
				} else {
					info.setUploadState(1);
				}
			} else {
				info.setUploadState(1);
			}
			} finally {
				// Shut down in finally so each call's client is released even when execute or
				// parsing throws.
				httpClient.getConnectionManager().shutdown();
			}
			return resultPath;
		}
	}

	@Override
	public String getRequestContent(int titleId) {
		String wholeUrl = "";
		switch (titleId) {
		case INSERT_PIC_RESOURCE:
			// The JSON from getJson is appended directly onto the base address to form the request
			// content.
			wholeUrl = MobliePlatform_GlobalVariable.INSERT_PIC_RESOURCE 
						+ getJson(titleId);
			break;

		default:
			break;
		}
		return wholeUrl;
	}
	
	public String getJson(int titleId) {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject body = new JSONObject();

			switch (titleId) {
			case INSERT_PIC_RESOURCE:
				// Each map in pics becomes one JSON object in the "urllist" array.
				body.put("urllist", new JSONArray(pics));
				break;
			default:
				break;
			}

			jsonObject.put("body", body);
			jsonObject.put("session_id",
					DataSource.getInstance().getSessionId());
			jsonObject.put("user_id", DataSource.getInstance().getSuserId());
			json = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public boolean parseResponse(int titleid, String str) {
		// Dialog 2 is removed before the superclass sees the response.
		removeDialog(2);
		super.parseResponse(titleid, str);
		try {
			if (titleid == INSERT_PIC_RESOURCE) {
				JSONObject result = new JSONObject(str);
				String ret = result.optString("result");
				// Only "000" clears pics; any other result keeps the collected maps for the next
				// run.
				if (ret.equals("000")) {
					showToast("关联成功！");
					pics.clear();
				} else {
					showToast("未知错误,请重试!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true whatever the response contained.
		return true;
	}
}

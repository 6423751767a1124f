/*
 * Lets the user fill a fixed number of upload rows with photos or videos (chosen by type), give
 * each a description, upload them one by one, and return the finished uploads to the caller.
 * onCreate builds maxCount empty UploadItem rows. Tapping a thumbnail opens showChoiceDiaglog,
 * which stores the row in editPhotoPosi and starts a camera or picker. onActivityResult then uses
 * editPhotoPosi and orginFilePath to fill that row; photos go through AsyncDealImg, which rescales
 * them and stamps the latest mLoc coordinates and the time. FileUploadTask posts every row that
 * has a file path and marks it 2 or 3, and confirmComplete hands the status-3 rows back as JSON.
 */
package com.welvitor.android.platform_manager.ui.photoOrVideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.ImageUtil;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.util.Util;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadListActivity extends MyManagerActivity implements
		BDLocationListener {
	/**
	 * Request codes given to startActivityForResult; onActivityResult switches on them to decide
	 * how to read the returned data.
	 */
	private static final int REQUESTCODE_PICK = 0; // 选择手机图片
	private static final int REQUESTCODE_TAKE = 1; // 调用照相机
	private static final int REQUESTCODE_PICK_VIDEO = 2; // 选择手机视频
	private static final int REQUESTCODE_TAKE_VIDEO = 3; // 调用照相机
	/**
	 * Number of upload rows, read from the "maxCount" extra in onCreate.
	 */
	private int maxCount;
	private LinearLayout navBack;
	private TextView txtTitle;
	private Button uploadBtn;
	private ListView uploadLV;
	/**
	 * Absolute path of the external cache directory; camera output, watermarked copies and
	 * thumbnails are all written here.
	 */
	private String fileDic;
	private UploadDataAdapter uploadDataAdapter;
	/**
	 * One item per list row, shared by the adapter, both dialogs, AsyncDealImg and FileUploadTask;
	 * a row's list position is its index here.
	 */
	private ArrayList<UploadItem> uploadItems = new ArrayList<UploadItem>();
	/**
	 * Read by initView, showChoiceDiaglog, getFileName and the adapter to choose between the photo
	 * and video branches.
	 */
	private int type = 0; // 0:图片,1:视频
	/**
	 * Compared in onActivityResult against the cursor's "duration" column, so the unit is
	 * milliseconds: 5,000 to 30,000.
	 */
	private int videoMinTime = 5 * 1000; // 最小视频时长
	private int videoMaxTime = 30 * 1000; // 最大视频时长
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes, compared against the cursor's "_size" column.
	 */
	private int videoMaxSize = 50 * 1024 * 1024; // 视频体积最大50M
	/**
	 * Name handed back unchanged in the result intent by confirmComplete.
	 */
	private String callBackMethod;
	private DataSource mDataSource = DataSource.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_list_view);
		Intent intent = getIntent();
		// A missing extra gives 0, which the check below treats as nothing to upload.
		maxCount = intent.getIntExtra("maxCount", 0);
		callBackMethod = intent.getStringExtra("callback");

		// finish only schedules the close; the setup below still runs in this call.
		if (type == -1 || maxCount == 0) {
			finish();
		}
		fileDic = this.getExternalCacheDir().getAbsolutePath();
		initView();
		// This activity is the listener, so each fix arrives in onReceiveLocation and is kept in
		// mLoc for the photo watermark; the client is started in onResume and stopped in onStop.
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(this);
		initLocation();

	}

	/**
	 * 设置百度地图参数
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置高精度模式
		option.setCoorType("bd09ll");// 设置坐标类型
		// 120000 ms, so a new fix is requested every two minutes while the client runs.
		option.setScanSpan(120000);// 多长时间定位一次
		option.setIsNeedAddress(true);// 是否需要地址
		option.setOpenGps(true);// 是否打开gps
		option.setLocationNotify(true);// 设置是否当GPS有效时输出GPS结果
		option.setIgnoreKillProcess(true);// 设置是否在stop的时候杀死这个进程
		mLocationClient.setLocOption(option);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		switch (type) {
		case 0:
			txtTitle.setText("图片上传");
			break;
		case 1:
			txtTitle.setText("视频上传");
			break;
		default:
			break;
		}
		navBack.setOnClickListener(this);
		uploadBtn = (Button) findViewById(R.id.uploadBtn);
		uploadBtn.setOnClickListener(this);
		uploadLV = (ListView) findViewById(R.id.uploadLV);
		uploadLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row opens the description editor for that row; thumbnail taps are
				// handled separately in the adapter.
				showDesDialog(position);
			}
		});
		uploadDataAdapter = new UploadDataAdapter(UploadListActivity.this);
		uploadLV.setAdapter(uploadDataAdapter);

		// Pre-fills empty items so the list shows maxCount "please upload" rows, e.g. maxCount 3
		// gives three rows before any file is chosen.
		for (int i = 0; i < maxCount; i++) {
			uploadItems.add(new UploadItem());
		}

		uploadDataAdapter.notifyDataSetChanged();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarted on every resume and stopped in onStop, so mLoc is refreshed only while the
		// screen is visible.
		mLocationClient.start();
		mLocationClient.requestLocation();

	};
	@Override
	protected void onStop() {
		super.onStop();
		mLocationClient.stop();
	}

	/**
	 * Shows a non-cancelable dialog for a row's description; the text goes into uploadItems at the
	 * given position and the list is redrawn.
	 */
	private void showDesDialog(final int editPhotoPosi) {
		// 对话框的视图
		LayoutInflater inflater = getLayoutInflater();
		View dialog = inflater.inflate(R.layout.edit_des, null);
		// 构造器
		final Dialog saveDesDialog = new Dialog(this,
				R.style.style_dlg_gis);
		saveDesDialog.setContentView(dialog);
		saveDesDialog.setCancelable(false);
		final EditText mark_remark = (EditText) dialog
				.findViewById(R.id.mark_remark);
		// The field starts empty even when the row already has a description, so saving replaces
		// the old text.
		mark_remark.setText("");
		Button modify_cancel, modify_save;
		modify_cancel = (Button) dialog.findViewById(R.id.modify_cancel);
		modify_save = (Button) dialog.findViewById(R.id.modify_save);
		modify_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDesDialog.dismiss();
			}
		});
		modify_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String content = mark_remark.getText().toString().trim();
				// Text is trimmed first, so whitespace-only input is rejected and the dialog stays
				// open.
				if (TextUtils.isEmpty(content)) {
					showToast("请输入内容");
					return;
				} else {
					uploadItems.get(editPhotoPosi).setFileDescribe(content);
					uploadDataAdapter.notifyDataSetChanged();
				}
				saveDesDialog.dismiss();
			}
		});

		saveDesDialog.show();

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.navBack:
			confirmComplete();
			break;
		case R.id.uploadBtn:
			// Only rows with status above 0 (a file chosen) are checked: at least one must exist
			// and each of them needs a description. E.g. statuses [1, 0, 3] with a description
			// only on the first row give hasDes false because of the third row.
			int count = uploadItems.size();
			boolean isEnable = false;
			boolean hasDes = true;
			for (int i = 0; i < count; i++) {
				UploadItem item = uploadItems.get(i);
				if (item.getStatus() > 0) {
					isEnable = true;
					if (TextUtils.isEmpty(item.getFileDescribe())) {
						hasDes = false;
					}
				}
			}

			if (!isEnable) {
				showToast("请先设置上传文件");
				return;
			}
			if (!hasDes) {
				showToast("请点击行设置描述信息");
				return;
			}

			// The task iterates all rows with a file path, so rows already marked 3 are posted
			// again.
			FileUploadTask task = new FileUploadTask();
			task.execute();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through confirmComplete, so finished uploads are returned to the caller
		// instead of being dropped.
		confirmComplete();
	}

	/**
	 * Collects only status-3 rows as {fileName, path, fileDesc} objects. If there are any, it
	 * stores the array through SharedPreferencesUtil under the names shown and finishes with
	 * RESULT_OK and the callback name. If there are none, it does a plain back with no result.
	 * E.g. two of three rows uploaded gives a two-element array.
	 */
	private void confirmComplete() {
		JSONArray array = new JSONArray();
		try {
			int count = uploadItems.size();
			for (int i = 0; i < count; i++) {
				UploadItem item = uploadItems.get(i);
				if (item.getStatus() == 3) {
					JSONObject object = new JSONObject();
					object.put("fileName", item.getItemName());
					object.put("path", item.getFileServerURL());
					object.put("fileDesc", item.getFileDescribe());
					array.put(object);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (array.length() > 0) {
			SharedPreferencesUtil.getInstance().setValue(this,
					"JSCallbackReturnValue", "returnValue", array.toString(), 0);
			Intent intent = new Intent();
			intent.putExtra("callback", callBackMethod);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shared between starting a picker or camera and onActivityResult; a new selection overwrites
	 * both, so only one selection can be pending at a time.
	 */
	private String orginFilePath;
	private int editPhotoPosi;

	private void showChoiceDiaglog(final int editPhotoPosi) {
		// Remembered so onActivityResult and AsyncDealImg know which row to fill.
		this.editPhotoPosi = editPhotoPosi;
		final Dialog choiceDialog = new Dialog(this, R.style.pop_dialog);
		choiceDialog.setCancelable(false);
		View view = LayoutInflater.from(UploadListActivity.this).inflate(
				R.layout.layout_dialog_pic, null, false);
		Button takePhotoBtn = (Button) view.findViewById(R.id.takePhotoBtn);
		Button pickPhotoBtn = (Button) view.findViewById(R.id.pickPhotoBtn);
		switch (type) {
		// In video mode the capture button is relabelled for recording.
		case 1:
			takePhotoBtn.setText("拍摄");
			break;
		default:
			break;
		}
		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		takePhotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choiceDialog.dismiss();
				switch (type) {
				case 0:
					takePhoto();
					break;
				case 1:
					takeVideo();
					break;
				default:
					break;
				}
			}
		});
		pickPhotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choiceDialog.dismiss();
				switch (type) {
				case 0:
					pickPhoto();
					break;
				case 1:
					pickVideo();
					break;
				default:
					break;
				}
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choiceDialog.dismiss();
			}
		});
		Window window = choiceDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.choiceHeadDialogstyle); // 添加动画
		if (choiceDialog != null && !choiceDialog.isShowing()) {
			window.setContentView(view);
			choiceDialog.show();
		}
	}

	private void pickPhoto() {
		// The result is handled by the REQUESTCODE_PICK branch, which looks up the file path
		// through the content resolver.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, REQUESTCODE_PICK);
	}

	private void pickVideo() {
		// The result is handled by the REQUESTCODE_PICK_VIDEO branch, which checks size and
		// duration before accepting the clip.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"video/*");
		startActivityForResult(intent, REQUESTCODE_PICK_VIDEO);
	}

	/**
	 * 启动相机
	 */
	private void takePhoto() {
		try {
			// For photos this is a 17-digit timestamp to the millisecond plus ".jpg".
			String fileName = getFileName(type);
			File pathFile = new File(fileDic, fileName);
			Uri pathUri = Uri.fromFile(pathFile);
			// The camera writes the full image to this file; the path is kept because the
			// REQUESTCODE_TAKE branch reads the file from orginFilePath and not from the result
			// intent.
			orginFilePath = pathFile.getAbsolutePath();// 文件的绝对路径
			Intent innerIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
			innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, pathUri);
			startActivityForResult(innerIntent, REQUESTCODE_TAKE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动相机
	 */
	private void takeVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50 * 1024);
		// 30 * 1000 matches videoMaxTime; EXTRA_DURATION_LIMIT is read by the camera app.
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30 * 1000);
		startActivityForResult(intent, REQUESTCODE_TAKE_VIDEO);
	}

	// 获取下一个文件名
	private String getFileName(int type) { // type : 0->jpg; 其他返回空
		String fileTypeSuffix = "";
		String fileName = "";
		if (type == 0) {
			fileTypeSuffix = ".jpg";
			fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS")
					.format(new java.util.Date())
					+ fileTypeSuffix;
		}
		return fileName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip straight to the super call.
		if (resultCode == Activity.RESULT_OK) {
			Cursor cursor = null;
			Cursor videoCursor = null;
			switch (requestCode) {
			case REQUESTCODE_PICK:// 直接从相册获取
				if (data != null) {
					Uri mImageCaptureUri = data.getData();
					ContentResolver cr = getContentResolver();
					try {
						// Only the DATA column is asked for, because only the file-system path is
						// needed.
						String[] projection = { MediaStore.MediaColumns.DATA };
						cursor = cr.query(mImageCaptureUri, projection, null,
								null, null);

						if ((cursor != null) && (cursor.getCount() > 0)) {
							int columnIndex = cursor
									.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

							if ((columnIndex > -1) && (cursor.moveToFirst())) {
								orginFilePath = cursor.getString(columnIndex);
								AsyncDealImg dealTask = new AsyncDealImg(this);
								// The task takes its row as a string, e.g. {path, "2"}, and parses
								// it back with Integer.parseInt.
								String[] aps = { orginFilePath, editPhotoPosi
										+ "" };
								dealTask.execute(aps);
							}
						} else {
							showToast("请选择有效的图片文件");
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				break;
			case REQUESTCODE_TAKE:// 调用照相机
				// Processes the file that takePhoto set in orginFilePath.
				AsyncDealImg dealTask = new AsyncDealImg(this);
				String[] aps = { orginFilePath, editPhotoPosi + "" };
				dealTask.execute(aps);
				break;
			case REQUESTCODE_PICK_VIDEO:// 直接从相册获取
				if (data != null) {
					Uri mImageCaptureUri = data.getData();
					ContentResolver cr = getContentResolver();
					try {
						// A null projection returns all columns, which the "_size", "duration" and
						// "_display_name" lookups below need.
						videoCursor = cr.query(mImageCaptureUri, null, null,
								null, null);

						if ((videoCursor != null)
								&& (videoCursor.getCount() > 0)) {
							int columnIndex = videoCursor
									.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

							if ((columnIndex > -1)
									&& (videoCursor.moveToFirst())) {
								orginFilePath = videoCursor
										.getString(columnIndex);
								float videoSize = videoCursor
										.getFloat(videoCursor
												.getColumnIndexOrThrow("_size"));
								float timeLong = videoCursor
										.getFloat(videoCursor
												.getColumnIndexOrThrow("duration"));
								String videoname = videoCursor
										.getString(videoCursor
												.getColumnIndexOrThrow("_display_name"));

								// Checks run in order: size, then minimum, then maximum duration.
								// E.g. a 40 MB, 3-second clip shows the "more than 5 seconds"
								// toast. The return skips super.onActivityResult, but finally
								// still closes the cursor.
								if (videoSize > videoMaxSize) {
									showToast("视频文件应小于50M");
									return;
								} else if (timeLong < videoMinTime) {
									showToast("视频时长应大于5秒");
									return;
								} else if (timeLong > videoMaxTime) {
									showToast("视频时长应小于30秒");
									return;
								}

								UploadItem item = uploadItems
										.get(editPhotoPosi);
								item.setTakeDate(new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss")
										.format(new java.util.Date()));
								item.setItemName(videoname);
								item.setFileURl(orginFilePath);
								// Status 1 means a file is set and waiting for upload; the video
								// thumbnail is held in memory, not saved to a file.
								item.setStatus(1);
								item.setThumbBitmap(ThumbnailUtils
										.createVideoThumbnail(orginFilePath, 3));
								uploadDataAdapter.notifyDataSetChanged();
							}
						} else {
							showToast("请选择有效的视频文件");
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} finally {
						if (videoCursor != null) {
							videoCursor.close();
						}
					}
				}
				break;
			case REQUESTCODE_TAKE_VIDEO:// 调用照相机
				// The recording app returns the clip's content URI, which is queried like a picked
				// video and checked against the same limits.
				Uri cameraUri = data.getData();
				try {
					videoCursor = getContentResolver().query(cameraUri, null,
							null, null, null);
					// On a fresh cursor moveToNext lands on the first row.
					if (videoCursor != null && videoCursor.moveToNext()) {
						orginFilePath = videoCursor.getString(videoCursor
								.getColumnIndex("_data"));
				float videoSize = videoCursor
								.getFloat(videoCursor
										.getColumnIndexOrThrow("_size"));
						float timeLong = videoCursor
								.getFloat(videoCursor
										.getColumnIndexOrThrow("duration"));
				String videoname = videoCursor
										.getString(videoCursor
												.getColumnIndexOrThrow("_display_name"));

						if (videoSize > videoMaxSize) {
							showToast("视频文件应小于50M");
							return;
						} else if (timeLong < videoMinTime) {
							showToast("视频时长应大于5秒");
							return;
						} else if (timeLong > videoMaxTime) {
							showToast("视频时长应小于30秒");
							return;
						}

						UploadItem item = uploadItems.get(editPhotoPosi);
						item.setTakeDate(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss")
								.format(new java.util.Date()));
						item.setItemName(videoname);
						item.setFileURl(orginFilePath);
						item.setStatus(1);
						item.setThumbBitmap(ThumbnailUtils
								.createVideoThumbnail(orginFilePath, 3));
						uploadDataAdapter.notifyDataSetChanged();
					}
				} finally {
					if (videoCursor != null) {
						videoCursor.close();
					}
				}
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Takes {path, position}. In the background it scales the photo down to at most 1440 px on its
	 * longer side, draws a gradient band with coordinates and time, and saves a JPEG and an 80dp
	 * thumbnail into fileDic. It then fills the row and returns it.
	 */
	class AsyncDealImg extends AsyncTask<String, Void, UploadItem> {
		private Context context;

		public AsyncDealImg(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected UploadItem doInBackground(String... params) {
			String originPath = params[0];
			int position = Integer.parseInt(params[1]);
			UploadItem item = uploadItems.get(position);
			// An empty path returns the row unchanged; onPostExecute then redraws only if the row
			// already has a thumbnail path.
			if (TextUtils.isEmpty(originPath)) {
				return item;
			}
			Bitmap saveBitmap = null;
			Bitmap srcBitmap = null;
			Bitmap bit = null;
			String fileURL;
			BufferedOutputStream buf = null;

			try {//第一次解析将inJustDecodeBounds设置为true，来获取图片大小
			    final BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inJustDecodeBounds = true;
			    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
			    BitmapFactory.decodeFile(originPath, options);
			    // 压缩比例
				int be = (options.outHeight > options.outWidth) ? options.outHeight
						: options.outWidth;
				// E.g. 4000x3000 gives be 4000 and sampleSize 2.778, so the target is 1440x1080. A
				// 1000x800 image gives 0.69, clamped to 1, so its size is kept.
				float sampleSize = be / 1440.0f;
				if (sampleSize < 1.0f) {
					sampleSize = 1.0f;
				}
				int screenW = (int) (options.outWidth / sampleSize);
				int screenH = (int) (options.outHeight / sampleSize);
				saveBitmap = Bitmap.createBitmap(screenW, screenH,
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(saveBitmap);
				Paint paint = new Paint();
				paint.setDither(true);
				//从文件读取图像
				BitmapFactory.Options options2 = new BitmapFactory.Options();// 创建一个默认的option
				// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for
				// the full-size decode.
				options2.inPreferredConfig = Bitmap.Config.RGB_565;
				options2.inPurgeable = true;
				options2.inInputShareable = true;
				InputStream is = new FileInputStream(new File(originPath));
				srcBitmap = BitmapFactory.decodeStream(is, null, options2);// 得到bitmap
				is.close();
				// Scaling happens only when shrinking, so the bitmap drawn at 0,0 matches the
				// canvas size.
				if (sampleSize > 1.0f) {//压缩，因为第一次解析的是原图大小，所以要压缩
					srcBitmap = Bitmap.createScaledBitmap(srcBitmap,
							screenW, screenH, true);
				}
				canvas.drawBitmap(srcBitmap, 0, 0, paint);//将图片画到canvas上
				if (srcBitmap != null) {
					if (!srcBitmap.isRecycled()) {
						srcBitmap.recycle();
						System.gc();
					}
				}

			// 文本画笔
				final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
				textPaint.setTextSize(42);
				textPaint.setTypeface(Typeface.DEFAULT);
				textPaint.setColor(Color.parseColor("#F0F8FF"));
				textPaint.setShadowLayer(3,1,1,Color.DKGRAY);

				String takeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new java.util.Date());
				Paint.FontMetrics fm = textPaint.getFontMetrics();
				// Line height in pixels, used both for the band height and for the gaps between
				// text lines.
				int fontH=(int) Math.ceil(fm.descent - fm.ascent);
				Paint shaderpaint = new Paint();
			//渐变
				shaderpaint.setShader(new LinearGradient(screenW/2, 0, screenW/2, 50 + 10 + 2 *fontH  + 60, Color.parseColor("#33000000"),    Color.parseColor("#00FFFFFF"), Shader.TileMode.MIRROR));
				canvas.drawRect(0, 0, (float)
						screenW ,50 + 10 + 2 *fontH  + 60, shaderpaint);
				// Text baselines start at y 50. With a fix, longitude is at 50, latitude at 50 +
				// fontH + 5, and the time one more line below; without one, the time is at 50 +
				// fontH + 5.
				int currentSpace = 50;
				// mLoc is set by onReceiveLocation on the location callback; until the first fix
				// it is null and only the time is drawn.
				if(mLoc!=null){
					canvas.drawText("经度:"+Util.getDoubleFiveSuffix(mLoc.getLongitude()), 15,currentSpace , textPaint);
					currentSpace += fontH +5;
					canvas.drawText("纬度:"+Util.getDoubleFiveSuffix(mLoc.getLatitude()), 15,currentSpace , textPaint);
				}

				canvas.drawText(takeDate, 15, currentSpace + fontH + 5, textPaint);

				// 保存加水印后的图片
				String fileName = getFileName(type);
				fileURL = fileDic + File.separator + fileName;
				buf = new BufferedOutputStream(new FileOutputStream(fileURL));
				// Quality is 100 / sampleSize capped at 80: sampleSize 1 gives 100, capped to 80;
				// 2.778 gives 36.
				int fileQuality = (int) (100f / sampleSize);
				fileQuality = fileQuality > 80 ? 80 : fileQuality;
				saveBitmap.compress(Bitmap.CompressFormat.JPEG, fileQuality,
						buf);
				buf.flush();

				  if(saveBitmap!=null){
					if(!saveBitmap.isRecycled()){
						saveBitmap.recycle();
						System.gc();
						saveBitmap=null;
					}
			    }
				item.setTakeDate(takeDate);
				item.setItemName(fileName);
				item.setFileURl(fileURL);
				item.setStatus(1);
				// The thumbnail path, not the bitmap, is what the adapter shows in photo mode, so
				// the thumbnail is saved under yet another timestamped name.
				bit = ImageUtil
						.createThumbnail(fileURL, Util.dip2px(context, 80));
				if (bit != null) {
					String htumbNailFileName = getFileName(type);
					String thumbURL = fileDic + File.separator
							+ htumbNailFileName;
					ImageUtil.saveMyBitmap(bit, fileDic,
							htumbNailFileName);
					bit.recycle();
					bit = null;
					item.setThumbURl(thumbURL);
				    System.gc();
				}

			} catch (Exception e) {
				// Any failure is logged and the row is still returned; fields set before the
				// failure stay set.
				e.printStackTrace();
			} finally {
				if (buf != null) {
					try {
						buf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bit != null) {
					bit.recycle();
				}
				if (saveBitmap != null) {
					if (!saveBitmap.isRecycled()) {
						saveBitmap.recycle();
						System.gc();
						saveBitmap = null;
					}
				}
				System.gc();
			}
			return item;
		}

		@Override
		protected void onPostExecute(UploadItem result) {
			super.onPostExecute(result);
			// The list is redrawn only when a thumbnail path exists, which is what makes the photo
			// row show as filled.
			if (result != null && !TextUtils.isEmpty(result.getThumbURl())) {
				uploadDataAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Builds rows from uploadItems: the thumbnail comes from the thumbnail file (photos) or the
	 * in-memory bitmap (videos), and the status text comes from the item's status.
	 */
	public class UploadDataAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mcontext;

		public UploadDataAdapter(Context context) {
			mcontext = context;
			inflater = LayoutInflater.from(mcontext);

		}

		@Override
		public int getCount() {
			if (uploadItems == null || uploadItems.isEmpty()) {
				return 0;
			}
			return uploadItems.size();
		}

		@Override
		public UploadItem getItem(int position) {
			return uploadItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is made on each call, but for recycled views it is replaced by the one
			// stored in the tag.
			ViewHodler viewHolder = new ViewHodler();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.upoad_list_item, null);
				viewHolder.descriptionTV = (TextView) convertView
						.findViewById(R.id.descriptionTV);
				viewHolder.statusTV = (TextView) convertView
						.findViewById(R.id.statusTV);
				viewHolder.thumbIV = (ImageView) convertView
						.findViewById(R.id.thumbIV);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			UploadItem item = getItem(position);
			// Once a file is set, the thumbnail tap is cleared so the file can't be swapped;
			// without a thumbnail the tap reopens the choice dialog.
			if (item.getStatus() > 0) {

				switch (type) {
				case 0:
					if (!TextUtils.isEmpty(item.getThumbURl())) {
						// The thumbnail file is decoded again on every bind of a photo row.
						Bitmap facePic = BitmapFactory.decodeFile(
								item.getThumbURl(), null);
						viewHolder.thumbIV.setImageBitmap(facePic);
						viewHolder.thumbIV.setOnClickListener(null);
					} else {
						viewHolder.thumbIV
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										showChoiceDiaglog(position);
									}
								});
						viewHolder.thumbIV
								.setBackgroundResource(R.drawable.add_img);
					}
					break;
				case 1:
					if (item.getThumbBitmap() != null) {
						Bitmap facePic = item.getThumbBitmap();
						viewHolder.thumbIV.setImageBitmap(facePic);
						viewHolder.thumbIV.setOnClickListener(null);
					} else {
						viewHolder.thumbIV
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										showChoiceDiaglog(position);
									}
								});
						viewHolder.thumbIV
								.setBackgroundResource(R.drawable.add_img);
					}
					break;
				default:
					break;
				}
				// Status 1 is waiting, 2 is failed, 3 is done; other values leave the previous
				// text of a recycled view.
				switch (item.getStatus()) {
				case 1:
					viewHolder.statusTV.setText("等待上传");
					break;
				case 2:
					viewHolder.statusTV.setText("上传失败");
					break;
				case 3:
					viewHolder.statusTV.setText("上传完成");
					break;
				default:
					break;
				}
			} else {
				// Rows with status 0 or less show the add image and open the choice dialog on tap.
				viewHolder.thumbIV.setImageResource((R.drawable.add_img));
				viewHolder.statusTV.setText("请上传");
				viewHolder.thumbIV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showChoiceDiaglog(position);
					}
				});
			}
			viewHolder.descriptionTV.setText(item.getFileDescribe());
			return convertView;
		}

		public class ViewHodler {
			public TextView descriptionTV;
			public TextView statusTV;
			public ImageView thumbIV;
		}
	}

	/**
	 * Uploads rows in list order on a background thread. Each file is the raw request body, with
	 * metadata JSON in headers. The reply's "result" string is decrypted by Des3Util into JSON;
	 * result 0 with a non-empty body.fileUrl marks the row 3, and anything else marks it 2.
	 */
	private class FileUploadTask extends AsyncTask<Void, String, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPostExecute calls removeDialog(2) once the loop ends.
			showProgress(null, "正在获取数据...", null, null, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			UploadItem item = null;
			try {
				int count = uploadItems.size();
				for (int i = 0; i < count; i++) {
					item = uploadItems.get(i);
					String fileServerUrl = "";
					// Rows without a file path send nothing but still publish progress with an
					// empty string.
					if (!TextUtils.isEmpty(item.getFileURl())) {
						DefaultHttpClient client = null;
						try {
							JSONObject body = new JSONObject();
							body.put("platform", "0");
							body.put("staff_id", mDataSource.getSuserId());
							body.put("session_id", mDataSource.getSessionId());

							JSONObject fileInfo = new JSONObject();
							String itemName = item.getItemName();
							// The name is split at its first dot: "a.jpg" gives fileName "a" and
							// fileSuffix "jpg". A name with no dot makes substring(0, -1) throw,
							// which the catch below turns into status 2.
							fileInfo.put("fileName",
									itemName.substring(0, itemName.indexOf(".")));
							fileInfo.put(
									"fileSuffix",
									itemName.substring(itemName
											.indexOf(".") + 1));
							// The base URL is extended with the current ticket and an app-login
							// flag.
							String url = MobliePlatform_GlobalVariable.UPLOAD_RES_MEDIA + "&ticket="+DataSource.getTicket()+"&isAppLogin=true";
							HttpPost httpPost = new HttpPost(url);
							HttpParams httpParams = new BasicHttpParams();
							HttpProtocolParams.setUserAgent(httpParams, "IResource");

							httpPost.setParams(httpParams);
							httpPost.setHeader("Charset", "utf-8");
							httpPost.setHeader("Content-Type",
									"binary/octet-stream");
							httpPost.setHeader("User-Agent", "IResource");
							// Account data and file metadata travel as the "body" and "fileInfo"
							// headers, because the request body is the file itself.
							httpPost.setHeader("body", body.toString());
							httpPost.setHeader("fileInfo", fileInfo.toString());
							httpPost.setHeader("session_id",
									mDataSource.getSessionId());

							FileEntity reqEntity = new FileEntity(new File(
									item.getFileURl()), "binary/octet-stream");
							httpPost.setEntity(reqEntity);
							client = new DefaultHttpClient();
							HttpResponse response = client.execute(httpPost);
							HttpEntity resEntity;
							// Any status other than 200 marks the row failed without reading the
							// body.
							if (response.getStatusLine().getStatusCode() == 200) {
								resEntity = response.getEntity();
								InputStream is = resEntity.getContent();
								String result03 = Utilities
										.convertStreamToString(is);
								is.close();
								JSONObject job = new JSONObject(result03);
								String resultCtx = Des3Util
										.decryptTransportResponse(job
												.getString("result"));
								JSONObject json = new JSONObject(resultCtx);
								if (json.getInt("result") == 0) {
									job = json.getJSONObject("body");
									fileServerUrl = job.getString("fileUrl");
									try {
										Log.e("uploadFile", fileServerUrl
												+ "");
										if (TextUtils.isEmpty(fileServerUrl)) {
											item.setStatus(2);
										} else {
											item.setFileServerURL(fileServerUrl);
											item.setStatus(3);
										}
									} catch (Exception e) {
										e.printStackTrace();
										item.setStatus(2);
									}
								} else {
									item.setStatus(2);
								}
							} else {
								item.setStatus(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
							item.setStatus(2);
						} finally {
							if (client != null) {
								// A new client is made for each file, so its connections are shut
								// down here even when the post failed.
								client.getConnectionManager().shutdown();
							}
						}
					}
					// Progress is published once per row so onProgressUpdate can redraw the list
					// on the UI thread as statuses change.
					publishProgress(fileServerUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An error outside the per-file catch ends the loop; only the row being handled
				// then is marked failed.
				if (item != null) {
					item.setStatus(2);
					publishProgress("");
				}
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			uploadDataAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			removeDialog(2);
		}
	}
	
	/**
	 * 百度地图
	 */
	private LocationClient mLocationClient;
	@Override
	public void onReceiveLocation(BDLocation loc) {
		if(loc==null){
			return;
		}
		this.mLoc = loc;
	}
	private BDLocation mLoc;

}

/*
 * Shows a staff member's profile, filled from the launching intent's extras, and lets the user
 * edit the phone number and email and change the avatar. The title bar's right-hand text toggles
 * edit mode; on "完成" the fields are validated and an update is sent through the inherited
 * sendRequest, which builds its payload with getRequestContent and delivers the reply to
 * parseResponse. The avatar goes from a popup to the camera or gallery, then to the system crop
 * activity, then to setPicToView. That method saves the bitmap and starts a worker thread that
 * posts the file. On success the worker sends a second request carrying the returned file URL, and
 * a main-thread handler dismisses the shared progress dialog. The locally stored avatar is
 * reloaded on every resume.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.CircleImageView;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.util.upordown.FileUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.widget.SelectPicPopupWindow;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

/**
 * 个人信息界面
 * 
 */
public class PersonInfoActivity extends MyManagerActivity implements View.OnClickListener {

	private static final String TAG = PersonInfoActivity.class.getSimpleName();

	/** 头部左侧按钮 */
	private LinearLayout navBack;
	/** 头部标题 */
	private TextView txtTitle;

	/** 头部右侧按钮 */
	private TextView txtRight;

	/** 切换头像布局块 */
	private RelativeLayout change_head_image_Rline;

	/**
	 * Shows the local avatar file or a default icon; tapping it opens HeadImageShowerActivity.
	 */
	private CircleImageView avatarImg;

	/** 用于修改头像的菜单栏布局 */
	private SelectPicPopupWindow menuWindow;

	private Context mContext;

	/** 个人头像 */
	public static final int TYPE_UPLOAD_HEAD_IMAGE = 3001;

	/**
	 * Serves both as the SharedPreferences file name and as the key inside it.
	 */
	public static final String SHARED_HEAD_PHOTO_URL = "headPhotoUrl";

	/** 头像的网络路径 */
	private String headPhotoUrl;

	/** 本地上传头像的地址 */
	private String localPath;

	/** 上传后服务器返回的头像地址 */
	private String uploadFileUrl;

	/** 本地下载文件的地址 */
	private String downloadFileUrl;

	/** 前往拍照和相册选取图片 */
	private static final int REQUESTCODE_TAKE = 1, REQUESTCODE_PICK = 0,
			REQUESTCODE_CUTTING = 2;

	/** 手机号码 */
	private EditText material_phoneNum;

	/** 员工姓名 */
	private TextView material_personName;

	/** 电子邮箱 */
	private EditText material_Email;

	/** 所属部门 */
	private TextView material_department;

	/** 状态 */
	private TextView material_status;

	/** 员工编码 */
	private TextView material_staffNum;
	/** 登录按钮 */
	private Button loginBtn;

	/** 头像存放文件夹 */
	private static final String DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	private static final String IMAGE_FILE_DIR = "MoblieFrameWork"
			+ File.separator + "headPhoto";
	private String imgUrl = "";
	private String resultStr = "";
	/**
	 * Built from the user id when the activity instance is created, e.g. id 1001 gives "1001.jpg";
	 * used as the saved file name and split at its first dot into fileName and fileSuffix for the
	 * upload.
	 */
	private String imageName = DataSource.getInstance().getSuserId() + ".jpg";// 头像名称
	private DataSource mDataSource = DataSource.getInstance();

	/**
	 * The camera writes its output here in the external storage root; onActivityResult rebuilds
	 * the same path from a literal, so both must change together.
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";

	/**
	 * Accepts 11 digits starting 13x, 15x except 154, or 180/185-189; e.g. "13812345678" matches,
	 * "14012345678" does not.
	 */
	private static final String REGEX_PHONE = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

	private static final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

	/**
	 * Mode value passed to sendRequest; it must differ from TYPE_UPLOAD_HEAD_IMAGE because both
	 * are dispatched by the same switches in getRequestContent and parseResponse.
	 */
	private static final int UPDATE_STAFFINFO = 3;// 更新用户信息

	/**
	 * Static, so it is shared by all instances; it is created in setPicToView before the upload
	 * thread starts, which keeps the handler from dismissing a dialog that does not exist yet.
	 */
	private static ProgressDialog pd;

	/*************************** 方法 ***************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		// Set before any popup or dialog is created, since those use mContext rather than this.
		mContext = this;

		initTitle();
		// Runs after setContentView so every findViewById lookup resolves.
		initControls();
	}

	private void initTitle() {

		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtRight = (TextView) findViewById(R.id.right_textview);

		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtRight.setVisibility(View.VISIBLE);

		txtTitle.setText("个人信息");

		navBack.setOnClickListener(this);
		txtRight.setOnClickListener(this);

	}

	/**
	 * Views are looked up first because initPersonData and initHeadPhoto write into them at the
	 * end.
	 */
	private void initControls() {
		avatarImg = (CircleImageView) findViewById(R.id.avatarImg);
		change_head_image_Rline = (RelativeLayout) findViewById(R.id.change_head_image_Rline);

		material_personName = (TextView) findViewById(R.id.material_personName);
		material_department = (TextView) findViewById(R.id.material_department);
		material_status = (TextView) findViewById(R.id.material_status);
		material_staffNum = (TextView) findViewById(R.id.material_staffNum);
		material_phoneNum = (EditText) findViewById(R.id.material_phoneNum);
		material_Email = (EditText) findViewById(R.id.material_Email);

		change_head_image_Rline.setOnClickListener(this);
		avatarImg.setOnClickListener(this);

		initPersonData();
		initHeadPhoto();

	}

	/**
	 * 个人信息数据加载
	 */
	private void initPersonData() {
		// The launching intent must carry extras; with none, getExtras returns null and the
		// getString calls below throw.
		Bundle bundle = this.getIntent().getExtras();

		material_personName.setText(bundle.getString("personName"));
		material_department.setText(bundle.getString("department"));
		material_status.setText(bundle.getString("status"));
		material_staffNum.setText(bundle.getString("staffNumber"));
		material_phoneNum.setText(bundle.getString("phoneNumber"));
		material_Email.setText(bundle.getString("Email"));

		// The IME "next" action enables the email field and moves focus to it; any other action
		// falls back to the default handling by returning false.
		material_phoneNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					material_Email.setEnabled(true);
					material_Email.requestFocus();
					return true;
				} else
					return false;

			}
		});

	}

	/**
	 * 加载头像
	 */
	public void initHeadPhoto() {
		// The avatar is looked up by the same user-id file name in StaticData.HEAD_IMAGE_DIR.
		File userHeadFile = new File(StaticData.HEAD_IMAGE_DIR, imageName);

		Log.e("imageName", imageName + "   ");
		Log.e("userHeadFile ----->>>>", "" + userHeadFile.getPath());
		// With no saved file, the bundled user_icon is shown instead.
		if (!userHeadFile.exists()) {
			avatarImg.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));

		} else {
			String filename = userHeadFile.getPath();

			BitmapDrawable avatardrawable = new BitmapDrawable(filename);
			avatarImg.setImageDrawable(avatardrawable);
		}

	}

	@Override
	public void onBackPressed() {

		// Back returns RESULT_OK with an empty intent, the same result the navBack button gives.
		Intent resultData = new Intent();

		setResult(RESULT_OK, resultData);

		finish();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navBack) {
			Intent resultData = new Intent();
			setResult(RESULT_OK, resultData);

			finish();
		} else if (id == R.id.avatarImg) {
			startActivity(new Intent(this, HeadImageShowerActivity.class));

		} else if (id == R.id.change_head_image_Rline) {

			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(
					(View) PersonInfoActivity.this.findViewById(R.id.mainLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

		} else if (id == R.id.right_textview) {
			// The right-hand text is the edit state: "编辑" means read-only, "完成" means editing, and
			// parseResponse sets it back to "编辑" after the update reply.
			String txt = txtRight.getText().toString();
			if ("编辑".equals(txt)) {
				txtRight.setText("完成");
				material_phoneNum.setEnabled(true);
				material_phoneNum.requestFocus();
				material_Email.setEnabled(true);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Toggles the soft keyboard so the user can type into the focused phone field at
				// once.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else if ("完成".equals(txt)) {

				String phoneStr = material_phoneNum.getText().toString();
				String emailStr = material_Email.getText().toString();
				// An empty phone number is accepted; only non-empty input must match REGEX_PHONE.
				if (!"".equals(phoneStr)) {// 如果不为空则必须符合正则表达式

					if (!isPhone(phoneStr)) {
						showToast("请输入正确的联系电话");
						return;
					}

				}

				// The non-short-circuit & evaluates isEmail even for empty input, but an empty
				// email still passes because the first operand is false.
				if (!"".equals(emailStr) & !isEmail(emailStr)) {
					showToast("请输入正确的电子邮箱");
					return;
				}
				// Fields are locked before the request, so edits made while it is in flight cannot
				// diverge from what was sent.
				material_phoneNum.setEnabled(false);
				material_Email.setEnabled(false);
				// getRequestContent turns UPDATE_STAFFINFO into the staff-info update request.
				sendRequest(this, UPDATE_STAFFINFO, 0);

			}

		}

	}

	// 为弹出窗口实现监听类
	private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {

		public void onClick(View v) {
		
			menuWindow.dismiss();
			int id = v.getId();
			if (id == R.id.takePhotoBtn) {// 拍照
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The full-size photo is written to the external storage root instead of being
				// returned in the result intent.
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), IMAGE_FILE_NAME));
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(openCameraIntent, REQUESTCODE_TAKE);
			} else if (id == R.id.pickPhotoBtn) {// 相册

				// ACTION_PICK on the external images table returns the chosen image's content URI
				// in data.getData().
				Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, null);
				pickPhotoIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(pickPhotoIntent, REQUESTCODE_PICK);
			}
		}

	};

	/**
	 * 是否是手机号码
	 * 
	 * @param mobiles
	 * @return
	 */
	private boolean isPhone(String mobiles) {

		Pattern pattern = Pattern.compile(REGEX_PHONE);
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	/**
	 * 是否是电子邮箱
	 * 
	 * @param email
	 * @return
	 */

	private boolean isEmail(String email) {

		Pattern pattern = Pattern.compile(REGEX_EMAIL);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * 设置头像
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is checked only for the camera. A pick that returns no data throws a NullPointerException on
		// data.getData(), and the catch turns that into a no-op.
		switch (requestCode) {
		// 如果是直接从相册获取
		case REQUESTCODE_PICK:
			try {
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		// 如果是调用相机拍照时
		case REQUESTCODE_TAKE:
			// A cancelled capture leaves the old avatarImage.jpg untouched and skips cropping.
			if (resultCode == RESULT_OK) {
				// Must match IMAGE_FILE_NAME in the external storage root, where the camera intent
				// wrote its output.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/avatarImage.jpg");
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		// 取得裁剪后的图片
		case REQUESTCODE_CUTTING:
			// A cancelled crop returns no data, so the avatar stays as it was.
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 300x300, with return-data true so the bitmap comes back
		// under the "data" extra that setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The cropped bitmap is read from the result extras, not from a file.
			Bitmap photo = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(null, photo);
			avatarImg.setImageDrawable(drawable);
			// The saved path becomes localPath, which the upload runnable reads and which handler
			// message 1 reloads.
			localPath = FileUtil.saveFile(mContext, imageName, photo);
			Log.e("localPath", localPath + "");

			// pd is static and is dismissed by handler message 0 after a successful upload, or by
			// message 2 when the upload throws.
			pd = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");
			new Thread(uploadImageRunnable).start();// 开启子线程上传文件
		}
	}

	@Override
	public String getRequestContent(int mode) {
		// Unknown modes yield an empty request string.
		String request = "";
		switch (mode) {
		case UPDATE_STAFFINFO:
			// The request is the endpoint prefix followed directly by the JSON text, with no
			// separator added here.
			request = MobliePlatform_GlobalVariable.UPDATE_STAFFINFO
					+ getUpdateUserinfoJson();
			break;
		case TYPE_UPLOAD_HEAD_IMAGE:
			request = MobliePlatform_GlobalVariable.UPLOAD_HEAD_IMAGE_ANDROID
					+ getUploadHeadImageJson();
			break;
		default:
			break;
		}
		return request;
	}

	/**
	 * Sends the current field text, so empty phone or email strings are sent as empty values; on a
	 * JSON error an empty string is returned and logged.
	 */
	private String getUpdateUserinfoJson() {

		try {
			JSONObject root = new JSONObject();
			JSONObject body = new JSONObject();

			body.put("staffId", DataSource.getInstance().getSuserId());
			body.put("phoneNo", material_phoneNum.getText().toString());
			body.put("email", material_Email.getText().toString());

			root.put("body", body);
			root.put("session_id", DataSource.getInstance().getSessionId());
			return root.toString();
		} catch (Exception e) {

			Log.d(TAG, "getUpdateUserinfoJson", e);
			return "";
		}

	}

	/**
	 * 上传头像
	 * 
	 * @return
	 */
	public String getUploadHeadImageJson() {
		// uploadFileUrl is set by the upload runnable just before it sends TYPE_UPLOAD_HEAD_IMAGE,
		// so the body carries the URL the server has just returned.
		try {
			JSONObject root = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("image_url",uploadFileUrl);
			body.put("staff_id", DataSource.getInstance().getSuserId());
			// This request sends platform "2", while the file upload header sends "0".
			body.put("platform", "2");
			root.put("body", body);
			root.put("session_id", DataSource.getInstance().getSessionId());
			return root.toString();
		} catch (Exception e) {
			Log.d(TAG, "getUploadHeadImageJson", e);
			return "";
		}

	}

	@Override
	public boolean parseResponse(int mode, String result) {
		// Removes managed dialog id 2 first, so it goes away even when the superclass consumes the
		// response.
		removeDialog(2);
		// The superclass sees every response first; only when it returns false are the modes below
		// handled.
		if (super.parseResponse(mode, result))
			return true;
		switch (mode) {

		case UPDATE_STAFFINFO:
			try {

				// Resets the toggle text; the fields were already disabled before the request was
				// sent.
				txtRight.setText("编辑");

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case TYPE_UPLOAD_HEAD_IMAGE:
			try {

				parseUploadHeadImage(mode, result);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

		// Both return paths give true.
		return true;
	}

	/**
	 * 解析上传头像的返回地址
	 * 
	 * @param result
	 */
	private void parseUploadHeadImage(int mode, String result) {
		// The "result" string is only logged; the URL saved is the uploadFileUrl from the upload
		// thread. If "result" is missing, getString throws and nothing is saved.
		try {
			JSONObject jsonResult = new JSONObject(result);
			String is = jsonResult.getString("result");
			Log.e("上传头像地址返回结果", is + " ");
			SaveHeadPhotoUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SaveHeadPhotoUrl() {
		SharedPreferences preferences = getSharedPreferences(
				SHARED_HEAD_PHOTO_URL, 0);
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		editor.putString(SHARED_HEAD_PHOTO_URL, uploadFileUrl);
		// 提交修改
		editor.commit();

	}

	/**
	 * 在SD卡上创建文件夹
	 * 
	 * @param dirName
	 * @return
	 */
	public File createDirOnSDCard(String dirName) {
		// Returns the File whether or not mkdirs created anything; e.g. dirName "a" gives the
		// external root followed by "/a/".
		File dir = new File(DIR + File.separator + dirName + File.separator);
		Log.d("createDirOnSDCard", DIR + File.separator + dirName
				+ File.separator);
		dir.mkdirs();
		return dir;
	}

	/**
	 * Built during construction on the main thread, so messages sent from the upload thread are
	 * handled on the UI thread, where pd and the views can be touched.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 上传成功显示按钮
				pd.dismiss();
				// Marks the result as OK for the caller after a successful upload.
				PersonInfoActivity.this.setResult(RESULT_OK);
				break;
			case 2:
				pd.dismiss();
				showToast("头像上传失败");
				break;
			case 1:
				// Reloads the avatar from the freshly saved localPath.
				BitmapDrawable avatardrawable = new BitmapDrawable(localPath);
				avatarImg.setImageDrawable(avatardrawable);
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	// 开启线程上传图片
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			// A Looper is prepared on this worker thread and looped at the end; a quit posted just
			// before the loop ends it once the messages already queued have been handled.
			Looper.prepare();
			// 得到要上传的文件
			if (!TextUtils.isEmpty(localPath)) {
				try {
					JSONObject obj1 = new JSONObject();
					obj1.put("platform", "0");
					obj1.put("staff_id", mDataSource.getSuserId());
					obj1.put("session_id", mDataSource.getSessionId());

					JSONObject obj2 = new JSONObject();
					// Uses the first dot, so "1001.jpg" gives fileName "1001" and fileSuffix
					// "jpg".
					obj2.put("fileName", imageName.substring(0,
							imageName.indexOf(".")));
					obj2.put("fileSuffix",
							imageName.substring(imageName.indexOf(".") + 1));

					// 存放服务器返回结果
					String path = MobliePlatform_GlobalVariable.UPLOAD_RES_MEDIA
							+ "&ticket="
							+ DataSource.getTicket()
							+ "&isAppLogin=true";
					HttpPost httppost = new HttpPost(path);
					BasicHttpParams httpParameters = new BasicHttpParams();
					HttpProtocolParams.setUserAgent(httpParameters, "IResource");
					httppost.setParams(httpParameters);
					httppost.setHeader("Charset", "utf-8");
					httppost.setHeader("Content-Type", "binary/octet-stream");
					httppost.setHeader("User-Agent", "IResource");
					// Upload metadata travels in headers because the request body is the raw file
					// bytes.
					httppost.setHeader("body", obj1.toString());
					httppost.setHeader("fileInfo", obj2.toString());
					httppost.setHeader("session_id", mDataSource.getSessionId());
					File file = new File(localPath);
					FileEntity fileEntity = new FileEntity(file,
							"binary/octet-stream");
					httppost.setEntity(fileEntity);
					// 执行http请求
					HttpResponse response = new DefaultHttpClient()
							.execute(httppost);
					// 确认请求执行成功
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

						// The reply is wrapped: the outer JSON's "result" string is decrypted by
						// Des3Util into inner JSON, whose integer "result" of 0 means success.
						String result = Utilities.convertStreamToString(response.getEntity().getContent());
						JSONObject mresult = new JSONObject(result);
						result = mresult.getString("result");

						// 解密
						result = Des3Util.decryptTransportResponse(result);
						JSONObject object = new JSONObject(result);

						int resultMsg = object.getInt("result");

						if (resultMsg == 0) {
							JSONObject body = object.getJSONObject("body");
							// Saved in the field so getUploadHeadImageJson and SaveHeadPhotoUrl
							// can use it later.
							uploadFileUrl = body.getString("fileUrl");
							Log.e("uploadFile", "" + uploadFileUrl);
							if (!TextUtils.isEmpty(uploadFileUrl)) {
								
								// Registers the uploaded URL through the normal request path,
								// called here from the worker thread.
								sendRequest(PersonInfoActivity.this, TYPE_UPLOAD_HEAD_IMAGE,
										0);
								
								// Queued after sendRequest returns, so the dialog is dismissed
								// once that call has finished.
								handler.sendEmptyMessage(0);
								

							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during the upload or while parsing the reply dismisses the
					// dialog through message 2 and shows a toast.
					handler.sendEmptyMessage(2);
				}
			}
			// This Handler binds to the worker thread's own looper, so the quit runs on this
			// thread.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Looper.myLooper().quit();
				}
			});
			Looper.loop();
		}
	};

	/*
	 * 加载本地图片
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the avatar from disk, e.g. after returning from the crop or the image viewer.
		initHeadPhoto();
	}

}

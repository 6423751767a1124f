/*
 * Runs the settings screen: a title bar with a back button, rows that open other screens, and a
 * photo row that picks an image from the gallery and uploads it. onActivityResult resolves the
 * picked Uri to a file path through MediaStore, stores the path and the file name in fields, and
 * then calls sendRequest with the photo-upload type and the file. getRequestContent reads the
 * stored name to build the upload's extra parameters, so it depends on onActivityResult having set
 * that name first. parseResponse accepts every reply without reading it.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.http.HttpThread;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.ui.GestureActivity;
import com.welvitor.android.platform_manager.ui.InitActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends MyManagerActivity implements View.OnClickListener {
	// 标题栏资源
	private TextView txtTitle;
	private LinearLayout navBack;
	// 控件资源
	private LinearLayout exit_LinearLayout;
	private LinearLayout aboutMe_LinearLayout;
	private LinearLayout leadPage_LinearLayout;
	private LinearLayout Help_LinearLayout;
	private LinearLayout gesture_LinearLayout, photo ;
	
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private int IMAGE_OPEN = 1;
	/**
	 * Set by onActivityResult from the picked image and read by getRequestContent when the upload
	 * parameters are built.
	 */
	private String filePath , flieName; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 必须先于setContentView
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// 标题
		initTitle();
		// 初始化控件资源
		initView();
	}

	/**
	 * 组拼请求json
	 */
	private String photoUpJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("session_id", DataSource.getInstance().getSessionId());
			json.put("user-agent", "IResource");
			String strImg = "{\"fileName\":\"abc.jpg\",\"fileSuffix\":\"jpg\"}";
			json.put("fileInfo", strImg);
			
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 初始化控件资源
	 */
	private void initView() {
		exit_LinearLayout = (LinearLayout) findViewById(R.id.exit_linearLayout);
		aboutMe_LinearLayout = (LinearLayout) findViewById(R.id.aboutMe_linearLayout);
		leadPage_LinearLayout = (LinearLayout) findViewById(R.id.leadPage_linearLayout);
		Help_LinearLayout = (LinearLayout) findViewById(R.id.help_linearLayout);
		gesture_LinearLayout = (LinearLayout) findViewById(R.id.gesture_linearLayout);

		exit_LinearLayout.setOnClickListener(this);
		aboutMe_LinearLayout.setOnClickListener(this);
		leadPage_LinearLayout.setOnClickListener(this);
		Help_LinearLayout.setOnClickListener(this);
		gesture_LinearLayout.setOnClickListener(this);
		
		photo = (LinearLayout) findViewById(R.id.photo);
		photo.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("设置");
		// The back button shares this activity's onClick, where it simply finishes the screen.
		navBack.setOnClickListener(this);
	}

	/**
	 * 设置界面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBack:
			// 标题栏返回按钮
			finish();
			break;
		case R.id.exit_linearLayout: {
			// 退出登陆
			Intent intent = new Intent(SettingActivity.this, ExittingActivity.class);
			Utilities.startSingleActivity(intent, this);
		}
			break;
		case R.id.aboutMe_linearLayout: {
			// 关于我们
			Intent intent = new Intent(SettingActivity.this, AboutMeActivity.class);
			Utilities.startSingleActivity(intent, this);
		}
			break;
		case R.id.leadPage_linearLayout: {
			// 引导业
			Intent intent = new Intent(this, InitActivity.class);
			// 替换initActivity的传值，引导页用的_
			intent.putExtra("ISABOUTMETO", true);
			Utilities.startSingleActivity(intent, this);
		}
			break;
		case R.id.photo: {
			// Opens the system image picker on external storage; the chosen image comes back
			// through onActivityResult with requestCode IMAGE_OPEN.
			Intent intent = new Intent(Intent.ACTION_PICK,  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, IMAGE_OPEN);
		}
			break;
		case R.id.gesture_linearLayout: {
			// 手势密码
			Intent intent = new Intent(this, GestureActivity.class);
			Utilities.startSingleActivity(intent, this);
		}
			break;
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves filePath and flieName unchanged and sends no upload.
		if (resultCode == RESULT_OK) {
			try {
				// 如果是直接从相册获取
				if (requestCode == IMAGE_OPEN) {
					Uri imageFileUri = data.getData();
					// 通过URI获取文件声明
					String[] pro = { MediaStore.Images.Media.DATA };
					// managedQuery ties the cursor to this activity's lifecycle, so it is not
					// closed here.
					Cursor cursor = this.managedQuery(imageFileUri, pro, null,null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					// The DATA column holds the file-system path of the picked image, read from
					// the cursor's first row.
					filePath = cursor.getString(column_index);
					int filePos = filePath.lastIndexOf("/");
					// The name is everything after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
					// "a.jpg"; a path with no slash gives index -1 and so keeps the whole path.
					flieName = filePath.substring(filePos + 1, filePath.length());
					File file = new File(filePath);

					// Sends the file as an upload under HttpThread.TYPE_PHOTO_UPLOAD; the extra
					// parameters for it come from getRequestContent.
					this.sendRequest(this, HttpThread.TYPE_PHOTO_UPLOAD, "http://10.45.28.86:8080/mobile-framework/mobapp/mobile.spr?method=photoUpload", file, 0);
				}
                 } catch (Exception e) {
				
                	 // Any failure, such as a missing Uri, an empty cursor or a request error, is
                	 // printed and shown to the user.
                	 e.printStackTrace();
                	 Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
				
	}
    }

    @Override
    public boolean parseResponse(int requestId, String responseJson) {
    	
		// Every reply, including the upload's, counts as handled; nothing is parsed, and the user
		// gets no success message.
		return true;
	}
	
	/**
	 * Extra parameters for the upload: session_id, fileInfo (the chosen file's name and suffix) as a
	 * JSON string, and body as a JSON string of the signed-in staff_id, platform and image_url
	 * serialized by JsonUtil.
	 */
	@Override
	public HashMap<String, String> getRequestContent() {

		HashMap<String, String> extParams = new HashMap<String, String>();
		HashMap<String, String> hm = new HashMap<String, String>();
		extParams.put("session_id", DataSource.getInstance().getSessionId());
		extParams.put("user-agent", "IResource");
		HashMap<String, String> img = new HashMap<String, String>();
		img.put("fileName", flieName);
		// The suffix is the text after the last dot, e.g. "a.b.jpg" gives "jpg"; a name with no
		// dot gives index -1, so the whole name becomes the suffix.
		img.put("fileSuffix", flieName.substring(flieName.lastIndexOf(".") + 1));
		extParams.put("fileInfo", JsonUtil.toJson(img));
		hm.put("staff_id", DataSource.getInstance().getSuserId());
		hm.put("platform", "2");
		// image_url is sent empty, and platform is the fixed value "2".
		hm.put("image_url", "");
		String bodyJson = JsonUtil.toJson(hm);
		extParams.put("body", bodyJson);
		return extParams;
	}

}

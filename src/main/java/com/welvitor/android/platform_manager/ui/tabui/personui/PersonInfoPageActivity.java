/*
 * Shows the signed-in user's profile tab: it binds the rows and their click handlers, shows an
 * avatar from a local file named after the user id, and requests the profile from the server at
 * once. getRequestContent builds that request, and parseResponse passes successful replies to
 * parsePersonInformation. That method fills personDataMap, and initData then copies the values
 * into the views, StaticData.name and the DataSource job id. Tapping the info row either requests
 * again, while personDataMap is still null, or opens PersonInfoActivity for a result, and an OK
 * result reloads the data. The other rows open their screens through
 * Utilities.startSingleActivity, and onResume reloads the avatar.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.GestureActivity;
import com.welvitor.android.platform_manager.ui.MyToDoPageActivity;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.PersonOrDepartmentFragmentActivity;
import com.welvitor.android.platform_manager.ui.enters.LabelPrintActivity;
import com.welvitor.android.platform_manager.ui.enters.ResSearchActivity;
import com.welvitor.android.platform_manager.ui.gis.LocationCorrectActivity;
import com.welvitor.android.platform_manager.ui.myattention.MyAttentionFragmentActivity;
import com.welvitor.android.platform_manager.ui.portgraft.GraftMainActivity;
import com.welvitor.android.platform_manager.ui.qr_code.GenerationActivity;
import com.welvitor.android.platform_manager.ui.tabui.personui.maillist.MailListActivity;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;
import com.welvitor.android.platform_manager.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonInfoPageActivity extends MyManagerActivity implements View.OnClickListener {
	private static final String TAG = "PersonInfoPageActivity";
	// 个人账户信息
	private TextView personName, department, staffNumber, status, menPoint;
	private TextView txtTitle;
	private ImageView navBack, user_head_image;
	/**
	 * Computed once, when the activity instance is created, from the user id held by DataSource at
	 * that moment; an id of 1001 gives "1001.jpg" inside StaticData.HEAD_IMAGE_DIR.
	 */
	private String imageName = DataSource.getInstance().getSuserId() + ".jpg";
	private LinearLayout personInfo_linearLayout1, gesture_linearLayout1, setting_linearLayout1, hang_user_book,
			hang_user_info, qr_codeLinearLayout, webview;

	private LinearLayout maililist_linearlayout;
	private LinearLayout officemap_linearlayout;
	private LinearLayout about_us_linearlayout;
	private LinearLayout myattention_linearlayout;
	private LinearLayout mytodo_linearlayout;

	// 网络请求--------------------------------------------------------------------
	// 个人信息请求
	private static final int TYPE_PERSON_INFORMATION = 11;
	/**
	 * Request code for opening PersonInfoActivity, matched in onActivityResult to decide whether
	 * to reload.
	 */
	private static final int PERSON_INFO = 1;
	/**
	 * Stays null until a reply with result "000" is parsed; onClick uses null to mean the data has
	 * not arrived yet.
	 */
	private Map<String, String> personDataMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info_page);

		// Views must be bound before requestData, because initData writes into these TextViews
		// when the reply is parsed.
		initView();
		initTitle();
		requestData();

	}

	/**
	 * 初始化资源
	 */
	private void initView() {
		// 取得资源
		personInfo_linearLayout1 = (LinearLayout) findViewById(R.id.personInfo_linearLayout);
		personName = (TextView) findViewById(R.id.personName);
		department = (TextView) findViewById(R.id.department);
		staffNumber = (TextView) findViewById(R.id.staffNumber);
		status = (TextView) findViewById(R.id.status);
		menPoint = (TextView) findViewById(R.id.menPoint);
		gesture_linearLayout1 = (LinearLayout) findViewById(R.id.gesture_linearLayout);
		setting_linearLayout1 = (LinearLayout) findViewById(R.id.setteing_linearlayout);
		hang_user_book = (LinearLayout) findViewById(R.id.hang_user_book);
		hang_user_info = (LinearLayout) findViewById(R.id.hang_user_info);
		user_head_image = (ImageView) findViewById(R.id.user_head_image);
		// 通讯录
		maililist_linearlayout = (LinearLayout) findViewById(R.id.maililist_linearlayout);
		// 离线地图
		officemap_linearlayout = (LinearLayout) findViewById(R.id.offline_map);
		// 关于我们
		about_us_linearlayout = (LinearLayout) findViewById(R.id.about_us_linearlayout);
		// 我的关注
		myattention_linearlayout = (LinearLayout) findViewById(R.id.myattention_linearlayout);
		// 我的待办
		mytodo_linearlayout = (LinearLayout) findViewById(R.id.mytodo_linearlayout);

		// 监听器注册
		gesture_linearLayout1.setOnClickListener(this);
		setting_linearLayout1.setOnClickListener(this);
		personInfo_linearLayout1.setOnClickListener(this);
		maililist_linearlayout.setOnClickListener(this);
		officemap_linearlayout.setOnClickListener(this);
		about_us_linearlayout.setOnClickListener(this);
		myattention_linearlayout.setOnClickListener(this);
		mytodo_linearlayout.setOnClickListener(this);
		hang_user_book.setOnClickListener(this);
		hang_user_info.setOnClickListener(this);
		// 二维码
		qr_codeLinearLayout = (LinearLayout) findViewById(R.id.qr_code);
		qr_codeLinearLayout.setOnClickListener(this);
		
		// The field is reused, so from here on it holds the choose_person row; the qr_code row
		// keeps the listener set just above, because the listener belongs to the view and not to
		// the field.
		qr_codeLinearLayout = (LinearLayout) findViewById(R.id.choose_person);
		qr_codeLinearLayout.setOnClickListener(this);//人员选择
		
		webview = (LinearLayout) findViewById(R.id.webview);
		webview.setOnClickListener(this);
		// 头像
		initHeadPhoto();
	}

	/**
	 * Called from initView and again from onResume, so an avatar file that appears while another
	 * screen is open shows on return. Without the file, the bundled user_icon is used.
	 */
	public void initHeadPhoto() {
		// 头像显示，没有本地文件则用默认图标
		File userHeadFile = new File(StaticData.HEAD_IMAGE_DIR, imageName);
		Log.e("userHeadFile ----->>>>", "" + userHeadFile.getPath());
		if (userHeadFile.exists()) {
			String path = userHeadFile.getPath();
			// The constructor decodes the image from the file path each time, so a replaced file
			// is picked up on the next call.
			BitmapDrawable bm = new BitmapDrawable(path);
			user_head_image.setImageDrawable(bm);
		} else {
			user_head_image.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
		}
	}

	/**
	 * 标题
	 */
	private void initTitle() {
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("我的");
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// 请求数据
		sendRequest(this, TYPE_PERSON_INFORMATION, 0);
	}

	@Override
	public String getRequestContent(int requestId) {
		// 个人信息请求
		if (requestId == TYPE_PERSON_INFORMATION) {
			// The request string is the base constant followed directly by the JSON text; any
			// other request id yields an empty string.
			return MobliePlatform_GlobalVariable.PERSONAL_INFORMATION + getPersonImformationJson();

		}
		return "";
	}

	/**
	 * 组拼请求参数
	 * 
	 * @return
	 */
	public String getPersonImformationJson() {
		// Wraps the call data in a "body" object next to the session id. If building the JSON
		// throws, the method returns "", and the request then carries only the base constant.
		try {
			JSONObject body = new JSONObject();
			body.put("staffId", DataSource.getInstance().getSuserId());// 人员Id
			body.put("interfaceName", "ResWebService");// 接口名
			body.put("menthedName", "selectWorkGroup");// 接口方法名
			JSONObject obj = new JSONObject();
			obj.put("session_id", DataSource.getInstance().getSessionId());
			obj.put("body", body);

			return obj.toString();
		} catch (Exception ex) {
			Log.d(TAG, "getImsiLoginJson", ex);
		}
		return "";
	}

	/**
	 * 解析请求结果
	 */
	@Override
	public boolean parseResponse(int requestId, String responseJson) {
		// Dismisses the managed dialog with id 2 before any other check, so it closes on the
		// network-failure path as well as the success path.
		this.removeDialog(2);
		// 父类解析前判断网络状况,有code码就是网络失败
		if (super.parseResponse(requestId, responseJson)) {
			return true;
		}
		// 个人信息返回
		if (requestId == TYPE_PERSON_INFORMATION) {
			try {
				parsePersonInformation(requestId, responseJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reports every reply as handled, including ones for other request ids and ones whose
		// parsing failed.
		return true;
	}

	/**
	 * 解析个人信息
	 */
	private void parsePersonInformation(int requestId, String responseJson) {
		try {

			JSONObject json = new JSONObject(responseJson);
			// Only result "000" updates anything; any other code leaves the views and
			// personDataMap as they were, and a reply with no "result" key throws and is caught
			// below.
			if (json.getString("result").equals("000")) {
				// A response without a body throws here and the catch below swallows it, before
				// personDataMap is replaced, so the previous data stays in place.
				JSONObject body = json.getJSONObject("body");
				// 信息
				personDataMap = new HashMap<String, String>();
				// optString with "" as the default means every key in the map is present and
				// non-null after a successful parse, even when the server leaves a field out.
				personDataMap.put("MONTH_TOTAL", body.optString("MONTH_TOTAL", ""));
				personDataMap.put("PHONE_NO", body.optString("PHONE_NO", ""));
				personDataMap.put("JOBNUMBER", body.optString("JOBNUMBER", ""));
				personDataMap.put("STAR_LEVLE", body.optString("STAR_LEVLE", ""));
				personDataMap.put("MEM_POINT", body.optString("MEM_POINT", ""));
				personDataMap.put("WORKGROUP", body.optString("WORKGROUP", ""));
				// The server's NAME is stored under STAFF_NAME, and TITLE is stored under STATUS
				// just below; the keys read later use these names.
				personDataMap.put("STAFF_NAME", body.optString("NAME", ""));
				personDataMap.put("EMAIL", body.optString("EMAIL", ""));
				personDataMap.put("PASS_RATE", body.optString("PASS_RATE", ""));
				personDataMap.put("DEPARTMENT", body.optString("DEPARTMENT", ""));
				personDataMap.put("CHECK_SCORE", body.optString("CHECK_SCORE", ""));
				personDataMap.put("STATUS", body.optString("TITLE", ""));
				personDataMap.put("DEAL_RATE", body.optString("DEAL_RATE", ""));
				initData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		personName.setText(personDataMap.get("STAFF_NAME"));
		// Writes into shared static and singleton state, so other screens see the name and job
		// number once this reply is parsed.
		StaticData.name = personDataMap.get("STAFF_NAME");
		department.setText("(" + personDataMap.get("DEPARTMENT") + ")");
		staffNumber.setText(personDataMap.get("JOBNUMBER"));
		DataSource.getInstance().setJobId(personDataMap.get("JOBNUMBER"));
		// An empty phone number leaves the status TextView unchanged; this view shows the phone
		// number, not the STATUS entry.
		if (!TextUtils.isEmpty(personDataMap.get("PHONE_NO"))) {
			String pNumber = personDataMap.get("PHONE_NO");
			boolean isMobileNum = Utils.isMobileNum(pNumber);
			if (isMobileNum) {
				// 隐藏手机号中间四位
				String newPhone = pNumber.substring(0, 3) + "****"
						+ pNumber.substring(7, pNumber.length());
				status.setText(newPhone);
			} else {
				status.setText(pNumber);
			}
		}

		// The MEM_POINT value is shown as is, and is "" when the server did not send it.
		menPoint.setText(personDataMap.get("MEM_POINT"));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personInfo_linearLayout:
			// 信息
			// 加载进度条
			if (personDataMap == null) {
				showProgress(null, "正在获取数据...", null, null, true);
				sendRequest(this, TYPE_PERSON_INFORMATION, 0);
			} else {
				// Passes the parsed values as string extras and waits for a result under
				// PERSON_INFO, so an edit made there can trigger a reload.
				Intent intent = new Intent(this, PersonInfoActivity.class);
				Bundle bundle = new Bundle();
				// 返回进入个人信息界面
				bundle.putString("personName", personDataMap.get("STAFF_NAME"));
				bundle.putString("department", personDataMap.get("DEPARTMENT"));
				bundle.putString("status", personDataMap.get("STATUS"));
				bundle.putString("staffNumber", personDataMap.get("JOBNUMBER"));
				bundle.putString("phoneNumber", personDataMap.get("PHONE_NO"));
				bundle.putString("Email", personDataMap.get("EMAIL"));
				intent.putExtras(bundle);
				this.startActivityForResult(intent, PERSON_INFO);
			}
			break;
		case R.id.setteing_linearlayout:
			// 设置
			Intent settingIntent = new Intent(this, LabelPrintActivity.class);
			Utilities.startSingleActivity(settingIntent, this);
			break;
		case R.id.gesture_linearLayout:
			// 手势密码
			Intent gestureIntent = new Intent(this, GestureActivity.class);
			Utilities.startSingleActivity(gestureIntent, this);
			break;
		case R.id.qr_code:
			// 二维码
			Intent qr_code = new Intent(this, GenerationActivity.class);
			Utilities.startSingleActivity(qr_code, this);
			break;
		case R.id.webview:
			// 网页
			Intent webview = new Intent(this, MainActivity.class);
			Utilities.startSingleActivity(webview, this);
			break;
		case R.id.maililist_linearlayout:
			// 通讯录
			Intent maillistintent = new Intent(this, MailListActivity.class);
			Utilities.startSingleActivity(maillistintent, this);
			break;
		case R.id.offline_map:
			// 离线地图
			Intent offlinemap = new Intent(this, GISMapDownloadActivity.class);
			Utilities.startSingleActivity(offlinemap, this);
			break;
		case R.id.about_us_linearlayout:
			// 关于我们
			Intent aboutus = new Intent(this, ResSearchActivity.class);
			Utilities.startSingleActivity(aboutus, this);
			break;
		// Reached through the row that was stored in qr_codeLinearLayout when that field was
		// reused in initView.
		case R.id.choose_person:
			//人员选择
			Intent shuangguang=new Intent(this,PersonOrDepartmentFragmentActivity.class);
			Utilities.startSingleActivity(shuangguang, this);
			break;
		case R.id.myattention_linearlayout:
			// 我的关注
			Intent myattention = new Intent(this, MyAttentionFragmentActivity.class);
			Utilities.startSingleActivity(myattention, this);
			break;
		case R.id.mytodo_linearlayout:
			// 我的待办
			Intent mytodo = new Intent(this, MyToDoPageActivity.class);
			Utilities.startSingleActivity(mytodo, this);
			break;
		case R.id.hang_user_book:
			// 我的挂表
			Intent user_book = new Intent(this, GraftMainActivity.class);
			Utilities.startSingleActivity(user_book, this);
			break;
		case R.id.hang_user_info:
			//电子地图标点
			Intent user_info=new Intent(this,LocationCorrectActivity.class);
			Utilities.startSingleActivity(user_info, this);
			break;
		}
	}

	/**
	 * 返回时执行的动作
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 更新人员信息
		if (resultCode == RESULT_OK) {
			// Only an OK result from the PERSON_INFO screen sends a new profile request; cancelled
			// results and other request codes change nothing here.
			if (requestCode == PERSON_INFO) {
				// 重新加载个人信息
				requestData();
			}
		}
		// The parent class receives every result after the reload check, whichever code it
		// carries.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// Refreshes the avatar each time the tab returns to the foreground.
		super.onResume();
		// 头像显示
		initHeadPhoto();
	}

}

/*
 * Home screen that fills its grids, lists and carousel from server replies and a local ACache, and
 * keeps the user's current region in MobliePlatform_GlobalVariable. On creation it first shows
 * cached app and resource data. Cached entries are decrypted with Des3Util and DES3_KEY unless
 * they are already plain JSON. It then restores or picks the region and sends one request per
 * section. Each request id passed to sendRequest has a case in getRequestContent, which builds its
 * payload, and a case in parseResponse, which parses the reply, rebinds an adapter and re-encrypts
 * some replies into the cache for the next start. Clicks open region choice, search, QR scanning,
 * cards and messages. A scanned code comes back through success and ends in a web page.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.activity.MipcaActivityCapture;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.interfacelist.QR_codeCallBack;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.util.sharedpreferencesInTwoAppUtil;
import com.welvitor.android.frameworkbaseproject.widget.PhotoPlayInturnView;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.MyWorkOrderListAdapter;
import com.welvitor.android.platform_manager.adapter.allAppAdapter;
import com.welvitor.android.platform_manager.adapter.allCheckAdapter;
import com.welvitor.android.platform_manager.adapter.cardAdapt;
import com.welvitor.android.platform_manager.commondto.CardInfoBean;
import com.welvitor.android.platform_manager.commondto.ChildAppInfo;
import com.welvitor.android.platform_manager.commondto.PhotoInfoDto;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.interfacelist.MessagePushCallBack;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;
import com.welvitor.android.platform_manager.util.ACache;
import com.welvitor.android.platform_manager.util.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageActivity extends MyManagerActivity implements
		QR_codeCallBack,MessagePushCallBack {

	private static final String TAG = HomePageActivity.class.getSimpleName();
	// 本地缓存加解密密钥
	private static final String DES3_KEY = "REPLACE_WITH_24CHAR_KEY!";
	private LinearLayout ll_area, add_linearLayout;
	private LinearLayout bottom_card_manager, bottom_addcard_line;
	private TextView tv_area;
	private TextView  waitsTextView;
	private ImageView redPoint, QR_Code_Imageview,addCardImage,more_order_img,manager_card;
	private ViewPager viewPager;
	private GridView allAPP_GridView, allcheck_GridView;
	private ListView mytodo_ListView, Card_ListView;
	private List<String> textList;
	private List imageIntList;
	private EditText home_search_edittext;
	// 图片实体类对象
	private List<PhotoInfoDto> photoInfoDtoList = new ArrayList<PhotoInfoDto>();
	/**
	 * Rebuilt from scratch by parseGetApp and by a quick-entry result in onActivityResult. In both
	 * cases it ends with a synthetic "全部应用" entry that the app grid shows last.
	 */
	private List<ChildAppInfo> childAppInfoList;
	/**
	 * Only getPhotoListJson reads the session through this field; the other payload builders call
	 * DataSource.getInstance() directly.
	 */
	private DataSource mDataSource = DataSource.getInstance();
	// QR结果
	private String qrCodeStr = "";
	private ScrollView scrolView;
	/**
	 * Request ids for sendRequest. getRequestContent and parseResponse both switch on these
	 * values, so each must stay distinct, and a new id needs a case in both.
	 */
	private static final int GET_PHOTO_LIST_INT = 1;
	private static final int GET_FUNCTION_LIST_INT = 2;
	private static final int GET_MYTODO_LIST_INT = 3;
	private static final int GET_MYTO_SUM_INT = 4;
	private static final int GET_CARD_LIST_INT = 5;
	private static final int GET_RES_BY_QRCODE = 6;
	private static final int GET_REGIONID = 7;
	private static final int GET_DISTRICTBYCITY = 8;
	private static final int GET_PROVINCELIST = 9;
	private static final int GET_CITYBYPROVINCE = 10;
	private static final int GET_CHECKGRIDVIEW = 11;
	private static final int GET_RES_SEARCH02 = 12;
	// 轮播控件实体类
	private PhotoPlayInturnView photoPlayInturnView = null;
	private MyWorkOrderListAdapter mytodoadapter;
	private allAppAdapter allappAdapter;
	private allCheckAdapter allcheckAdapter;
	private List<Map<String, String>> mytodoHashMapList;
	/**
	 * Paging window sent by myOrderRequestJson. jsonMyOrderListParser overwrites both with the
	 * startCount and endCount the server returns, so any later list request sends those values
	 * instead of "1" and "3".
	 */
	private String startCount = "1";
	private String endCount = "3";
	private static OnMoreOrderImgClickListener ImgClickListener;
	/**
	 * Created in loadingLocalData. That method runs first in initData because parseGetApp,
	 * parseCheckList, parseGetPhotList and the two to-do parsers all write into this cache.
	 */
	private ACache mCache;
	public static final String SAFE_HOME_CACHE = "safecache";

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. For the
	 * quick-entry code, only resultCode 1 carries a new app selection.
	 */
	public static int REQUEST_CODE_FOR_ADD_CARD = 12;
	public static int REQUEST_CODE_FOR_CARD_MANAGER = 13;
	public static int REQUEST_CODE_FOR_PROVINCE_SELECT = 14;
	public static int REQUEST_CODE_FOR_QUICK_ENTRY = 11;
	/**
	 * Built by parseGetCardResult and given to cardAdapt. Dojump passes it to
	 * CardManangerActivity. onActivityResult refills this same list object in place rather than
	 * replacing it.
	 */
	private List<CardInfoBean> CardInfoBeanList;
	List<Map<String, String>> CardList;
	private cardAdapt cardAdapter;

	// 扫描定位获取regionId
	private String provinceRegionId;
	private String cityRegionId;
	/**
	 * Index in areaList whose region_name equals locationArea, found when the district reply
	 * arrives. It keeps its previous value, 0 at start, when no entry matches.
	 */
	private int areaSelectPosition = 0;
	/**
	 * Replaced on every GET_DISTRICTBYCITY reply. On success it holds the two fixed entries "全省"
	 * and "全城" followed by the server's districts.
	 */
	private List<HashMap> areaList = new ArrayList<HashMap>();
	/**
	 * Resource categories parsed by parseCheckList and bound to allCheckAdapter. It stays null
	 * until the first parse succeeds.
	 */
	private ArrayList<HashMap<String, String>> checkList;
	private String currentLocationProvince; // 选择的省份
	private String locationCity;
	private String locationArea;
	private String provinceInfo;
	private String locationProvinces;
	public static final String PREFERENCE_NAME = "secrecy";
	private RelativeLayout mMessageEntry;
	/**
	 * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
	 */
	private HomePageReceiver hpr;

	/**
	 * 首页内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		// Makes this activity the global push callback, so changeMessageIcon can show or hide the
		// red dot.
		MobliePlatform_GlobalVariable.messagePushCallBack = this;
		waitsTextView = (TextView) findViewById(R.id.waitsSum);
		waitsTextView.setVisibility(View.VISIBLE);
		// initView must run before initData, because loadingLocalData binds adapters to the grid
		// views and initLocation writes tv_area, and all of these are looked up in initView.
		initView();
		initData();
	}

	/**
	 * 初始化所有View
	 */
	private void initView() {
		// Only looks up views and attaches listeners; it loads no data.
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		tv_area = (TextView) findViewById(R.id.tv_area);
		redPoint = (ImageView) findViewById(R.id.red_point);
		viewPager = (ViewPager) findViewById(R.id.homeViewPage);
		allAPP_GridView = (GridView) findViewById(R.id.allAPP_GridView);
		allcheck_GridView = (GridView) findViewById(R.id.allcheck_GridView);
		mytodo_ListView = (ListView) findViewById(R.id.mytodo_ListView);
		more_order_img = (ImageView) findViewById(R.id.more_order_img);
		home_search_edittext = (EditText) findViewById(R.id.home_search_edittext);
		addCardImage = (ImageView) findViewById(R.id.add_imageview);
		bottom_card_manager = (LinearLayout)findViewById(R.id.bottom_card_manager);
		bottom_addcard_line = (LinearLayout) findViewById(R.id.bottom_addcard_line);

		Card_ListView = (ListView) findViewById(R.id.Card_ListView);
		QR_Code_Imageview = (ImageView) findViewById(R.id.QR_Code_Imageview);
		add_linearLayout = (LinearLayout) findViewById(R.id.add_linearLayout);
		mMessageEntry = (RelativeLayout) findViewById(R.id.messageEntry);

		// Every listener is this activity, and onClick tells the views apart by id. A new
		// clickable view needs both a registration here and a branch there.
		ll_area.setOnClickListener(this);
		more_order_img.setOnClickListener(this);
		mMessageEntry.setOnClickListener(this);
		add_linearLayout.setOnClickListener(this);
		QR_Code_Imageview.setOnClickListener(this);
		home_search_edittext.setOnClickListener(this);
		addCardImage.setOnClickListener(this);
		bottom_card_manager.setOnClickListener(this);
		bottom_addcard_line.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		// 进行本地数据读取
		loadingLocalData();
		// 初始化地点
		initLocation();
		// 图片列表接口
		initPhotoList();
		// 应用列表
		initGridView();
		// 所有资源
		initCheckGridView();
		// 待办列表、待办数与卡片
		initMytodoList();
		// The to-do count and the card list are separate requests, and each reply is parsed on its
		// own in parseResponse.
		initMytodoSum();
		initCardList();
		
		// The receiver is registered after the app request has been sent; it refreshes
		// allappAdapter, which exists only once cached apps have loaded or the app reply has been
		// parsed.
		hpr = new HomePageReceiver();
		IntentFilter filter= new IntentFilter();
		filter.addAction("HOMEPAGE_DOWNLOAD_FINISH");
		registerReceiver(hpr,filter);
	}
	
	/**
	 * On a "HOMEPAGE_DOWNLOAD_FINISH" broadcast it only redraws the existing app grid; it does not
	 * reload the app list.
	 */
	public class HomePageReceiver extends BroadcastReceiver{
		@Override
        public void onReceive(Context context, Intent intent) {
			allappAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the GET_RES_SEARCH02 request. Its payload is built by getResSearchJson with the same
	 * fields as the GET_CHECKGRIDVIEW payload, in a different order.
	 */
	private void getCategoryId(){
		sendRequest(HomePageActivity.this, GET_RES_SEARCH02, 0);
	}
	
	// 加载本地的页面信息
	private void loadingLocalData() {
		// ACache.get needs a Context, so the cache is bound to this activity before any read.
		mCache = ACache.get(HomePageActivity.this);
		photoInfoDtoList = new ArrayList<PhotoInfoDto>();
		mCache.getAsString("photoList");

		// 应用列表数据的获取
		String appString = mCache.getAsString("apps");
		// A cached entry may be plain JSON, which is used as is, or Des3Util ciphertext, which
		// parseGetApp writes and which is decrypted here. If decryption throws, appString keeps
		// the raw ciphertext. parseGetApp then fails inside its own catch, leaving
		// childAppInfoList empty, and the grid is bound to an empty list.
		if (appString != null) {
			if (Utils.isJSON(mCache.getAsString("apps"))) {
				appString = mCache.getAsString("apps");
			} else {
				try {
					appString = Des3Util.decryptWithKey(
							mCache.getAsString("apps"),
							DES3_KEY);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (InvalidKeySpecException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (InvalidAlgorithmParameterException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// On success parseGetApp also re-encrypts the text and writes it back under "apps", so
			// a plain-JSON entry is stored encrypted from then on.
			parseGetApp(appString);
			allappAdapter = new allAppAdapter(this, childAppInfoList,
					 getWidth(), getHeight());
			allAPP_GridView.setAdapter(allappAdapter);
		}

		// 所有选择资源数据的获取
		String checkString = mCache.getAsString("check");
		// Same plain-or-encrypted handling as for "apps", with the key "check".
		if (checkString != null) {
			if (Utils.isJSON(mCache.getAsString("check"))) {
				checkString = mCache.getAsString("check");
			} else {
				try {
					checkString = Des3Util.decryptWithKey(
							mCache.getAsString("check"), DES3_KEY);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (InvalidKeySpecException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (InvalidAlgorithmParameterException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// If parsing fails, checkList keeps its previous value (null on the first run), and
			// the adapter is built with that value.
			parseCheckList(checkString);
			allcheckAdapter = new allCheckAdapter(this, checkList,
					getWidth(), getHeight());
			allcheck_GridView.setAdapter(allcheckAdapter);
		}
	}

	/**
	 * 初始化地点，程序初始化第一个的地点
	 */
	private void initLocation() {
		// The "region_setting" preferences hold the last chosen region of the user in "staffId".
		// The boolean "tag" marks that the values were stored encrypted, and saveRegionSetting
		// always writes the values encrypted and sets "tag" to true.
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("region_setting", Context.MODE_PRIVATE);
		String sysTime = preferences.getString("staffId", "");
		if (!TextUtils.isEmpty(sysTime)) {
			if (preferences.getBoolean("tag", false)) {
				try {
					// If decryption fails, sysTime keeps the stored ciphertext. The user-id
					// comparison below then fails unless the two strings happen to match, and a
					// default region is picked instead.
					sysTime = Des3Util.decryptWithKey(sysTime, DES3_KEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A saved region applies only to the user who saved it; for any other user, or when
			// nothing is saved, giveAreaPower chooses the first permitted region.
			if (sysTime.equals(DataSource.getInstance().getSuserId())) {
				// 本地数据读取
				if (!preferences.getBoolean(
						"tag", false)) {
					MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY = preferences
							.getString("regionName", "");
					MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID = preferences
							.getString("regionId", "");
					MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID = preferences
							.getString("gradeId", "");
					MobliePlatform_GlobalVariable.QY_ID = preferences
							.getString("qyId", "");
					tv_area.setText(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY);
				} else {
					// 进行解密
					try {
						// The values are decrypted in order. If one throws, the values already
						// assigned stay set, the remaining globals keep their old values, and
						// tv_area is not updated.
						MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY = Des3Util
								.decryptWithKey(preferences.getString(
										"regionName", ""),
										DES3_KEY);
						MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID = Des3Util
								.decryptWithKey(preferences.getString(
										"regionId", ""), DES3_KEY);
						MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID = Des3Util
								.decryptWithKey(preferences.getString(
										"gradeId", ""), DES3_KEY);
						MobliePlatform_GlobalVariable.QY_ID = Des3Util
								.decryptWithKey(preferences.getString("qyId",
										""), DES3_KEY);
						tv_area.setText(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (InvalidKeyException e) {
						e.printStackTrace();
					} catch (InvalidKeySpecException e) {
						e.printStackTrace();
					} catch (NoSuchPaddingException e) {
						e.printStackTrace();
					} catch (InvalidAlgorithmParameterException e) {
						e.printStackTrace();
					} catch (BadPaddingException e) {
						e.printStackTrace();
					} catch (IllegalBlockSizeException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

			} else {
				giveAreaPower();
			}
		} else {
			giveAreaPower();
		}
	}

	/**
	 * Takes the first entry of localRegionList, or, if that list is null or empty, the first entry
	 * of countyRegionList. It copies that entry into the globals and persists it. With both lists
	 * empty it only shows a toast and changes nothing.
	 */
	private void giveAreaPower() {
		if (MobliePlatform_GlobalVariable.localRegionList != null
				&& MobliePlatform_GlobalVariable.localRegionList.size() != 0) {
			Map map = MobliePlatform_GlobalVariable.localRegionList.get(0);
			tv_area.setText((CharSequence) map.get("regionName"));
			MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY = (String) map
					.get("regionName");
			MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID = (String) map
					.get("regionId");
			MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID = (String) map
					.get("gradeId");
			MobliePlatform_GlobalVariable.QY_ID = (String) map.get("qyId");
			saveRegionSetting();
		} else if (MobliePlatform_GlobalVariable.countyRegionList != null
				&& MobliePlatform_GlobalVariable.countyRegionList.size() != 0) {
			Map map = MobliePlatform_GlobalVariable.countyRegionList.get(0);
			tv_area.setText((CharSequence) map.get("regionName"));
			MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY = (String) map
					.get("regionName");
			MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID = (String) map
					.get("regionId");
			MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID = (String) map
					.get("gradeId");
			MobliePlatform_GlobalVariable.QY_ID = (String) map.get("qyId");
			saveRegionSetting();
		} else {
			showToast("为了更好的使用，请为该账号分配区域权限");
		}
	}

	/**
	 * Writes the user id and the four region values encrypted, then sets "tag" to true so
	 * initLocation knows to decrypt them. If an encryption throws, the later puts and the "tag"
	 * put are skipped, but commit still saves the puts made before the failure.
	 */
	private void saveRegionSetting() {
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
				"region_setting", Context.MODE_PRIVATE).edit();
		try {
			editor.putString("staffId",
					Des3Util.encryptWithKey(DataSource.getInstance()
							.getSuserId(), DES3_KEY));
			editor.putString("regionName",
					Des3Util.encryptWithKey(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY,
									DES3_KEY));
			editor.putString("regionId",
					Des3Util.encryptWithKey(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID,
									DES3_KEY));
			editor.putString("gradeId",
					Des3Util.encryptWithKey(MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID,
									DES3_KEY));
			editor.putString("qyId",
					Des3Util.encryptWithKey(MobliePlatform_GlobalVariable.QY_ID,
							DES3_KEY));
			editor.putBoolean("tag", true);

		} catch (InvalidKeyException e) {

			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		} catch (InvalidKeySpecException e) {

			e.printStackTrace();
		} catch (NoSuchPaddingException e) {

			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {

			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (BadPaddingException e) {

			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {

			e.printStackTrace();
		}

		// commit writes synchronously, so the region is on disk before onClick or giveAreaPower
		// continues.
		editor.commit();
	}

	/**
	 * Each init method below only sends its request id; the payload comes from getRequestContent,
	 * and the result is handled in parseResponse.
	 */
	private void initPhotoList() {
		sendRequest(this, GET_PHOTO_LIST_INT, 0);
	}

	private void initMytodoList() {
		sendRequest(this, GET_MYTODO_LIST_INT, 0);
	}

	private void initMytodoSum() {
		sendRequest(this, GET_MYTO_SUM_INT, 0);
	}

	private void initGridView() {
		sendRequest(this, GET_FUNCTION_LIST_INT, 0);
	}

	private void initCheckGridView() {
		sendRequest(this, GET_CHECKGRIDVIEW, 0);
	}

	private void initCardList() {
		sendRequest(this, GET_CARD_LIST_INT, 0);
	}

	/**
	 * Creates an image view that fills its parent and stretches the image to both dimensions
	 * (FIT_XY), ignoring its aspect ratio.
	 */
	private ImageView getImageView() {
		ImageView simpleDraweeView = new ImageView(this);
		simpleDraweeView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
		return simpleDraweeView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Switching region needs at least one of the two region lists to be non-null and
		// non-empty. Otherwise a toast is shown and no dialog opens.
		if (id == R.id.ll_area) {
			// 切换地点
			if ((MobliePlatform_GlobalVariable.localRegionList == null || MobliePlatform_GlobalVariable.localRegionList
					.size() == 0)
					&& (MobliePlatform_GlobalVariable.countyRegionList == null || MobliePlatform_GlobalVariable.countyRegionList
							.size() == 0)) {
				showToast("该账号无区域数据");
				return;
			}
			
			AreaChoiceDialog areaChoiceDialog = new AreaChoiceDialog(
					HomePageActivity.this);
			// On selection the chosen area becomes the current setting, is saved, and replaces
			// currentRegion.
			areaChoiceDialog.itemSelectedListener = new AreaChoiceDialog.ItemSelectedListener() {

				@Override
				public void onItemSelected(HashMap<String, String> area) {
					tv_area.setText(area.get("regionName"));
					MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY = area
							.get("regionName");
					MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID = area
							.get("regionId");
					MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID = area
							.get("gradeId");
					MobliePlatform_GlobalVariable.QY_ID = area
							.get("qyId");
					saveRegionSetting();
					// currentRegion is cleared on every selection. It is refilled only when
					// gradeId equals "2000004" and regionId is not empty, so for any other
					// selection it stays empty.
					MobliePlatform_GlobalVariable.currentRegion
							.clear();
					if(MobliePlatform_GlobalVariable.CURRENT_SETTING_GRADE_ID.equals("2000004") &&
							!MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID.equals("")){
						MobliePlatform_GlobalVariable.currentRegion
						.put("regionName", area.get("regionName"));
				MobliePlatform_GlobalVariable.currentRegion
						.put("regionId", area.get("regionId"));
				MobliePlatform_GlobalVariable.currentRegion
						.put("gradeId", area.get("gradeId"));
				MobliePlatform_GlobalVariable.currentRegion.put("qyId",
						area.get("qyId"));
					}
				}
			};
			areaChoiceDialog.show();
		} else if (id == R.id.ll_change) {
			// 切换功能
			showToast("切换");
		} else if (id == R.id.home_search_edittext) {
			// 资源搜索
			if(TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY)){
				// A search needs a current region name, which initLocation, giveAreaPower or the
				// area dialog set.
				showToast("请先选择区域");
				return;
			}
			Intent resourceSearchIntent = new Intent(HomePageActivity.this,
					ResourceSearchActivity.class);
			// The home-page search always starts from this fixed categoryId, and sends
			// isFromHomePage as 0.
			resourceSearchIntent.putExtra("categoryId",
					"00000000-00000000-00000000-00000000");
			resourceSearchIntent.putExtra("isFromHomePage", 0);
			Utilities.startSingleActivity(resourceSearchIntent, HomePageActivity.this);
		} else if (id == R.id.bottom_card_manager) {
			// 点击卡片管理
			Dojump();
		}  else if (id == R.id.bottom_addcard_line) {
			// 添加卡片
			Intent addCardIntent = new Intent(HomePageActivity.this,
					AddCardActivity.class);
			// Started for a result, so that on return onActivityResult requests the card list
			// again.
			startActivityForResult(addCardIntent, REQUEST_CODE_FOR_ADD_CARD);
		} else if (id == R.id.QR_Code_Imageview) {
			// 扫描二维码
			MipcaActivityCapture.setQR_codeCallback(HomePageActivity.this);
			// The scanner reports back through the static callback set just above, which calls
			// success or failure on this activity.
			Intent cameraIntent = new Intent(HomePageActivity.this,
					MipcaActivityCapture.class);
			Utilities.startSingleActivity(cameraIntent, HomePageActivity.this);
		} else if (id == R.id.add_linearLayout) {
			// 点击添加卡片
			Intent addCardIntent = new Intent(HomePageActivity.this,
					AddCardActivity.class);
			startActivityForResult(addCardIntent, REQUEST_CODE_FOR_ADD_CARD);
		} else if (id == R.id.messageEntry) {
			// 点击消息中心
			Intent intent = new Intent(HomePageActivity.this,InstantMessageActivity.class);
			Utilities.startSingleActivity(intent, HomePageActivity.this);
		} else if (id == R.id.more_order_img) {
			// 更多待办
			StaticData.TURN_TO_DAIBAN_PAGE = 1;
            // StaticData.TURN_TO_DAIBAN_PAGE is set to 1 before MyToDoPageActivity is started, so
            // that the flag is already in place when the new screen opens.
            Intent intent = new Intent(HomePageActivity.this, MyToDoPageActivity.class);
            Utilities.startSingleActivity(intent, HomePageActivity.this);
		}
	}

	/**
	 * Passes the current card list as a Serializable extra; it is null if no card reply has been
	 * parsed yet. The manager screen sends its list back under "CardInfoListBack", and
	 * onActivityResult copies that list into CardInfoBeanList.
	 */
	private void Dojump() {
		Intent intent = new Intent(HomePageActivity.this,
                CardManangerActivity.class);
        intent.putExtra("CARD_INFO_BEAN_LIST",
                (Serializable) CardInfoBeanList);
        startActivityForResult(intent,
                REQUEST_CODE_FOR_CARD_MANAGER);
	}

	@Override
	public String getRequestContent(int id) {
		String requestStr = "";
		switch (id) {
		case GET_FUNCTION_LIST_INT:
			// 获取功能列表
			requestStr = MobliePlatform_GlobalVariable.GET_APP + geChildApp();
			break;
		case GET_MYTODO_LIST_INT:
			// 获取代办列表
			requestStr = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST
					+ myOrderRequestJson();
			break;
		case GET_MYTO_SUM_INT:
			// 获取代办总数量
			requestStr = MobliePlatform_GlobalVariable.GET_MYTODO_SUM
					+ myOrderSumRequest();
			break;
		case GET_PHOTO_LIST_INT:
			// 获取图片列表
			requestStr = MobliePlatform_GlobalVariable.GET_POHOT_LIST
					+ getPhotoListJson();
			break;
		case GET_CARD_LIST_INT:
			// 获取主页卡片数据
			requestStr = MobliePlatform_GlobalVariable.GET_ADD_CARD_DATA
					+ getCardListJson();
			break;
		case GET_RES_BY_QRCODE:
			// 通过二维码扫描获取数据
			requestStr = MobliePlatform_GlobalVariable.GET_RES_BY_QRCODE
					+ getResInfoByQRCodeJson();
			break;
		case GET_REGIONID:
		case GET_DISTRICTBYCITY:
		case GET_PROVINCELIST:
		case GET_CITYBYPROVINCE:
			// The four location requests share one address, and getResSearchJson tells them apart
			// by the type and menthedName it puts in the body.
			requestStr = MobliePlatform_GlobalVariable.SELECT_RESBYAREA
					+ getResSearchJson(id);
			break;
		case GET_CHECKGRIDVIEW:
			requestStr = MobliePlatform_GlobalVariable.GETCHECKGRIDVIEW + getResSearchJson(id);
			break;
		case GET_RES_SEARCH02:
			requestStr = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(id);
			break;
		default:
			break;
		}
		return requestStr;
	}

	/**
	 * Every case sets session_id. The location cases nest their fields under "body", while the two
	 * category cases put sysId, searchType and categoryId at the top level. An unknown id yields
	 * "{}", and any exception yields "".
	 */
	private String getResSearchJson(int id) {
		try {
			JSONObject param = new JSONObject();
			JSONObject body = new JSONObject();
			switch (id) {
			case GET_REGIONID:
				param.put("session_id",
						DataSource.getInstance().getSessionId());
				body.put("interfaceName", "ResWebService");
				body.put("type", "1001");
				body.put("menthedName", "getRegionIdByRegionName");
				body.put("regionName", locationCity);
				param.put("body", body);
				break;
			case GET_DISTRICTBYCITY:
				param.put("session_id",
						DataSource.getInstance().getSessionId());
				body.put("interfaceName", "ResWebService");
				body.put("type", "1003");
				body.put("menthedName", "getDistrictByCity");
				// provinceRegionId is filled by the GET_REGIONID reply, which is why parseResponse
				// sends GET_DISTRICTBYCITY only after that reply has been handled.
				body.put("regionId", provinceRegionId);
				param.put("body", body);
				break;
			case GET_PROVINCELIST:
				param.put("session_id",
						DataSource.getInstance().getSessionId());
				body.put("interfaceName", "ResWebService");
				body.put("type", "1004");
				body.put("menthedName", "getProvinceList");
				param.put("body", body);
				break;
			case GET_CITYBYPROVINCE:
				param.put("session_id",
						DataSource.getInstance().getSessionId());
				body.put("interfaceName", "ResWebService");
				body.put("type", "1005");
				body.put("regionId", provinceRegionId);
				body.put("menthedName", "getCityByProvince");
				param.put("body", body);
				break;
			case GET_CHECKGRIDVIEW:
				param.put("sysId",
						"9be3228c-266c-4fc2-94d5-c5aa7c97099c");
				param.put("session_id",
						DataSource.getInstance().getSessionId());
				param.put("searchType", "1002");
				param.put("categoryId", "");
				break;
			case GET_RES_SEARCH02:
				param.put("sysId",
						"9be3228c-266c-4fc2-94d5-c5aa7c97099c");
				param.put("searchType", "1002");
				param.put("categoryId", "");
				param.put("session_id",
						DataSource.getInstance().getSessionId());
				break;
			default:
				break;
			}

			return param.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * qrCodeStr is the scanned text prepared in success; it is sent as "bigCode" in the body.
	 */
	private String getResInfoByQRCodeJson() {
		try {
			JSONObject param = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("bigCode", qrCodeStr);

			param.put("body", body);
			param.put("session_id", DataSource.getInstance().getSessionId());
			return param.toString();
		} catch (Exception e) {
			Log.d(TAG, "getAPPjson", e);
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Asks for this user's apps by staff id and role. queryType is the string "2" here, while
	 * getCardListJson sends the number 2.
	 */
	private String geChildApp() {
		try {
			JSONObject param = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("queryType", "2");
			body.put("staff_id", DataSource.getInstance().getSuserId());
			body.put("device_type", "2");
			body.put("roleId", DataSource.getInstance().getRoleId());
			param.put("body", body);
			param.put("session_id", DataSource.getInstance().getSessionId());
			return param.toString();
		} catch (Exception e) {
			Log.d(TAG, "getAPPjson", e);
			e.printStackTrace();
			return "";
		}
	}

	private String getPhotoListJson() {
		try {
			JSONObject body = new JSONObject();
			JSONObject param = new JSONObject();
			// The server is asked for at most "4" banners; the value is sent as a string.
			body.put("limit", "4");
			param.put("body", body);
			param.put("session_id", mDataSource.getSessionId());
			return param.toString();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "getPhotoListJson", e);
			return "";
		}
	}

	/**
	 * When a ticket exists it is appended to the method address as query parameters, together with
	 * isAppLogin=true. staffId is the fixed "1" here, while myOrderSumRequest sends the user id.
	 */
	private String myOrderRequestJson() {
		try {
			JSONObject param = new JSONObject();
			JSONObject body = new JSONObject();
			if (!TextUtils.isEmpty(DataSource.getTicket())) {
				body.put("method", StaticData.MY_ORDER_ADDRESS + "&ticket="
						+ DataSource.getTicket() + "&isAppLogin=true");
			} else {
				body.put("method", StaticData.MY_ORDER_ADDRESS);
			}
			body.put("staffId", "1");
			body.put("startCount", startCount);
			body.put("endCount", endCount);
			body.put("from", StaticData.MY_WORK_ORDER);
			param.put("body", body);
			param.put("session_id", DataSource.getInstance().getSessionId());
			return param.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private String myOrderSumRequest() {
		try {
			JSONObject param = new JSONObject();
			JSONObject body = new JSONObject();
			if (!TextUtils.isEmpty(DataSource.getTicket())) {
				body.put("method", StaticData.MY_ORDERSUM_ADDRESS + "&ticket="
						+ DataSource.getTicket() + "&isAppLogin=true");
			} else {
				body.put("method", StaticData.MY_ORDERSUM_ADDRESS);
			}
			body.put("staffId", DataSource.getInstance().getSuserId());
			param.put("body", body);
			param.put("session_id", DataSource.getInstance().getSessionId());
			return param.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取卡片列表
	 */
	private String getCardListJson() {
		// Builds the card query for this user and role. On an exception it logs and falls through
		// to return "".
		try {
			JSONObject parameter = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("staff_id", DataSource.getInstance().getSuserId());
			body.put("queryType", 2);
			body.put("roleId", DataSource.getInstance().getRoleId());
			parameter.put("body", body);
			parameter.put("session_id", DataSource.getInstance().getSessionId());
			return parameter.toString();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "getCardListJson", e);
		}
		return "";
	}

	@Override
	public boolean parseResponse(int requestId, String resultStr) {
		removeDialog(2);
		if (super.parseResponse(requestId, resultStr)) {
			return true;
		}
		switch (requestId) {
		case GET_PHOTO_LIST_INT:
			// 解析图片列表
			parseGetPhotList(resultStr);
			// 初始化焦点视图
			initPhotoPlayInturnView();
			break;
		case GET_FUNCTION_LIST_INT:
			// 解析功能列表列表
			parseGetApp(resultStr);
			allappAdapter = new allAppAdapter(this, childAppInfoList,
					 getWidth(), getHeight());
			allAPP_GridView.setAdapter(allappAdapter);
			break;
		case GET_MYTODO_LIST_INT:
			jsonMyOrderListParser(resultStr);
			break;
		case GET_MYTO_SUM_INT:
			jsonMyOrderSum(resultStr);
			break;
		case GET_CARD_LIST_INT:
			// 解析卡片列表接口
			parseGetCardResult(resultStr);
			break;
		case GET_RES_BY_QRCODE:
			// 通过二维码扫描获取数据
			parseGetResByQRCode(resultStr);
			break;
		case GET_REGIONID:
			// GET_DISTRICTBYCITY is sent even when the result is not "000" or the parse throws
			// past that point; in that case provinceRegionId keeps its previous value.
			try {
				JSONObject jsonObject = new JSONObject(resultStr);
				if (jsonObject.getString("result").equals(
						"000")) {
					provinceRegionId = jsonObject.optJSONObject(
							"body").optString("regionId");
				}
				sendRequest(HomePageActivity.this, GET_DISTRICTBYCITY, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GET_DISTRICTBYCITY:
			areaList = new ArrayList<HashMap>();
			try {
				JSONObject jsonObject = new JSONObject(resultStr);
				if (jsonObject.getString("result").equals(
						"000")) {
					// Two fixed entries with an empty region_id come first, so the server's
					// districts start at index 2. For example, with districtList [A, B] and
					// locationArea equal to B, areaSelectPosition becomes 3.
					HashMap hashMap = new HashMap();
					hashMap.put("region_name", "全省");
					hashMap.put("region_id", "");
					areaList.add(hashMap);
					HashMap hashMap1 = new HashMap();
					hashMap1.put("region_name", "全城");
					hashMap1.put("region_id", "");
					areaList.add(hashMap1);
					JSONArray jsonArray = jsonObject.optJSONObject(
							"body").optJSONArray("districtList");
					TypeReference<ArrayList<HashMap>> type = new TypeReference<ArrayList<HashMap>>() {
					};
					List<HashMap> list = JsonUtil.fromJson(
							jsonArray.toString(), type);
					areaList.addAll(list);
				}
				// 找区域
				for (int j = 0; j < areaList.size(); j++) {
					if (areaList.get(j).get("region_name")
							.equals(locationArea)) {
						areaSelectPosition = j;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GET_PROVINCELIST:
			break;
		case GET_CITYBYPROVINCE:
			break;
		case GET_CHECKGRIDVIEW:
			// A new adapter is built each time, even when parseCheckList failed and checkList was
			// not updated.
			parseCheckList(resultStr);
			allcheckAdapter = new allCheckAdapter(this, checkList,
					getWidth(), getHeight());
			allcheck_GridView.setAdapter(allcheckAdapter);
			break;
		case GET_RES_SEARCH02:
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * On result "000" the whole reply is cached encrypted before its content is checked. checkList
	 * is replaced only when info.flag is also "000"; otherwise the server's info.msg is shown as a
	 * toast.
	 */
	public void parseCheckList(String resultStr){	
		try {
			JSONObject jsonObject = new JSONObject(resultStr);
			if(jsonObject.getString("result").equals("000")){
				mCache.put("check",Des3Util.encryptWithKey(resultStr, DES3_KEY));
				if(jsonObject.getJSONObject("info").optString("flag").equals("000")){
					JSONObject jsonBody = jsonObject.getJSONObject("body");
					List list = new ArrayList();
					JSONArray jsonArray = jsonBody.getJSONArray("row");
					for(int i=0;i<jsonArray.length();i++){
						list.add(jsonArray.get(i));
						if("OLT".equals(((JSONObject)jsonArray.get(i)).getString("categoryName"))){
							list.remove(i);
						}
					}
					// The kept rows are wrapped in a new JSONArray and converted by JsonUtil into
					// a list of string maps.
					JSONArray jsonArray1 = new JSONArray(list);
					TypeReference<ArrayList<HashMap<String, String>>> checkType = 
							new TypeReference<ArrayList<HashMap<String,String>>>(){};
					checkList= JsonUtil.fromJson(jsonArray1.toString(), checkType);
				}else{
					showToast(jsonObject.getJSONObject("info").optString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Acts only on result "000" with body.flag 0; flag 0 with no data object makes data.getString
	 * throw, and the catch logs it. A non-zero flag shows a toast asking the user to check the
	 * code.
	 */
	private void parseGetResByQRCode(String resultStr) {
		try {
			JSONObject jsonObject = new JSONObject(resultStr);
			if (jsonObject.getString("result").equals(
					"000")) {
				JSONObject body = jsonObject.optJSONObject("body");
				if (body.getInt("flag") == 0) {
					JSONObject data = body.optJSONObject("data");
					String resTypeId = data.getString("RESTYPEID");
					// A RESTYPEID of "4300" opens MyWebViewActivity with a path appended to
					// getEomsUrl(), passing "WebUrl" and "Title". Any other type opens
					// MainActivity with the extras "title", "RUL", "showResMenu", "resTypeId" and
					// "resId".
					if ("4300".equals(resTypeId)) {
						String resId = data.getString("RESID");
						String resName = data.getString("RESNAME");
						// When RESNAME is empty, a fixed title is used instead.
						String name = TextUtils.isEmpty(resName) ? "工单详情"
								: resName;
						String url = "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=" + DataSource.getInstance().getSuserId() + "&redirectUrl=module/gom/page/phone/woDetail4Phone.jsp?woId="
								+ resId;
						Log.e("工单详情地址",DataSource.getInstance().getEomsUrl() + url);
						Intent intent = new Intent(HomePageActivity.this,
								MyWebViewActivity.class);
						intent.putExtra("WebUrl", DataSource.getInstance().getEomsUrl() + url);
						intent.putExtra("Title", name);
						startActivity(intent);
					} else {
						String resId = data.getString("RESID");
						String resName = data.getString("RESNAME");
						String name = TextUtils.isEmpty(resName) ? "资源详情"
								: resName;
						// String.format fills the three %s in order with resTypeId, resId and the
						// user id. The ticket is appended after formatting, so a ticket containing
						// % does not affect the format.
						String url = String
								.format(DataSource
										.getInstance()
										.getResUrl()
										+ "/resweb/resView.spr?method=forwardResView&resTypeId=%s&resId=%s&staffId=%s",
										resTypeId, resId, DataSource
												.getInstance().getSuserId())
								+ "&isAppLogin=true&ticket="
								+ DataSource.getTicket();

						Intent intent = new Intent(HomePageActivity.this,
								MainActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("RUL", url);
						intent.putExtra("showResMenu", true);
						intent.putExtra("resTypeId", resTypeId);
						intent.putExtra("resId", resId);
						startActivity(intent);
					}

				} else {
					showToast("无查询数据，请确认二维码");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化轮播部分，网上的图片
	 */
	private void initPhotoPlayInturnView() {
		// Runs after each photo reply and sets the view up again from the current
		// photoInfoDtoList. The carousel gets the photo URLs in list order, so a clicked position
		// maps to the same index in photoInfoDtoList.
		photoPlayInturnView = (PhotoPlayInturnView) findViewById(R.id.photoPlayInturnView);
		List list = new ArrayList<>();
		for (int i = 0; i < photoInfoDtoList.size(); i++) {
			list.add(photoInfoDtoList.get(i).getPhotoUrl());
		}
		photoPlayInturnView.setPhotoList(list);
		photoPlayInturnView.setIsCanClick(true);
		photoPlayInturnView.setIsUrl(true);
		photoPlayInturnView.setOnImageViewClick(new PhotoPlayInturnView.OnImageViewClick() {

			@Override
			public void onClick(int position) {
				Intent intent = new Intent(HomePageActivity.this,
						MyWebViewActivity.class);
				intent.putExtra("WebUrl", photoInfoDtoList.get(position)
						.getPageUrl());
				intent.putExtra("Title", photoInfoDtoList.get(position)
						.getPhotoName());
				// The page is opened from GlobalVariable.currentACTIVITY, not from this activity.
				Utilities.startSingleActivity(intent,
						GlobalVariable.currentACTIVITY);
			}
		});
		photoPlayInturnView.initPhoto();
	}

	/**
	 * 解析 APP
	 */
	private void parseGetApp(String resultJson) {
		try {
			// The list is replaced before parsing, so a failed parse leaves it empty, or holding
			// only the entries read before the failure.
			childAppInfoList = new ArrayList<ChildAppInfo>();
			JSONObject jsonJO = new JSONObject(resultJson);
			if (jsonJO.getString("result").equals("000")) {
				// 缓存到本地
				mCache.put("apps",
						Des3Util.encryptWithKey(resultJson, DES3_KEY));
				JSONObject jsonBody = jsonJO.optJSONObject("body");
				if (jsonBody.has("appList")) {
					JSONArray jsonArray = jsonBody.optJSONArray("appList");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject object = jsonArray.optJSONObject(i);
						ChildAppInfo info = new ChildAppInfo();
						info.setAPP_NAME(object.optString("APP_NAME"));
						// MODULE_ID, SELECTED and FORCE_UPDATE are read with getInt, so a missing
						// or non-numeric value throws. The loop then ends, the entries already
						// added are kept, and the trailing "全部应用" entry is not added.
						info.setMODULE_ID(object.getInt("MODULE_ID"));
						info.setVERSION_NAME(object.optString("VERSION_NAME"));
						info.setVERSION_NUMBER(object
								.optString("VERSION_NUMBER"));
						info.setCLASS_NAME(object.optString("OPENCLASSNAME"));
						info.setAPP_CODE(object.optString("APP_CODE"));
						info.setVERSION_ID(object.optString("VERSION_ID"));
						info.setDOWNLOAD_PATH(object
								.optString("DOWNLOAD_PATH"));
						info.setSUB_TYPE(object.optString("SUB_TYPE"));
						info.setDESC_INFO(object.optString("DESC_INFO"));
						// SELECTED sets both the SELECTED flag and SELECTAfter. onActivityResult
						// keeps only the apps whose SELECTAfter is true.
						info.setSELECTED(object.getInt("SELECTED") == 1);
						info.setCREATE_DATE(object.optString("CREATE_DATE"));
						info.setSNAPSHOT_IMG(object.optString("SNAPSHOT_IMG"));
						info.setPACKAGE_NAME(object
								.optString("BUNDLEIDENTIFIER"));
						info.setTYPE(object.optString("TYPE"));
						info.setFORCE_UPDATE(object.getInt("FORCE_UPDATE"));
						info.setICON_IMG(object.optString("ICON_IMG"));
						info.setSELECTAfter(object.getInt("SELECTED") == 1);
						info.setOPEN_TYPE(object.optString("OPENSTATE"));
						if (object.has("URL")) {
							info.setPAGE_URL(object.getString("URL"));
						}
						childAppInfoList.add(info);
					}
				}
				// The "全部应用" entry stores a drawable resource id as text for its icon. It is added
				// on every "000" reply, even when there is no appList, so a successful reply
				// always yields at least one item.
				ChildAppInfo childAppInfo = new ChildAppInfo();
				childAppInfo.setAPP_NAME("全部应用");
				childAppInfo.setICON_IMG(R.drawable.icon_all + "");
				childAppInfoList.add(childAppInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "pareseGetApp()", e);
		}
	}

	private void parseGetPhotList(String resultJson) {
		// The list is cleared in place, so the carousel built by initPhotoPlayInturnView reads
		// whatever this parse manages to add.
		photoInfoDtoList.clear();
		try {
			JSONObject jsonJO = new JSONObject(resultJson);
			if (jsonJO.getString("result").equals("000")) {
				// 把图片列表放进缓存
				mCache.put("photoList",
						Des3Util.encryptWithKey(resultJson, DES3_KEY));
				JSONObject jsonBootyJO = jsonJO.optJSONObject("body");
				if (jsonBootyJO.has("newestBannerList")) {
					JSONArray jsonArray = jsonBootyJO
							.optJSONArray("newestBannerList");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						PhotoInfoDto photoInfoDto = new PhotoInfoDto();
						JSONObject object = jsonArray.optJSONObject(i);
						// WIDGET_ID, PAGE_URL, WIDGET_DESC, WIDGET_NAME and IMG_URL are all
						// required; a missing one throws, which ends the loop but keeps the
						// banners already added.
						photoInfoDto.setId(object.getLong("WIDGET_ID"));
						photoInfoDto.setPageUrl(object.getString("PAGE_URL"));
						photoInfoDto
								.setPhotoDesc(object.getString("WIDGET_DESC"));
						photoInfoDto
								.setPhotoName(object.getString("WIDGET_NAME"));
						photoInfoDto.setPhotoUrl(object.getString("IMG_URL"));
						photoInfoDtoList.add(photoInfoDto);
					}
				}
			} else {
				Toast.makeText(HomePageActivity.this, "获取图片失败",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "parseGetPhotList", e);
		}

	}

	/**
	 * 遍历我的代办任务列表
	 */
	public void jsonMyOrderListParser(String myworkorderstring) {
		// The raw reply is cached without encryption and before it is parsed. No result code is
		// checked: the reply must have a "value" object with startCount, endCount and a "data"
		// array.
		mCache.put("myOrderList", myworkorderstring);
		try {
			JSONObject jsonobject = new JSONObject(myworkorderstring);
			JSONObject newJasondata = jsonobject.optJSONObject("value");
			startCount = newJasondata.getString("startCount");
			endCount = newJasondata.getString("endCount");
			JSONArray jArray = newJasondata.getJSONArray("data");
			mytodoHashMapList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", "gongdan");
				map.put("workOrderId",
						jArray.getJSONObject(i).optString("WO_ID"));
				map.put("workOrderType",
						jArray.getJSONObject(i).optString("ORDER_TYPE_NAME"));
				map.put("jobName", "定单编码：");
				map.put("jobId",
						jArray.getJSONObject(i).optString("INNER_WO_CODE"));
				map.put("attr1Name",
						jArray.getJSONObject(i).optString("ACT_TYPE_NAME")
								+ "：");
				map.put("attr1Detail",
						jArray.getJSONObject(i).optString("ORDER_TITLE"));
				map.put("attr1DetailState",
						jArray.getJSONObject(i).optString("WO_STATE_NAME"));
				map.put("orderState",
						jArray.getJSONObject(i).optString("ORDER_STATE"));
				map.put("attr3Name", "环节名称：");

				map.put("attr3Detail",
						jArray.getJSONObject(i).optString("TACHE_NAME"));
				// Shows the time left until REQ_FIN_DATE rather than the date itself; see
				// dateFormat.
				map.put("attr3Time",
						dateFormat(jArray.getJSONObject(i).optString(
								"REQ_FIN_DATE")));
				map.put("currentOpName",
						jArray.getJSONObject(i).optString("DISP_OBJ_NAME"));// 工单：当前处理岗位
				// An empty ORDER_LEVEL_NAME is shown as "紧急".
				String urgerntType = jArray.getJSONObject(i).optString(
						"ORDER_LEVEL_NAME");
				if (TextUtils.isEmpty(urgerntType)) {
					urgerntType = "紧急";
				}

				map.put("urgentType", urgerntType);
				mytodoHashMapList.add(map);
			}

			mytodoadapter = new MyWorkOrderListAdapter(
					HomePageActivity.this, mytodoHashMapList);
			mytodo_ListView.setAdapter(mytodoadapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将服务返回的时间转化为需要显示的时间
	private String dateFormat(String dateString) {
		// Parses the text in the device time zone and splits (date − now) into days, hours,
		// minutes and seconds. Example: 1 day 2 h 3 min 4 s ahead gives "1天2小时3分4秒". A past date
		// gives a negative duration, and division truncates toward zero: 90 minutes ago gives days
		// 0, hours −1, minutes −30, seconds 0, so "-1小时-30分0秒". Unparseable text returns null.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date nowTime = new Date(System.currentTimeMillis());
		long days = 0;
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		try {
			Date date = df.parse(dateString);
			long duration = date.getTime() - nowTime.getTime();
			days = duration / (1000 * 60 * 60 * 24);
			hours = (duration - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			minutes = (duration - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			seconds = (duration - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
			if (days > 0) {
				return (days + "天") + (hours + "小时") + (minutes + "分")
						+ (seconds + "秒");
			} else {
				return (hours + "小时") + (minutes + "分") + (seconds + "秒");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 
	 * 遍历我的代办任务总数
	 */

	public void jsonMyOrderSum(String myworkordermun) {
		// The raw reply is cached before it is parsed. Counts above 999 are capped, for example
		// 1200 is shown as "999", and a result other than "000" shows "0".
		mCache.put("myOrderSum", myworkordermun);
		try {
			JSONObject jsonObject = new JSONObject(myworkordermun);
			if (jsonObject.getString("result").equals(
					"000")) {
				JSONObject body = jsonObject.optJSONObject("body");
				if (body.getInt("value") > 999) {
					waitsTextView.setText("999");
				} else {
					waitsTextView.setText(body.getString("value"));
				}
			} else {
				waitsTextView.setText("0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 卡券服务
	 * 
	 */
	private void parseGetCardResult(String cardData) {
		// Acts only on result "000" with a widgetList. The card list is replaced before the loop.
		// A missing required field throws before the adapter is rebuilt, leaving CardInfoBeanList
		// partly filled while the old adapter stays bound.
		try {
			JSONObject jsonObject = new JSONObject(cardData);
			if (jsonObject.getString("result").equals(
					"000")) {
				JSONObject body = jsonObject.optJSONObject("body");
				JSONArray widgetList;
				if (body.has("widgetList")) {
					widgetList = body.optJSONArray("widgetList");
					CardInfoBeanList = new ArrayList<CardInfoBean>();
					for (int i = 0; i < widgetList.length(); i++) {
						JSONObject cardInfo = widgetList.optJSONObject(i);
						CardInfoBean cardBean = new CardInfoBean();
						cardBean.setStaffWidgetId(cardInfo
								.getString("STAFF_WIDGET_ID"));
						cardBean.setCardPageUrl(cardInfo.optString("PAGE_URL",
								""));
						cardBean.setCardIconUrl(cardInfo.getString("IMG_URL"));
						cardBean.setCardId(cardInfo.getString("WIDGET_ID"));
						cardBean.setCardTitle(cardInfo.getString("WIDGET_NAME"));
						cardBean.setCardContent((cardInfo
								.getString("WIDGET_DESC")));
						cardBean.setSelected(cardInfo.getString("SELECTED"));
						cardBean.setCardSort(cardInfo.optString("SEQ", ""));

						CardInfoBeanList.add(cardBean);
					}
					// 加载布局，传递消息集合
					initCardWebViewAdapter(CardInfoBeanList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化卡片布局
	 */
	private void initCardWebViewAdapter(List<CardInfoBean> cardInfoList) {
		// A new adapter is bound on every card reply instead of the old one being refreshed.
		cardAdapter = new cardAdapt(HomePageActivity.this,
				cardInfoList);
		Card_ListView.setAdapter(cardAdapter);
	}

	@Override
	public void changeMessageIcon(boolean s) {
		if(s){
				redPoint.setVisibility(View.VISIBLE);
			}else {
				redPoint.setVisibility(View.GONE);
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// With resultCode 1 the quick-entry screen returns the full app list under
			// "CHECK_BOX". Only apps with SELECTAfter true are kept, and the "全部应用" entry is
			// appended again at the end.
			if (requestCode == REQUEST_CODE_FOR_QUICK_ENTRY && resultCode == 1) {
				// 如果是快捷应用返回的数据和参数
				List<ChildAppInfo> mChildAppInfoList = (List<ChildAppInfo>) data
						.getSerializableExtra("CHECK_BOX");
				int numDataSize = mChildAppInfoList.size();
				// childAppInfoList is cleared in place, so it must already exist. If it is null,
				// or data is null, the exception is logged by the catch below and the grid is left
				// as it was.
				childAppInfoList.clear();
				for (int i = 0; i < numDataSize; i++) {
					if (mChildAppInfoList.get(i).getSELECTAfter()) {
						childAppInfoList.add(mChildAppInfoList.get(i));
					}
				}
				// 加上全部
				ChildAppInfo childAppInfo = new ChildAppInfo();
				childAppInfo.setAPP_NAME("全部应用");
				childAppInfo.setICON_IMG(R.drawable.icon_all + "");
				childAppInfoList.add(childAppInfo);
				allappAdapter = new allAppAdapter(HomePageActivity.this,
						childAppInfoList,  getWidth(),
						getHeight());
				allAPP_GridView.setAdapter(allappAdapter);
			} else if (requestCode == REQUEST_CODE_FOR_QUICK_ENTRY) {
				// A quick-entry return with any other result code only redraws the current grid.
				allappAdapter.notifyDataSetChanged();
			} else if (requestCode == REQUEST_CODE_FOR_ADD_CARD) {
				// 如果是添加了卡券返回的数据和参数
				initCardList();
			} else if (requestCode == REQUEST_CODE_FOR_CARD_MANAGER) {
				// 如果是卡券管理返回的数据和参数
				List<CardInfoBean> cardInfoBeanBackList = (List<CardInfoBean>) data
						.getSerializableExtra("CardInfoListBack");
				int numDataSize = cardInfoBeanBackList.size();
				// The returned cards are copied into the existing list object, and the existing
				// cardAdapter is then told its data changed.
				CardInfoBeanList.clear();
				for (int i = 0; i < numDataSize; i++) {

					CardInfoBeanList.add(cardInfoBeanBackList.get(i));
				}

				// 刷新数据
				cardAdapter.notifyDataSetChanged();
			} else if (requestCode == 1) {
				// Request code 1 also only redraws the app grid.
				allappAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "onActivityResult", e);
		}
	}

	/**
	 * The listener is kept in a static field, so it outlives any single instance of this activity.
	 */
	public static void setMoreOrderImgClickListener(OnMoreOrderImgClickListener listener) {
		ImgClickListener = listener;
	}

	public static interface OnMoreOrderImgClickListener {
		void onMoreOrderClick();
	}

	// 二维码
	@Override
	public void success(String information) {
		// An empty scan result only shows a toast; no request is sent.
		qrCodeStr = information;
		if (TextUtils.isEmpty(qrCodeStr)) {
			showToast("无信息，请确认扫描二维码");
		} else {

			// Only the first space is removed. For example, "AB 12 34" becomes "AB12 34".
			qrCodeStr = qrCodeStr.replaceFirst(" ", "");
			// 走接口，拿值
			showProgress(null, "正在获取数据...", null, null, true);
			// The payload is built from qrCodeStr by getResInfoByQRCodeJson, and the reply goes to
			// parseGetResByQRCode.
			sendRequest(HomePageActivity.this, GET_RES_BY_QRCODE, 0);
		}
	}

	@Override
	public void failure() {
		// Called by the scanner through the same callback when it cannot read a code.
		showToast("扫描无法识别，请重新尝试");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The carousel exists only after the first photo reply has been parsed. When it does,
		// message 1 is posted to its handler after 3000 ms.
		if (photoPlayInturnView != null) {
			photoPlayInturnView.mHandler.sendEmptyMessageDelayed(1, 3000);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (photoPlayInturnView != null) {
			photoPlayInturnView.mHandler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData; the receiver must be unregistered before this
		// activity is gone.
		unregisterReceiver(hpr);
	}
	private void setSharedPerencesData(){
		sharedpreferencesInTwoAppUtil.getInstance().setValue(this,
				"APP_NAME", "分享平台111");
	}


}

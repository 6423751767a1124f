/*
 * Shows one of five resource-statistics tables in a swipeable pager, chosen by the integer "type"
 * extra: 0 space, 1 wireless, 2 transmission, 3 collection, 4 core network. onCreate places a
 * cursor image under the selected tab. It then builds five pages from one list layout, each with
 * its own headers, adapter and backing list, and requests data for the current type. Each page
 * change slides the cursor, updates the title and sends a new request, using the page index as
 * request id. That same 0–4 index picks the endpoint in getRequestContent and the list and JSON
 * field names in parseResponse, which refills that page's list.
 */
package com.welvitor.android.platform_manager.ui.resOverview;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Util;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详细专业资源列表
 */
public class ResDetailAcitivity extends MyManagerActivity {

	private static final String TAG = ResDetailAcitivity.class.getSimpleName();

	/**
	 * Index of the page now shown, 0–4. It starts from the intent extra and is overwritten on
	 * every page selection, so it also serves as the request id.
	 */
	private int mResType;

	/**
	 * Supplies the user and session fields that getJson copies into every request.
	 */
	private DataSource mDataSource = DataSource.getInstance();

	private TextView resTypeLabel, timeLabel;
	private ImageView imageView;

	private ViewPager viewPager;
	private View resSpaceView, resWirelessView, resTransmissionView,
			resCollectionView, resCoreNetworkView;
	/**
	 * Five pages in fixed order. A page's position must equal its resource type index, because the
	 * pager position is used directly as type and request id.
	 */
	private List<View> views;
	private int bmpW;// 游标图片宽度
	private float offset = 0;// 偏移量
	/**
	 * Number of tabs the cursor spans when it is centred; matches the five pages added in
	 * initView.
	 */
	private int pagerSize = 5;
	/**
	 * Type at which the cursor matrix was placed. The matrix is never moved again, so page-change
	 * animations are measured relative to this position.
	 */
	private int initPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.resoverview_detail);
		// 获取资源类型
		mResType = getIntent().getIntExtra("type", -1);
		if (mResType == -1)
			finish();
		// 初始化导航线条
		initImageView();
		// initImageView must run first, because the page-change listener built in initView reads
		// offset and bmpW when it is constructed.
		initView();
		showProgress(null, "正在获取数据...", null, null, true);
		// The request id equals the type, so getRequestContent and parseResponse treat it as the
		// page to load.
		sendRequest(this, mResType, 0);
	}

	private void initImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		// Width in pixels of the cursor drawable, which is also the width of one tab slot.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.resoverview_gallery_c).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = Util.dip2px(this, 6.0F);// 间隔
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Left margin that centres five cursor-width slots separated by offset. For example, with
		// screenW 1080, bmpW 100 and offset 12: (1080 − 500 − 48) / 2 = 266.
		float left = (screenW - pagerSize * bmpW - (pagerSize - 1) * offset) / 2;
		// Start of the current type's slot. With the numbers above, type 2 gives 2 × (12 + 100) +
		// 266 = 490.
		float beginX = mResType * (offset + bmpW) + left;// 设置初始位置
		Matrix matrix = new Matrix();
		matrix.postTranslate(beginX, 0);
		// The cursor is placed through its image matrix; later moves are view animations drawn on
		// top of this start position.
		imageView.setImageMatrix(matrix);// 设置动画初始位置
		initPos = mResType;
	}

	private void initView() {
		// 设置title
		TextView label = (TextView) findViewById(R.id.txtTitle);
		label.setText("每日关注");
		label.setVisibility(View.VISIBLE);

		// 返回menu按钮
		View searchView = this.findViewById(R.id.navBack);
		searchView.setOnClickListener(this);
		searchView.setVisibility(View.VISIBLE);
		resTypeLabel = (TextView) findViewById(R.id.resTypeLabel);
		// 获取当前日期
		timeLabel = (TextView) findViewById(R.id.timeLabel);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = format.format(new Date());
		// Shows the device's current local date, not a date taken from any response.
		timeLabel.setText(dateStr);
		// 初始化pagerview
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// All five pages inflate the same layout without a parent; headers and column widths are
		// set per page below.
		resSpaceView = inflater.inflate(R.layout.resoverview_detail_list4, null);// 空间
		resWirelessView = inflater.inflate(R.layout.resoverview_detail_list4,
				null);// 无线
		resTransmissionView = inflater.inflate(
				R.layout.resoverview_detail_list4, null);// 传输
		resCollectionView = inflater.inflate(R.layout.resoverview_detail_list4,
				null);// 集客
		resCoreNetworkView = inflater.inflate(
				R.layout.resoverview_detail_list4, null);// 核心网
		// 将它们添加到集合view中以便传递给adapter
		views.add(resSpaceView);
		views.add(resWirelessView);
		views.add(resTransmissionView);
		views.add(resCollectionView);
		views.add(resCoreNetworkView);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		// Set before the listener is attached, so this jump does not fire onPageSelected and sends
		// no second request beside the one in onCreate.
		viewPager.setCurrentItem(mResType);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 加载五张表格
		// 空间
		{
			TextView txt0 = (TextView) resSpaceView
					.findViewById(R.id.firstHeadLabel);
			txt0.setText("区域");
			txt0 = (TextView) resSpaceView.findViewById(R.id.secondHeadLabel);
			txt0.setText("站点");
			txt0 = (TextView) resSpaceView.findViewById(R.id.threeHeadLabel);
			txt0.setText("机房");
			txt0 = (TextView) resSpaceView.findViewById(R.id.foreHeadLabel);
			txt0.setText("网络资源点");
			ListView lView = (ListView) resSpaceView
					.findViewById(R.id.reslistView);
			// The adapter gets the page index and the list that parseResponse fills for case 0.
			// That list object lives as long as the activity and is only cleared and refilled.
			spaceAdapter = new DataListAdapter(this, 0, spaceList);
			lView.setAdapter(spaceAdapter);
		}
		// 无线
		{
			TextView txt1 = (TextView) resWirelessView
					.findViewById(R.id.firstHeadLabel);
			txt1.setText("区域");
			txt1 = (TextView) resWirelessView.findViewById(R.id.secondHeadLabel);
			txt1.setText("2G");
			txt1 = (TextView) resWirelessView.findViewById(R.id.threeHeadLabel);
			txt1.setText("3G");
			txt1 = (TextView) resWirelessView.findViewById(R.id.foreHeadLabel);
			txt1.setText("4G");
			// Only the fourth header gets zero width with weight 1.0 here; the other wireless
			// headers keep the layout's own parameters.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			txt1.setLayoutParams(param);

			ListView lView = (ListView) resWirelessView
					.findViewById(R.id.reslistView);
			wirelessAdapter = new DataListAdapter(this, 1, wirelessList);
			lView.setAdapter(wirelessAdapter);
		}
		// 传输
		{
			TextView txt2 = (TextView) resTransmissionView
					.findViewById(R.id.firstHeadLabel);
			txt2.setText("区域");
			txt2 = (TextView) resTransmissionView
					.findViewById(R.id.secondHeadLabel);
			txt2.setText("传输网元");
			txt2 = (TextView) resTransmissionView
					.findViewById(R.id.threeHeadLabel);
			txt2.setText("传输电路");
			txt2 = (TextView) resTransmissionView
					.findViewById(R.id.foreHeadLabel);
			txt2.setText("光路");
			// The second and third headers get weight 1.2 and the fourth 1.0, giving the longer
			// transmission captions more room.
			txt2 = (TextView) resTransmissionView
					.findViewById(R.id.secondHeadLabel);
			txt2.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f));
			txt2 = (TextView) resTransmissionView
					.findViewById(R.id.threeHeadLabel);
			txt2.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f));
			txt2 = (TextView) resTransmissionView
					.findViewById(R.id.foreHeadLabel);
			txt2.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

			ListView lView = (ListView) resTransmissionView
					.findViewById(R.id.reslistView);
			transmissionAdapter = new DataListAdapter(this, 2, transmissionList);
			lView.setAdapter(transmissionAdapter);
		}
		// 集客
		{
			TextView txt3 = (TextView) resCollectionView
					.findViewById(R.id.firstHeadLabel);
			txt3.setText("区域");
			txt3 = (TextView) resCollectionView
					.findViewById(R.id.secondHeadLabel);
			txt3.setText("语音");
			txt3 = (TextView) resCollectionView
					.findViewById(R.id.threeHeadLabel);
			txt3.setText("传输");
			txt3 = (TextView) resCollectionView
					.findViewById(R.id.foreHeadLabel);
			txt3.setText("互联网");

			ListView lView = (ListView) resCollectionView
					.findViewById(R.id.reslistView);
			collectionAdapter = new DataListAdapter(this, 3, collectionList);
			lView.setAdapter(collectionAdapter);
		}
		// 核心网
		{
			TextView txt3 = (TextView) resCoreNetworkView
					.findViewById(R.id.firstHeadLabel);
			txt3.setText("区域");
			txt3 = (TextView) resCoreNetworkView
					.findViewById(R.id.secondHeadLabel);
			txt3.setText("MGW");
			txt3 = (TextView) resCoreNetworkView
					.findViewById(R.id.threeHeadLabel);
			txt3.setText("HLR");
			txt3 = (TextView) resCoreNetworkView
					.findViewById(R.id.foreHeadLabel);
			txt3.setText("MSC SERVER");

			ListView lView = (ListView) resCoreNetworkView
					.findViewById(R.id.reslistView);
			coreNetworkAdapter = new DataListAdapter(this, 4, coreNetworkList);
			lView.setAdapter(coreNetworkAdapter);
		}
		// 设置题目
		switch (mResType) {
		case 0:
			resTypeLabel.setText("空间资源统计");
			break;
		case 1:
			resTypeLabel.setText("无线资源统计");
			break;
		case 2:
			resTypeLabel.setText("传输资源统计");
			break;
		case 3:
			resTypeLabel.setText("集客资源统计");
			break;
		case 4:
			resTypeLabel.setText("核心网资源统计");
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the cursor and reloads data each time a page becomes selected; the scroll callbacks do
	 * nothing.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once when the listener is built, so offset and bmpW must already be set; it is
		 * one tab step in pixels.
		 */
		float per = offset + bmpW;// 单个切换距离

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// 每次pageview切换时，进入界面
			// 设置滚动条滚动
			Animation animation = new TranslateAnimation(
					per * (mResType - initPos), per * (position - initPos), 0, 0);
			// Must come after the animation is built, because the animation reads the old index as
			// its starting point.
			mResType = position;
			// Keeps the cursor at its end position after the 300 ms run, so the next animation
			// starts where the cursor is drawn.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			// 设置表头
			switch (mResType) {
			case 0:
				resTypeLabel.setText("空间资源统计");
				break;
			case 1:
				resTypeLabel.setText("无线资源统计");
				break;
			case 2:
				resTypeLabel.setText("传输资源统计");
				break;
			case 3:
				resTypeLabel.setText("集客资源统计");
				break;
			case 4:
				resTypeLabel.setText("核心网资源统计");
				break;
			default:
				break;
			}
			// 加载数据
			showProgress(null, "正在获取数据...", null, null, true);
			// Every selection sends a new request, even for a page loaded before; the list is
			// cleared when the answer arrives.
			sendRequest(ResDetailAcitivity.this, mResType, 0);
		}
	}

	/**
	 * Serves the prebuilt page views. Each page object is its own view, so isViewFromObject
	 * compares by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view. instantiateItem later re-adds the same instance, so headers
			// and list adapters survive being swiped off screen.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.navBack) {
			this.onBackPressed();
		}
	}

	/**
	 * Created in initView; parseResponse notifies each one after changing its matching list.
	 */
	private BaseAdapter spaceAdapter, wirelessAdapter, transmissionAdapter,
			collectionAdapter, coreNetworkAdapter;// 五种资源适配器

	/**
	 * Each table's rows are string maps keyed by the names set in parseResponse. The lists are
	 * created with the activity, so they exist before initView passes them to the adapters.
	 */
	private List<HashMap<String, String>> spaceList = new ArrayList<HashMap<String, String>>();// 空间资源

	private List<HashMap<String, String>> wirelessList = new ArrayList<HashMap<String, String>>();// 无线

	private List<HashMap<String, String>> transmissionList = new ArrayList<HashMap<String, String>>();// 传输

	private List<HashMap<String, String>> collectionList = new ArrayList<HashMap<String, String>>();// 集客

	private List<HashMap<String, String>> coreNetworkList = new ArrayList<HashMap<String, String>>();// 核心网

	@Override
	public String getRequestContent(int what) {
		String str = "";
		switch (what) {
		case 0:
			str = MobliePlatform_GlobalVariable.RES_SPACE_INFO + getJson(what);
			break;
		case 1:
			str = MobliePlatform_GlobalVariable.RES_WIRELESS_INFO
					+ getJson(what);
			break;
		case 2:
			str = MobliePlatform_GlobalVariable.RES_TRANSMISSION_INFO
					+ getJson(what);
			break;
		case 3:
			str = MobliePlatform_GlobalVariable.RES_COLLECTION_INFO
					+ getJson(what);
			break;
		case 4:
			str = MobliePlatform_GlobalVariable.RES_CORENETWORK_INFO
					+ getJson(what);
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Builds the request JSON: an empty body object plus user name, session id, user id and area
	 * id from DataSource, for example {"body":{},"userName":…,"session_id":…}. The body stays
	 * empty for every id. On any exception it prints the trace and returns an empty string, so the
	 * request content is then just the endpoint constant.
	 */
	public String getJson(int what) {
		try {
			JSONObject jRoot = new JSONObject();
			JSONObject jBody = new JSONObject();
			switch (what) {
			default:
				break;
			}
			jRoot.put("body", jBody);
			jRoot.put("userName", mDataSource.getStaffName());
			jRoot.put("session_id", mDataSource.getSessionId());
			jRoot.put("userId", mDataSource.getSuserId());
			jRoot.put("areaId", mDataSource.getAreaID());
			return jRoot.toString();
		} catch (Exception oe) {
			oe.printStackTrace();
		}
		return "";
	}

	@Override
	public boolean parseResponse(int respModule, String response) {
		// 关闭进度对话框
		removeDialog(2);
		// The dialog is closed before parsing, so it goes away even when parsing throws.
		super.parseResponse(respModule, response);

		try {
			// respModule is the page index that was used as request id; each case fills only its
			// own list.
			JSONObject j = new JSONObject(response);
			switch (respModule) {
			case 0:
				// 1、获取空间资源消息集合
				// 1.1、先清空
				spaceList.clear();
				// Clearing and notifying before the result check means an answer whose result is
				// not "000" leaves that table empty instead of showing older rows.
				spaceAdapter.notifyDataSetChanged();
				// 1.2、检测业务是否成功
				if (j.has("result") && j.getString("result").equals("000")) {
					// 1.3、获取报文体
					JSONObject body = j.getJSONObject("body");
					// 1.4、处理报文体
					JSONArray jarr = body.optJSONArray("nodes");
					int len = jarr.length();
					for (int i = 0; i < len; i++) {
						JSONObject jResource = jarr.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// Server field names are copied under fixed lowercase map keys; space rows
						// read the region from REGION_ID and REGIONNAME.
						map.put("room", jResource.getString("ROOM"));
						map.put("regionId", jResource.getString("REGION_ID"));
						map.put("station", jResource.getString("STATION"));
						map.put("regionName",
								jResource.getString("REGIONNAME"));
						map.put("position", jResource.getString("POSITION"));
						spaceList.add(map);
					}
					// 更新ui
					spaceAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				// 1、获取无线资源消息集合
				// 1.1、先清空
				wirelessList.clear();
				wirelessAdapter.notifyDataSetChanged();
				// 1.2、检测业务是否成功
				if (j.has("result") && j.getString("result").equals("000")) {
					// 1.3、获取报文体
					JSONObject body = j.getJSONObject("body");
					// 1.4、处理报文体
					JSONArray jarr = body.optJSONArray("nodes");
					int len = jarr.length();
					for (int i = 0; i < len; i++) {
						JSONObject jResource = jarr.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("bts", jResource.getString("BTS"));
						// Wireless answers carry the region as FIRST_ID and FIRST_NAME, stored
						// under the same regionId and regionName keys the other tables use.
						map.put("regionId", jResource.getString("FIRST_ID"));
						map.put("nodeb", jResource.getString("NODEB"));
						map.put("regionName", jResource.getString("FIRST_NAME"));
						map.put("enodeb", jResource.getString("ENODEB"));
						wirelessList.add(map);
					}
					// 更新ui
					wirelessAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				// 1、获取传输资源消息集合
				// 1.1、先清空
				transmissionList.clear();
				transmissionAdapter.notifyDataSetChanged();
				// 1.2、检测业务是否成功
				if (j.has("result") && j.getString("result").equals("000")) {
					// 1.3、获取报文体
					JSONObject body = j.getJSONObject("body");
					// 1.4、处理报文体
					JSONArray jarr = body.optJSONArray("nodes");
					int len = jarr.length();
					for (int i = 0; i < len; i++) {
						JSONObject jResource = jarr.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("optroad", jResource.getString("OPTROAD"));
						map.put("regionId", jResource.getString("REGION_ID"));
						map.put("circuit", jResource.getString("CIRCUIT"));
						map.put("regionName",
								jResource.getString("REGIONNAME"));
						map.put("eqp", jResource.getString("EQP"));
						transmissionList.add(map);
					}
					// 更新ui
					transmissionAdapter.notifyDataSetChanged();
				}
				break;
			case 3:
				// 1、获取集客资源消息集合
				// 1.1、先清空
				collectionList.clear();
				collectionAdapter.notifyDataSetChanged();
				// 1.2、检测业务是否成功
				if (j.has("result") && j.getString("result").equals("000")) {
					// 1.3、获取报文体
					JSONObject body = j.getJSONObject("body");
					// 1.4、处理报文体
					JSONArray jarr = body.optJSONArray("nodes");
					int len = jarr.length();
					for (int i = 0; i < len; i++) {
						JSONObject jResource = jarr.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("trs", jResource.getString("TRS"));
						map.put("regionId", jResource.getString("REGION_ID"));
						map.put("int", jResource.getString("INT"));
						map.put("regionName",
								jResource.getString("REGION_NAME"));
						map.put("voi", jResource.getString("VOI"));
						collectionList.add(map);
					}
					// 更新ui
					collectionAdapter.notifyDataSetChanged();
				}
				break;
			case 4:
				// 1、获取核心网资源消息集合
				// 1.1、先清空
				coreNetworkList.clear();
				coreNetworkAdapter.notifyDataSetChanged();
				// 1.2、检测业务是否成功
				if (j.has("result") && j.getString("result").equals("000")) {
					// 1.3、获取报文体
					JSONObject body = j.getJSONObject("body");
					// 1.4、处理报文体
					JSONArray jarr = body.optJSONArray("nodes");
					int len = jarr.length();
					for (int i = 0; i < len; i++) {
						JSONObject jResource = jarr.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mgw", jResource.getString("MGW"));
						// Core network rows also use FIRST_ID and FIRST_NAME for the region.
						map.put("regionId", jResource.getString("FIRST_ID"));
						map.put("msgServer",
								jResource.getString("MSC_SERVER"));
						map.put("regionName", jResource.getString("FIRST_NAME"));
						map.put("hlr", jResource.getString("HLR"));
						coreNetworkList.add(map);
					}
					// 更新ui
					coreNetworkAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Malformed JSON or a field missing for getString lands here; the error is printed and
			// logged, and the method still returns true.
			e.printStackTrace();
			Log.e(TAG, "parseResponse", e);
		}
		return true;
	}
}

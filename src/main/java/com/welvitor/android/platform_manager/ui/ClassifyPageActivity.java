/*
 * Shows a two-pane resource category browser plus a QR lookup. On creation it sends task
 * GET_RES_SEARCH02 for the top-level categories; each task id has its request text built in
 * getRequestContent and its reply handled in parseResponse. The category reply fills the left
 * list, and the first category's id is stored in categoryId and sent with a GET_RES_SEARCH03
 * request whose rows fill the right list; tapping another left row repeats that second request. A
 * scan stores its text in qrCodeStr, sends GET_RES_BY_QRCODE and opens a detail page built from
 * the reply.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.activity.MipcaActivityCapture;
import com.welvitor.android.frameworkbaseproject.interfacelist.QR_codeCallBack;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.classifyPageAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;
import com.welvitor.android.platform_manager.util.ClassifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements QR_codeCallBack so the scanner screen can hand its result back through success or
 * failure.
 */
public class ClassifyPageActivity extends MyManagerActivity implements QR_codeCallBack// 分类页
{
	private ListView resclassifyListView, classifyListview;
	private resClassifyAdapter resclassifyAdapter;
	private classifyPageAdapter mclassifyPageAdapter;

	private EditText searchText;
	/**
	 * Task ids shared by sendRequest, getRequestContent and parseResponse: the category list, one
	 * category's contents, and a scanned-code lookup.
	 */
	private static final int GET_RES_SEARCH02 = 2;
	private static final int GET_RES_SEARCH03 = 3;
	private static final int GET_RES_BY_QRCODE = 4;

	/**
	 * Left-pane rows from the GET_RES_SEARCH02 reply; each map is read for its "categoryName" and
	 * "categoryId" keys.
	 */
	private List<HashMap> resClassifyData;

	/**
	 * Right-pane rows from the latest GET_RES_SEARCH03 reply, passed through getMapList before
	 * reaching the adapter.
	 */
	private List<HashMap> mapList;

	/**
	 * Category sent with GET_RES_SEARCH03; it must be set before that request goes out, either by
	 * initResSearch for the first row or by a row click.
	 */
	private String categoryId;

	private RelativeLayout informationRelativie;

	private ImageView QR_Code_Imageview;

	/**
	 * Position of the highlighted left row, or -1 before any row has been highlighted;
	 * tempLinearLayout holds that row's view so a later click can clear its highlight.
	 */
	private int tempInt = -1;
	private LinearLayout tempLinearLayout;

	private RelativeLayout relativeLayoutTitle;
	private LinearLayout navBack;
	private ClassifyUtil classifyUtil;
	private TextView txtTitle;

	/**
	 * Scanned text with its first space removed, read by getResInfoByQRCodeJson when the lookup
	 * request is built.
	 */
	private String qrCodeStr;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_page);
		classifyUtil = new ClassifyUtil();
		initView();
		initTitle();

		initData();
	}

	private void initData()
	{
		sendRequest(this, GET_RES_SEARCH02, 0);
	}

	@Override
	public String getRequestContent(int taskId)
	{

		// An unknown task id yields an empty string.
		String content = "";
		switch (taskId)
		{
		case GET_RES_SEARCH02:
			// Both search tasks share one endpoint prefix; getResSearchJson picks the fields by
			// task id.
			content = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(taskId);
			break;
		case GET_RES_SEARCH03:
			content = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(taskId);
			break;
		case GET_RES_BY_QRCODE:
			content = MobliePlatform_GlobalVariable.GET_RES_BY_QRCODE + getResInfoByQRCodeJson();
			break;
		}
		return content;
	}

	/**
	 * Builds {"body":{"bigCode":qrCodeStr},"session_id":...}; if building fails it returns an
	 * empty string, so the request carries only the endpoint prefix.
	 */
	private String getResInfoByQRCodeJson()
	{
		JSONObject tempObject = new JSONObject();
		try
		{
			JSONObject body = new JSONObject();
			body.put("bigCode", qrCodeStr);
			tempObject.put("body", body);
			tempObject.put("session_id", DataSource.getInstance().getSessionId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
		return tempObject.toString();
	}

	/**
	 * The two searches differ in searchType and categoryId: GET_RES_SEARCH02 sends an empty
	 * category, GET_RES_SEARCH03 sends the selected one with an empty keyWord. Any other id, or a
	 * failure while building, gives an empty string.
	 */
	private String getResSearchJson(int id)
	{
		JSONObject tempObject = new JSONObject();
		try
		{
			if (id == GET_RES_SEARCH02)
			{
				tempObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
				tempObject.put("searchType", "1002");
				tempObject.put("categoryId", "");
				tempObject.put("session_id", DataSource.getInstance().getSessionId());
				return tempObject.toString();
			}
			else if (id == GET_RES_SEARCH03)
			{
				tempObject.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
				tempObject.put("searchType", "1003");
				tempObject.put("session_id", DataSource.getInstance().getSessionId());
				tempObject.put("categoryId", categoryId);
				tempObject.put("keyWord", "");
				tempObject.put("mark", "hideNum");
				return tempObject.toString();
			}

			return "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d("ClassifyPageActivity", "getResSearchJson", e);
			return "";
		}
	}

	@Override
	public boolean parseResponse(int taskId, String response)
	{
		removeDialog(2);
		// When the base class reports the reply as handled, this returns at once and none of the
		// task parsing below runs.
		if (super.parseResponse(taskId, response))
		{
			return true;
		}
		switch (taskId)
		{
		case GET_RES_SEARCH02:
			parseGetResSearch(taskId, response);
			// Parsing comes first because initResSearch reads the lists it fills.
			initResSearch(taskId);
			break;
		case GET_RES_SEARCH03:
			parseGetResSearch(taskId, response);
			initResSearch(taskId);
			break;
		case GET_RES_BY_QRCODE:
			parseGetResByQRCode(response);
			break;
		}
		return true;
	}

	/**
	 * Acts only when result is "000": flag 0 opens a detail page and any other flag shows a toast.
	 * Any other result does nothing, and a missing key or malformed reply is caught and only
	 * printed.
	 */
	private void parseGetResByQRCode(String response)
	{
		try
		{
			JSONObject receiveObject = new JSONObject(response);
			if (receiveObject.getString("result").equals("000"))
			{
				JSONObject body = receiveObject.optJSONObject("body");
				if (body.getInt("flag") == 0)
				{
					JSONObject data = body.optJSONObject("data");
					String resTypeId = data.getString("RESTYPEID");
					String title;
					String url;
					// The 4300 type opens MyWebViewActivity on an EOMS page addressed by the
					// resource id; every other type opens MainActivity on the resource view page
					// with type, id and staff id filled into the query and the login ticket
					// appended.
					if ("4300".equals(resTypeId))
					{
						// 工单
						String resId = data.getString("RESID");
						String resName = data.getString("RESNAME");
						// An empty RESNAME falls back to a fixed title.
						title = TextUtils.isEmpty(resName) ? "工单详情" : resName;
						url = "/EOMS/module/gom/page/autoLogin4P.jsp?staffId=" + DataSource.getInstance().getSuserId() + "&redirectUrl=module/gom/page/phone" + "/woDetail4Phone.jsp?woId=" + resId;
						Intent intent = new Intent(this, MyWebViewActivity.class);
						intent.putExtra("WebUrl", DataSource.getInstance().getEomsUrl() + url);
						intent.putExtra("Title", title);
						startActivity(intent);
					}
					else
					{
						String resId = data.getString("RESID");
						String resName = data.getString("RESNAME");
						title = TextUtils.isEmpty(resName) ? "资源详情" : resName;
						url = String.format(DataSource.getInstance().getResUrl() + "/resweb/resView.spr" + "?method=forwardResView" + "&resTypeId=%s&resId=%s" + "&staffId=%s", resTypeId, resId, DataSource.getInstance().getSuserId());
						url += "&isAppLogin=true&ticket=" + DataSource.getTicket();
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("RUL", url);
						intent.putExtra("showResMenu", true);
						intent.putExtra("resTypeId", resTypeId);
						intent.putExtra("resId", resId);
						startActivity(intent);
					}
				}
				else
				{
					showToast("无查询数据，请确认二维码");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each list is reset to an empty one before parsing, so a non-"000" reply, a reply without
	 * "rows" or a parse failure leaves that list empty rather than stale.
	 */
	private void parseGetResSearch(int type, String data)
	{
		try
		{
			if (type == GET_RES_SEARCH02)
			{
				resClassifyData = new ArrayList<HashMap>();
				JSONObject receiveObject = new JSONObject(data);
				if (receiveObject.getString("result").equals("000"))
				{
					if (receiveObject.has("rows"))
					{
						JSONArray rows = receiveObject.optJSONArray("rows");
						TypeReference<ArrayList<HashMap>> ref = new TypeReference<ArrayList<HashMap>>() {
						};
						resClassifyData = (List<HashMap>) JsonUtil.fromJson(rows.toString(), ref);
					}
				}
			}
			else if (type == GET_RES_SEARCH03)
			{
				mapList = new ArrayList<HashMap>();
				JSONObject receiveObject = new JSONObject(data);
				if (receiveObject.getString("result").equals("000"))
				{
					if (receiveObject.has("rows"))
					{
						JSONArray rows = receiveObject.optJSONArray("rows");
						TypeReference<List<HashMap>> ref = new TypeReference<List<HashMap>>() {
						};
						mapList = JsonUtil.fromJson(rows.toString(), ref);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d("ClassifyPageActivity", "parseGetResSearch", e);
		}
	}

	/**
	 * Returns data unchanged when any map already has a "rows" key; otherwise wraps the whole list
	 * in one map. For example [{a},{b}] becomes [{"rows":[{a},{b}]}], and an empty list becomes
	 * [{"rows":[]}].
	 */
	private List<HashMap> getMapList(List<HashMap> data)
	{
		boolean mBoolean = false;
		for (int i = 0; i < data.size(); i++)
		{
			if (data.get(i).containsKey("rows"))
			{
				mBoolean = true;
				break;
			}
		}

		if (mBoolean == true)
		{
			return data;
		}
		else
		{
			List<HashMap> mMaplist = new ArrayList<HashMap>();
			HashMap mHashMap = new HashMap();
			mHashMap.put("rows", data);
			mMaplist.add(mHashMap);
			return mMaplist;
		}

	}

	/**
	 * For the category task it rebuilds the left adapter and, when there is at least one category,
	 * chains the contents request for the first. For the contents task it creates the right
	 * adapter once and afterwards only swaps its data.
	 */
	private void initResSearch(int type)
	{
		if (type == GET_RES_SEARCH02)
		{
			resclassifyAdapter = new resClassifyAdapter(resClassifyData);
			resclassifyListView.setAdapter(resclassifyAdapter);

			if (!resClassifyData.isEmpty())
			{
				// Concatenating with "" turns a missing categoryId into the text "null".
				categoryId = resClassifyData.get(0).get("categoryId") + "";
				sendRequest(this, GET_RES_SEARCH03, 0);
			}
		}
		else if (type == GET_RES_SEARCH03)
		{
			if (mclassifyPageAdapter == null)
			{
				List<HashMap> mList = mapList;
				mList = getMapList(mList);
				mclassifyPageAdapter = new classifyPageAdapter(this, mList);
				// fromType 1 is the same flag initTitle checks to show the maintenance title bar.
				if (getIntent().getIntExtra("fromType", 0) == 1)
					mclassifyPageAdapter.setFromResMaintenance(true);
				classifyListview.setAdapter(mclassifyPageAdapter);
			}
			else
			{
				List<HashMap> mList = mapList;
				mList = getMapList(mList);
				mclassifyPageAdapter.setData(mList);
			}
		}
	}

	private void initView()
	{
		resclassifyListView = (ListView) findViewById(R.id.resClassifyListView);
		classifyListview = (ListView) findViewById(R.id.classifylistview);
		searchText = (EditText) findViewById(R.id.home_search_edittext);

		searchText.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Search needs a current city; without one only a toast is shown.
				if (TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_CITY))
				{
					showToast("请先选择区域");
				}
				else
				{
					Intent intent = new Intent(ClassifyPageActivity.this, ResourceSearchActivity.class);
					intent.putExtra("categoryId", "00000000-00000000-00000000-00000000");
					intent.putExtra("isFromHomePage", 1);
					Utilities.startSingleActivity(intent, ClassifyPageActivity.this);
				}

			}
		});
		QR_Code_Imageview = (ImageView) findViewById(R.id.QR_Code_Imageview);
		QR_Code_Imageview.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The callback is registered on the scanner class before it starts so that success
				// or failure reaches this activity.
				MipcaActivityCapture.setQR_codeCallback(ClassifyPageActivity.this);
				Intent intent = new Intent(ClassifyPageActivity.this, MipcaActivityCapture.class);
				Utilities.startSingleActivity(intent, ClassifyPageActivity.this);
			}
		});
	}
	
	/**
	 * fromType 1 shows the navigation bar with a back button and a fixed title; any other value
	 * shows the search bar and the information area.
	 */
	private void initTitle(){
		if (getIntent().getIntExtra("fromType", 0) == 1)
		{
			findViewById(R.id.navigationView).setVisibility(View.VISIBLE);
			findViewById(R.id.searchTitleView).setVisibility(View.GONE);
			navBack = (LinearLayout) findViewById(R.id.navBack);
			navBack.setVisibility(View.VISIBLE);
			navBack.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					onBackPressed();
				}
			});
			TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
			txtTitle.setText("资源维护");
			txtTitle.setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.navigationView).setVisibility(View.GONE);
			findViewById(R.id.searchTitleView).setVisibility(View.VISIBLE);
			informationRelativie = (RelativeLayout) findViewById(R.id.title_information);
			informationRelativie.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Left-pane adapter that highlights one row at a time through the activity's tempInt and
	 * tempLinearLayout, and loads that row's category on click.
	 */
	public class resClassifyAdapter extends BaseAdapter
	{
		private LayoutInflater int_layoutInflater;
		private List<HashMap> listdtos;

		public resClassifyAdapter(List<HashMap> mlist)
		{
			// A null list leaves listdtos unset.
			if (mlist != null)
				listdtos = mlist;
			int_layoutInflater = LayoutInflater.from(ClassifyPageActivity.this);
		}

		@Override
		public int getCount()
		{
			return listdtos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listdtos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// A view handed back by the list is reused, so background and marker are set again
				// below on every call.
				convertView = int_layoutInflater.inflate(R.layout.res_classify_item, null);
			}
			if (listdtos == null)
			{
				return convertView;
			}
			TextView textView = (TextView) convertView.findViewById(R.id.res_classify_item_textview);
			textView.setText(listdtos.get(position).get("categoryName") + "");
			ImageView imageView = (ImageView) convertView.findViewById(R.id.res_classify_iamgeview);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.res_classify_linearLayout);
			// The tag carries the marker image so click handlers can reach it from the row view
			// alone, including when clearing this row later.
			linearLayout.setTag(imageView);

			// The first draw of row 0 with nothing selected highlights it, matching initResSearch,
			// which already loaded the first category.
			if (tempInt == -1 && position == 0)
			{
				linearLayout.setBackgroundResource(R.color.white);
				imageView.setVisibility(View.VISIBLE);

				tempInt = position;
				tempLinearLayout = linearLayout;
			}
			else if (position == tempInt)
			{
				linearLayout.setBackgroundResource(R.color.white);
				imageView.setVisibility(View.VISIBLE);
			}
			else
			{
				linearLayout.setBackgroundResource(R.color.res_classify_item);
				imageView.setVisibility(View.GONE);
			}
			linearLayout.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// With no earlier selection there is no old row to clear; otherwise the stored
					// row loses its background and marker before the clicked one gains them.
					if (tempInt == -1)
					{
						tempInt = position;
						LinearLayout linearLayout = (LinearLayout) v;
						linearLayout.setBackgroundResource(R.color.white);
						ImageView imageView = (ImageView) v.getTag();
						imageView.setVisibility(View.VISIBLE);

						tempLinearLayout = linearLayout;
					}
					else
					{
						ImageView imageView0 = (ImageView) tempLinearLayout.getTag();
						imageView0.setVisibility(View.GONE);
						tempLinearLayout.setBackgroundResource(R.color.res_classify_item);

						LinearLayout linearLayout = (LinearLayout) v;
						linearLayout.setBackgroundResource(R.color.white);
						ImageView imageView1 = (ImageView) v.getTag();
						imageView1.setVisibility(View.VISIBLE);

						tempInt = position;
						tempLinearLayout = linearLayout;
					}

					// categoryId is updated before the request because GET_RES_SEARCH03 reads it
					// when its content is built.
					categoryId = listdtos.get(position).get("categoryId") + "";

					sendRequest(ClassifyPageActivity.this, GET_RES_SEARCH03, 0);
				}
			});

			return convertView;
		}

	}

	@Override
	public void success(String result)
	{
		qrCodeStr = result;
		// An empty result only shows a toast and sends nothing.
		if (TextUtils.isEmpty(qrCodeStr))
			showToast("无信息，请确认扫描二维码");
		else
		{
			// For example "AB CD EF" becomes "ABCD EF"; later spaces stay.
			qrCodeStr = qrCodeStr.replaceFirst(" ", "");// 去掉第一个空格
			showProgress(null, "正在获取数据...", null, null, true);
			sendRequest(this, GET_RES_BY_QRCODE, 0);
		}
	}

	@Override
	public void failure()
	{
		showToast("扫描无法识别，请重新尝试");
	}
}

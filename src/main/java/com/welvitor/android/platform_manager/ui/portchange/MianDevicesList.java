/*
 * Lets the user search network devices by name, browse them in pages and pick a port on one
 * device, returning that choice to the calling activity. Launch extras and the search text fill
 * the device query; each page of results is appended to devList, which the list adapter reads
 * directly. Tapping a device row expands it and fetches its ports into portList, which an inner
 * list under that row shows. Picking a port sets the result intent and finishes. The pagination
 * fields, extendIndex and the two lists are shared by the listeners, getJson and parseResponse, so
 * a new search must reset them together.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MianDevicesList extends MyManagerActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {
    /**
     * Request types; getRequestContent and getJson pick the endpoint constant and body fields by
     * these values, and parseResponse picks its parsing branch by them.
     */
    public static final int EQP_QUERY_PORT = 0;
    public static final int EQP_QUERY_DEVICES = 1;
    PullToRefreshSwipeMenuListView mDevLV;

    /**
     * Same list object that the adapter holds, so it is cleared and appended in place rather than
     * replaced once the adapter exists.
     */
    private List<Map<String, String>> devList = new ArrayList<>();
    private List<Map<String, String>> portList = new ArrayList<>();
    private ListAdapter adapter;
    private EditText devSearchET;
    private DataSource dataSource = DataSource.getInstance();

    /**
     * Next device page to ask for; it starts at 1 and rises by one only after a page parses.
     */
    private int pageIndex = 1;
    private static int pageSize = 20;
    /**
     * Total device count the server reported for the current search; 0 until a search succeeds.
     */
    private int reqCount = 0;
    private boolean isEndPage = false;
    private String eqpName;

    private String disSeq;
    private String communityId;
    private String address;

    private String currentDevId;
    private String currentResTypeId;
    private ImageView ivclear;
    private int typee;
    /**
     * devList index of the row whose ports are shown, or -1 when no row is expanded.
     */
    private int extendIndex = -1;

    private  String eqpTypeId,accessModeId,TELE_NO,countryId,isSameAccessMode;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_choice_port);
        mDevLV = (PullToRefreshSwipeMenuListView) findViewById(R.id.lv_dev);
        Intent intent = getIntent();
        // Filters for the device query, all sent unchanged in the EQP_QUERY_DEVICES body.
        communityId = intent.getStringExtra("communityId");
        disSeq = intent.getStringExtra("disSeq");
        address = intent.getStringExtra("address");
        eqpTypeId = intent.getStringExtra("eqpTypeId");
        accessModeId = intent.getStringExtra("accessModeId");
        TELE_NO = intent.getStringExtra("teleNo");
        countryId = intent.getStringExtra("countryId");
        isSameAccessMode = intent.getStringExtra("isSameAccessMode");
        init();
    }

    private void init() {
        ((TextView)findViewById(R.id.txtTitle)).setText("设备查询");
        findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        devSearchET = (EditText) findViewById(R.id.et_dev_search);

        // 上拉加载更多
        mDevLV.setPullRefreshEnable(false);
        mDevLV.setPullLoadEnable(true);
        mDevLV.setXListViewListener(this);
        // The adapter is built on this fresh list, so every later change to devList must go
        // through clear and add.
        devList = new ArrayList<>();
        adapter = new ListAdapter(this, devList);
        mDevLV.setAdapter(adapter);
        mDevLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list positions here are one ahead of devList, so position 1 is devList index
                // 0; tapping the expanded row again collapses it.
                if (extendIndex == (position - 1)) {
                    extendIndex = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    // Ports of the previously expanded device are dropped before the new row
                    // redraws, so it never shows the old ports.
                    portList.clear();
                    extendIndex = position - 1;
                    adapter.notifyDataSetChanged();

                    currentDevId = devList.get(position - 1).get("EQP_ID");
                    currentResTypeId = devList.get(position - 1).get("RES_TYPE_ID");

                    showProgress(null, "正在获取数据...", null, null, true);
                    // The port request reads currentDevId and currentResTypeId, so both are set
                    // before sending.
                    sendRequest(MianDevicesList.this,EQP_QUERY_PORT,0);

                }
            }
        });

        devSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 判断是否是“搜索”键
                    // eqpName is what getJson sends, so it is taken here on each search key press.
                    eqpName = devSearchET.getText().toString().trim();
                    if (TextUtils.isEmpty(devSearchET.getText().toString().trim())) {
                        showToast("请输入查询条件");
                    } else {
                        //查询设备
                        devList.clear();
                        // A new search starts again at page 1 and collapses any row; without
                        // resetting reqCount and isEndPage, onLoadMore could treat the new search
                        // as finished.
                        pageIndex = 1;
                        reqCount = 0;
                        isEndPage = false;
                        extendIndex = -1;
                        adapter.notifyDataSetChanged();
                        showProgress(null, "验证数据...", null, null, true);
                        sendRequest(MianDevicesList.this, EQP_QUERY_DEVICES, 0);
                    }
                }
                // Returning false leaves the search action to the default editor handling as well.
                return false;
            }
        });

        devSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text.
                if (s.length() > 0) {
                    ivclear.setVisibility(View.VISIBLE);
                } else {
                    ivclear.setVisibility(View.GONE);
                }
            }
        });
        // The watcher above reads ivclear, so this lookup must run before any text is typed.
        ivclear = (ImageView)findViewById(R.id.iv_clear);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Emptying the text also hides the icon through the watcher.
               devSearchET.setText("");
            }
        });
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Before any search both values are 0, so loading more stops at once. With reqCount 45 and
        // 20 per page, 20 and 40 loaded rows ask for more, 45 rows marks the end. Once set,
        // isEndPage stays true until a new search resets it.
        if (devList.size() >= reqCount) {
            isEndPage = true;
        }

        if (!isEndPage) {
            sendRequest(this, EQP_QUERY_DEVICES, 0);
        } else {
            mDevLV.stopLoadMore();
            showToast("已经是最后一页");
        }
    }

	@Override
	public String getRequestContent(int requestType) {
		// An unknown request type yields an empty string.
		String result = "";
		switch (requestType) {
		case EQP_QUERY_PORT:
			// The endpoint constant is joined directly to the JSON text from getJson.
			result = MobliePlatform_GlobalVariable.EQP_QUERY_PORT+getJson(requestType);
			break;
		case EQP_QUERY_DEVICES:
			result = MobliePlatform_GlobalVariable.EQP_QUERY_DEVICES+getJson(requestType);
			break;

		default:
			break;
		}
		return result;
	}

    /**
     * Wraps the body for the given type together with the session and user ids from DataSource; on
     * any JSON error it prints the trace and returns an empty string.
     */
    public String getJson(int requestType) {
        try {
            JSONObject mainObj = new JSONObject();
            JSONObject bodyObj = new JSONObject();
            switch (requestType) {
                case EQP_QUERY_PORT:
						/**
						 * body:{
						 "eqpId":"",//网络设备的ID
						 "resTypeId":"",//网络设备的类型ID
						 "pageIndex":0,//第几页
						 "pageSize":0//每页多少条记录
						 }
						 */
                bodyObj.put("eqpId", currentDevId);
                bodyObj.put("resTypeId", currentResTypeId);
                // Ports are asked for in one request of up to 1000 entries starting at index 0, so
                // no port paging is done.
                bodyObj.put("pageIndex", 0);
                bodyObj.put("pageSize", 1000);
                break;
                case EQP_QUERY_DEVICES:
                /**
                 *  body:{
                 "disSeq":"",//装机流水号
                 "communityId":"",//小区ID
                 "address":"",//查询地址
                 "eqpName":"",//查询设备名称
                 "eqpTypeId":"",//网络设备类型ID
                 "accessModeId":"",//接入类型ID
                 "pageIndex":0,//第几页
                 "pageSize":0//每页多少条记录
                 }
                 */
                bodyObj.put("disSeq", disSeq);
                bodyObj.put("communityId", communityId);
                bodyObj.put("address", address);
                bodyObj.put("eqpName", eqpName);
                bodyObj.put("eqpTypeId", eqpTypeId);
                bodyObj.put("accessModeId", accessModeId);
                // Sent as the fixed string "0"; the isSameAccessMode extra read in onCreate is not
                // used here.
                bodyObj.put("isSameAccessModel", "0");
                // pageIndex is the next page; it is advanced only in parseResponse after a page
                // succeeds.
                bodyObj.put("pageIndex", pageIndex);
                bodyObj.put("pageSize", pageSize);
                break;
                default:
                    break;
            }

            mainObj.put("body", bodyObj);
            mainObj.put("session_id", dataSource.getSessionId());
            mainObj.put("user_id", dataSource.getSuserId());

            return mainObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

	@Override
	public boolean parseResponse(int requestType, String response) {
		removeDialog(2);
		super.parseResponse(requestType, response);

		switch (requestType) {
		case EQP_QUERY_PORT:
			try {
				// The reply holds the data under body.body; if the outer body is missing,
				// jsonObject is null and the exception is caught below, leaving portList empty.
				JSONObject jsonObject = new JSONObject(response)
						.optJSONObject("body");
				if (jsonObject.has("body")) {
					jsonObject = jsonObject.optJSONObject("body");
					JSONArray jsonArray = jsonObject.getJSONArray("port_list");
					jsonObject.optInt("port_total_count");
					// size is a shared field, overwritten by each parse.
					size = jsonArray.length();
					for (int i = 0; i < size; i++) {
						jsonObject = jsonArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("PORT_NAME", jsonObject.optString("PORT_NAME"));
						map.put("PORT_ID", jsonObject.optString("PORT_ID"));
						// Ports are appended; portList was cleared when the row was tapped, so the
						// list holds only this device's ports.
						portList.add(map);
					}
					// Redrawing the outer list rebuilds the expanded row's inner port adapter over
					// the filled portList.
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case EQP_QUERY_DEVICES:
			try {
				// Same body.body layout as the port reply; a missing or malformed body is caught,
				// nothing is appended and pageIndex does not change.
				JSONObject jsonObject = new JSONObject(response)
						.optJSONObject("body");
				if (jsonObject.has("body")) {
					jsonObject = jsonObject.optJSONObject("body");
					// Total matches on the server, which onLoadMore compares with the rows loaded
					// so far.
					reqCount = jsonObject.optInt("count");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					size = jsonArray.length();
					for (int i = 0; i < size; i++) {
						jsonObject = jsonArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("EQP_NAME", jsonObject.optString("EQP_NAME"));
						map.put("EQP_ID", jsonObject.optString("EQP_ID"));
						map.put("RES_TYPE_ID", jsonObject.optString("RES_TYPE_ID"));
						map.put("CITY_NAME", jsonObject.optString("CITY_NAME"));
						map.put("COUNTY_NAME", jsonObject.optString("COUNTY_NAME"));
						map.put("EQP_INSTALL_ADDRESS", jsonObject.optString("EQP_INSTALL_ADDRESS"));
						map.put("EQP_TYPE", jsonObject.optString("EQP_TYPE"));
						map.put("OLT_EQP_NAME", jsonObject.optString("OLT_EQP_NAME"));
						// The port number and network type are joined for display, so PON_PORT_NO
						// 7 with NET_TYPE X is shown as "7 (X)".
						map.put("PON_PORT_NO", jsonObject.optString("PON_PORT_NO")+" ("+jsonObject.optString("NET_TYPE")+")");
						map.put("AUTH_TYPE", jsonObject.optString("AUTH_TYPE"));
						addInfo(map);
					}
					// Moved on only after a page parses, so a failed page is asked for again on
					// the next load.
					pageIndex++;
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Called whether or not parsing succeeded, so the load-more footer never stays stuck
			// loading.
			mDevLV.stopLoadMore();
			break;
		default:
			break;
		}

        return true;
    }

    /**
     * Appends to the list the adapter shares, so the next notifyDataSetChanged shows the row.
     */
    public void addInfo(Map<String,String> map){
        devList.add(map) ;
    }
    
	@Override
	public void onRefresh() {


    }

    /**
     * Reads the list passed in by reference and the outer extendIndex and portList, so it shows
     * the activity's state at each redraw rather than copies.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Map<String, String>> items;

        public ListAdapter(Activity activity, List<Map<String, String>> item) {
            inflater = LayoutInflater.from(activity);
            this.items = item;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Map<String, String> getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every text and visibility below is set on each call to
            // clear values left by an earlier row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.change_choice_port_item, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).get("EQP_NAME"));
            final TextView portshow = (TextView) convertView.findViewById(R.id.portshow);
            final ListView ListViewPorts = (ListView)convertView.findViewById(R.id.lv_ports);
            final TextView CITY_NAME= (TextView) convertView.findViewById(R.id.CITY_NAME);
            final TextView COUNTY_NAME= (TextView) convertView.findViewById(R.id.COUNTY_NAME);
            final TextView EQP_INSTALL_ADDRESS= (TextView) convertView.findViewById(R.id.EQP_INSTALL_ADDRESS);
            final TextView EQP_TYPE= (TextView) convertView.findViewById(R.id.EQP_TYPE);
            final TextView OLT_EQP_NAME= (TextView) convertView.findViewById(R.id.OLT_EQP_NAME);
            final TextView PON_PORT_NO= (TextView) convertView.findViewById(R.id.PON_PORT_NO);
            final TextView AUTH_TYPE= (TextView) convertView.findViewById(R.id.AUTH_TYPE);


            CITY_NAME.setText(getItem(position).get("CITY_NAME"));
            COUNTY_NAME.setText(getItem(position).get("COUNTY_NAME"));
            EQP_INSTALL_ADDRESS.setText(getItem(position).get("EQP_INSTALL_ADDRESS"));
            EQP_TYPE.setText(getItem(position).get("EQP_TYPE"));
            OLT_EQP_NAME.setText(getItem(position).get("OLT_EQP_NAME"));
            PON_PORT_NO.setText(getItem(position).get("PON_PORT_NO"));
            AUTH_TYPE.setText(getItem(position).get("AUTH_TYPE"));

            // Only the expanded row gets the up arrow, the port list and its listeners; every
            // other row hides its inner list.
            if (extendIndex == position) {

                Drawable drawable = getResources().getDrawable(
                        R.drawable.arrow_up_blue);
                // setCompoundDrawables uses the bounds as given, so they are set first or the
                // arrow would not be drawn.
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                portshow.setText("收起端口");
                portshow.setCompoundDrawables(null,null,drawable,null);
                ListViewPorts.setVisibility(View.VISIBLE);

                ListViewPorts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the index in portList, not in devList.
                        String PORT_NAME =portList.get(position).get("PORT_NAME");
                        String PORT_ID =portList.get(position).get("PORT_ID");

                        Intent intent = new Intent();
                        // The device is read from extendIndex, the row whose ports are shown.
                        intent.putExtra("devId", ListAdapter.this.getItem(extendIndex).get("EQP_ID"));
                        intent.putExtra("devName", ListAdapter.this.getItem(extendIndex).get("EQP_NAME"));
                        intent.putExtra("portId",PORT_ID);
                        intent.putExtra("portName",PORT_NAME);
                        // The caller receives devId, devName, portId and portName.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                // A new inner adapter is set each time this row is drawn, so it always reads the
                // current portList.
                ListViewPorts.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return portList.size();
                    }

                    @Override
                    public Map<String, String> getItem(int position) {
                        return portList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Each port row is inflated anew, with no view reuse.
                        View view = LayoutInflater.from(MianDevicesList.this).inflate(R.layout.choice_port_port_item, null);
                        ((TextView) view.findViewById(R.id.tv_port_name)).setText(getItem(position).get("PORT_NAME"));
                        return view;
                    }
                });
            } else {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.arrow_down_blue);
                drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                // Hiding the inner list here matters because a reused row may have been the
                // expanded one.
                ListViewPorts.setVisibility(View.GONE);
                portshow.setText("展示端口");
                portshow.setCompoundDrawables(null,null,drawable,null);

            }
            return convertView;
        }
    }

}

/*
 * Lists the ports of one device page by page and lets the user move a service onto a chosen port.
 * Intent extras fix the device and the order. Each call goes through sendRequest, whose URL comes
 * from getRequestContent (a base address plus the JSON built by getJson), and the reply comes back
 * in parseResponse under the same request id. The paging state (pageIndex, countt, isBlock, typee,
 * size) is shared by loadData, parseResponse and onLoad. After the user confirms a port, the
 * change is sent either at once through CHANGE_MOBILE_SERVICE or after a COVER_ADRESS lookup whose
 * chosen address then triggers the change.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.widget.AutoListVieww;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MianPortList extends MyManagerActivity implements AutoListVieww.OnLoadListener {
    private DataSource dataSource = DataSource.getInstance();

    TextView EQP_NAME, CITY_NAME, COUNTY_NAME, EQP_INSTALL_ADDRESS, EQP_TYPE, OLT_EQP_NAME, PON_PORT_NO, AUTH_TYPE;
    LinearLayout head_info;
    /**
     * Rows asked for per page; with a total of 45 ports the pages return 20, 20 and 5.
     */
    private static int pageSize = 20;// 一次查询多少条数据
    private int pageIndex = 1;// 当前页
    /**
     * Total reported by the server in port_total_count; onLoad stops once the number of loaded
     * rows reaches it.
     */
    private int countt = 0;// 总数目
    /**
     * 自动加载更多的View
     */
    AutoListVieww listview;

    /**
     * 数据适配器
     */
    private ListAdapter adapter;

    /**
     * 数据源
     */
    private List<Map<String, String>> mapArrayList;

    /**
     * Set whenever a request URL is built and cleared only after a port page has been parsed, so
     * onLoad sends no further page while one is pending.
     */
    private boolean isBlock;

    /**
     * 加载类型 0-刷新 ，1-加载更多
     */
    private int typee;
    /**
     * Number of rows in the most recently parsed page, passed to the list in notifiChangeFooter.
     */
    private int size;

    /**
     * Request ids that sendRequest, getRequestContent, getJson and parseResponse use to tell the
     * three calls apart.
     */
    public static final int EQP_QUERY_PORT = 0;
    public static final int CHANGE_MOBILE_SERVICE = 1;
    public static final int COVER_ADRESS = 2;
    private String eqpId;
    private String resTypeId;
    private String disSeq;
    private String teleNo;
    private String isSameAccessMode;
    private String accessModeId;
    /**
     * Chosen cover address id; it stays empty unless a COVER_ADRESS choice sets it.
     */
    private String addrId = "";
    /**
     * Port picked in the list, read by getJson for both the change request and the cover-address
     * request.
     */
    private String portId;
    private String countryId, portTypeId;
    /**
     * Static, so it is shared across instances: set true after a successful change and false when
     * resp_state reports a code other than 1000.
     */
    public static boolean isChange = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        listview = (AutoListVieww) findViewById(R.id.listview);
        EQP_NAME = (TextView) findViewById(R.id.EQP_NAME);
        CITY_NAME = (TextView) findViewById(R.id.CITY_NAME);
        COUNTY_NAME = (TextView) findViewById(R.id.COUNTY_NAME);
        EQP_INSTALL_ADDRESS = (TextView) findViewById(R.id.EQP_INSTALL_ADDRESS);
        EQP_TYPE = (TextView) findViewById(R.id.EQP_TYPE);
        OLT_EQP_NAME = (TextView) findViewById(R.id.OLT_EQP_NAME);
        PON_PORT_NO = (TextView) findViewById(R.id.PON_PORT_NO);
        AUTH_TYPE = (TextView) findViewById(R.id.AUTH_TYPE);
        head_info = (LinearLayout)findViewById(R.id.head_info);
        // Every value comes from an extra and is null if the starting intent leaves it out; the
        // values are sent as given.
        Intent intent = getIntent();
        eqpId = intent.getStringExtra("eqpId");
        resTypeId = intent.getStringExtra("resTypeId");
        disSeq = intent.getStringExtra("disSeq");
        teleNo = intent.getStringExtra("teleNo");
        countryId = intent.getStringExtra("countryId");
        accessModeId = intent.getStringExtra("accessModeId");
        isSameAccessMode = intent.getStringExtra("isSameAccessMode");
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.txtTitle)).setText("端口列表");
        ((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        // The adapter holds this same list, so addInfo followed by notifyDataSetChanged is enough
        // to show new rows.
        mapArrayList = new ArrayList<Map<String, String>>();
        adapter = new ListAdapter(this, mapArrayList);
        listview.setAdapter(adapter);
        listview.setOnLoadListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position equal to the list size lies past the last port row, for example the
                // footer, so it opens no dialog.
                if (position != mapArrayList.size()) {
                    // Kept in a field because the request JSON is built later in getJson, not
                    // here.
                    portId = mapArrayList.get(position).get("PORT_ID");
                    CommonDialog.Builder builder = new CommonDialog.Builder(MianPortList.this);
                    builder.setTitle("提示");
                    builder.setMessage("您即将变更: " + mapArrayList.get(position).get("PORT_NAME"));
                    builder.setPositiveButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // With isChangeSpcCom on, the change waits for an address chosen from
                            // the COVER_ADRESS reply; otherwise it is sent at once with an empty
                            // addrId.
                            if(GlobalVariable.isChangeSpcCom){
                                showProgress(null, "覆盖地址查询中...", null, null, true);
                                sendRequest(MianPortList.this, COVER_ADRESS, 0);
                            }else{
                                showProgress(null, "变更中...", null, null, true);
                                sendRequest(MianPortList.this, CHANGE_MOBILE_SERVICE, 0);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // 加载中的视图
        listview.getFooter().setVisibility(View.GONE);
        // First page load; the footer stays hidden until parseResponse handles page one.
        initData();
    }

    public void initData() {
        showProgress("查询中", null, null, null, false);
        loadData(0);
    }

    /**
     * 加载数据
     *
     * @param tyePee 0刷新 1加载更多
     */
    private void loadData(int tyePee) {
        // Remembered so notifiChangeFooter knows which completion callback to call once the reply
        // is parsed.
        typee = tyePee;
        sendRequest(this, EQP_QUERY_PORT, 0);
    }

    @Override
    public String getRequestContent(int requestID) {
        // Keeps onLoad from starting another page until a parsed port reply clears it.
        isBlock = true;
        String url = "";
        String json = "";
        switch (requestID) {
            case EQP_QUERY_PORT:
                url = MobliePlatform_GlobalVariable.EQP_QUERY_PORT;
                json = getJson(EQP_QUERY_PORT);
                // The JSON is appended straight onto the base address; if getJson fails it returns
                // an empty string and the URL is the base alone.
                url = url + json;
                break;
            case CHANGE_MOBILE_SERVICE:
                url = MobliePlatform_GlobalVariable.CHANGE_MOBILE_SERVICE;
                json = getJson(CHANGE_MOBILE_SERVICE);
                url = url + json;
                break;
            case COVER_ADRESS:
                url = MobliePlatform_GlobalVariable.COVER_ADRESS;
                json = getJson(COVER_ADRESS);
                url = url + json;
                break;
            default:
                break;
        }
        return url;
    }

    public String getJson(int requestId) {
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            switch (requestId) {
                case EQP_QUERY_PORT:
                    body.put("eqpId", eqpId);
                    body.put("resTypeId", resTypeId);
                    // pageIndex starts at 1 and only advances after a page parses, so a page that
                    // fails is asked for again on the next load.
                    body.put("pageIndex", pageIndex);
                    body.put("pageSize", pageSize);
                    break;
                case CHANGE_MOBILE_SERVICE:
                    body.put("disSeq", disSeq);
                    body.put("portId", portId);
                    body.put("isSameAccessMode", isSameAccessMode);
                    body.put("accessModeId", accessModeId);
                    body.put("isChangeSpcCom", GlobalVariable.isChangeSpcCom);
                    // addrId is sent only when the cover-address step applies; otherwise an empty
                    // string goes out.
                    body.put("addrId", !GlobalVariable.isChangeSpcCom ? "" : addrId);
                case COVER_ADRESS:
                    body.put("portId", portId);
            }
            // Every request wraps its fields in body, next to the session and user ids taken from
            // DataSource.
            json.put("body", body);
            json.put("session_id", dataSource.getSessionId());
            json.put("user_id", dataSource.getSuserId());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * 解析返回结果
     */
    @Override
    public boolean parseResponse(int requestID, String responseValue) {
        removeDialog(2);
        super.parseResponse(requestID, responseValue);
        switch (requestID) {
            case EQP_QUERY_PORT:
                try {
                    // The reply nests twice: the outer body holds an inner body with eqp_info,
                    // port_list and port_total_count, and nothing is updated without that inner
                    // body.
                    JSONObject resp = new JSONObject(responseValue);
                    JSONObject obj = resp.optJSONObject("body");
                    if (obj.has("body")) {
                        JSONObject body = obj.optJSONObject("body");
                        JSONObject eqp_info = body.getJSONObject("eqp_info");
                        // The device header is filled only from the first page, and the load-more
                        // footer is shown at the same time; later pages only add rows.
                        if (pageIndex == 1) {
                            head_info.setVisibility(View.VISIBLE);
                            EQP_NAME.setText(eqp_info.optString("EQP_NAME"));
                            CITY_NAME.setText(eqp_info.optString("CITY_NAME"));
                            COUNTY_NAME.setText(eqp_info.optString("COUNTY_NAME"));
                            EQP_INSTALL_ADDRESS.setText(eqp_info.optString("EQP_INSTALL_ADDRESS"));
                            EQP_TYPE.setText(eqp_info.optString("EQP_TYPE"));
                            OLT_EQP_NAME.setText(eqp_info.optString("OLT_EQP_NAME"));
                            // Shown as the port number followed by the network type in
                            // parentheses, e.g. port 3 of type X reads "3 (X)".
                            PON_PORT_NO.setText(eqp_info.optString("PON_PORT_NO")+" ("+eqp_info.optString("NET_TYPE")+")");
                            AUTH_TYPE.setText(eqp_info.optString("AUTH_TYPE"));
                            listview.getFooter().setVisibility(View.VISIBLE);
                        }
                        JSONArray info = body.getJSONArray("port_list");
                        // Total across all pages, compared in onLoad with the rows loaded so far.
                        countt = body.optInt("port_total_count");
                        size = info.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj2 = info.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("PORT_NAME", obj2.optString("PORT_NAME"));
                            map.put("PORT_ID", obj2.optString("PORT_ID"));
                            addInfo(map);
                        }
                        // Ends the refresh or load-more state and redraws with the rows just
                        // added, then paging is unblocked.
                        notifiChangeFooter();
                        isBlock = false;
                        // Moves on only after a success, e.g. from 1 to 2 once the first 20 rows
                        // are in.
                        pageIndex++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CHANGE_MOBILE_SERVICE:
                try {
                    // Success is read as body.body.resp_code equal to 0000 and failure as
                    // body.resp_state.code other than 1000; the two are checked separately on the
                    // same reply.
                    JSONObject result_body = new JSONObject(responseValue).optJSONObject("body");
                    if (result_body.has("body")) {
                        JSONObject body = result_body.getJSONObject("body");
                        if (body.optString("resp_code").equals("0000")) {
                            showToast(body.optString("resp_msg"));
                            isChange = true;
                            Intent intent = new Intent(MianPortList.this, SearchDevicesActivity.class);
                            intent.putExtra("ORDER_CODE", disSeq);
                            intent.putExtra("TELE_NO", teleNo);
                            intent.putExtra("ISFRESH",true);
                            // CLEAR_TOP reuses a SearchDevicesActivity already in the task and
                            // finishes the screens above it instead of stacking another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                    if (result_body.has("resp_state")) {
                        JSONObject resp_state = result_body.getJSONObject("resp_state");
                        if (!resp_state.optString("code").equals("1000")) {
                            showToast(resp_state.optString("errorMessage"));
                            isChange = false;
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case COVER_ADRESS:
                try {
                    JSONObject result_body = new JSONObject(responseValue);
                    // Unlike the other replies, this one is read only when its top-level result
                    // equals 000.
                    if(result_body.optString("result").equals("000")){
                        JSONObject body = result_body.optJSONObject("body");
                        if (body.has("body")) {
                            // Here the inner body is an array of addresses; each one becomes a
                            // ChoiceDialog item with STAND_NAME as its label and SEGM_ID as its
                            // value.
                            JSONArray provinceJsonArray = body.getJSONArray("body");
                            if (provinceJsonArray.length() > 0) {
                                final List<ChoiceDialog.Item> list = new ArrayList<ChoiceDialog.Item>();
                                for (int i = 0; i < provinceJsonArray.length(); i++) {
                                    JSONObject provinceJson = provinceJsonArray.getJSONObject(i);
                                    list.add(new ChoiceDialog.Item(provinceJson.getString("STAND_NAME"), provinceJson.getString("SEGM_ID")));
                                }
                                ChoiceDialog dialog = new ChoiceDialog(this, "请选择正确地址", list, new ChoiceDialog.onListItemClickListener() {
                                    @Override
                                    public void onListItemClick(int position, ChoiceDialog.Item item) {
                                        // The chosen SEGM_ID becomes addrId, which getJson sends
                                        // with the change request that follows.
                                        addrId = item.value;
                                        showProgress(null, "变更中...", null, null, true);
                                        sendRequest(MianPortList.this, CHANGE_MOBILE_SERVICE, 0);
                                    }
                                });
                                dialog.show();
                            } else {
                                showToast("未查询到！");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns true for every request id.
        return true;
    }

    /**
     * 改變footerview
     */
    void notifiChangeFooter() {
        // typee 0 ends a refresh and 1 ends a load-more; any other value skips both.
        switch (typee) {
            case 0:
                listview.onRefreshComplete();
                break;
            case 1:
                listview.onLoadComplete();
                break;
        }
        // Passes the row count of the latest page, e.g. 5 for the last page of 45.
        listview.setResultSize(size);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param map
     */
    public void addInfo(Map<String, String> map) {
        mapArrayList.add(map);
    }

    /**
     * Shows one row for each port map in the list it shares with the activity, displaying only
     * PORT_NAME.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;// 布局装载器对象
        private List<Map<String, String>> child;

        @SuppressWarnings("static-access")
        public ListAdapter(Activity activity, List<Map<String, String>> child) {
            this.inflater = inflater.from(activity);
            this.child = child;
        }

        public int getCount() {
            if (child != null) {
                return child.size();
            }
            return 0;
        }

        public Map<String, String> getItem(int position) {
            return child.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0, so the click handler works from the position instead.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled row is offered, so each field below must
                // be set on every bind.
                convertView = inflater.inflate(R.layout.devices_item, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv01);
            TextView txt = (TextView) convertView.findViewById(R.id.tv01);
            // The image and text visibility are reset on every bind because a recycled row may
            // come from any earlier row.
            iv.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
            TextView sessionName = (TextView) convertView.findViewById(R.id.value);
            sessionName.setText(getItem(position).get("PORT_NAME"));
            return convertView;
        }
    }

    @Override
    public void onLoad() {
        // Stops when all countt rows are loaded or a request is pending; e.g. 40 of 45 loaded goes
        // on, 45 of 45 stops.
        if (countt == mapArrayList.size() || isBlock) {
            return;
        }
        loadData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // The search button reloads with typee 0, so its completion is reported as a refresh.
        if (v.getId() == R.id.search_button) {
            loadData(0);
        }
    }
}

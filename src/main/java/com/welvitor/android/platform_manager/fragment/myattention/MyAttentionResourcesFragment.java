/*
 * Shows the user's followed resources as a paged list grouped by resource type, with a footer that
 * reports loading or the end of the list. Requests go out through sendRequest with one of three
 * request-type constants; getRequestContent builds the body for that type and parseResponse
 * handles the reply under the same constant. The fields page and position are shared state: page
 * is reset in onResume and raised by scroll-driven loads, and position must point into dataList
 * before setCollectState or toResLoction send their requests. Successful list replies are
 * flattened by parseFocusList into header rows and item rows in dataList, which the adapter
 * displays.
 */
package com.welvitor.android.platform_manager.fragment.myattention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.adapter.MyAttentionResourcesAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionResourcesFragment extends BaseFragment {
    private ListView list_View;//筛选后的展示列表
    private ImageButton btToTop;
    /**
     * Flat list of rows for the adapter: type 1 maps are group headers holding a title, type 2
     * maps are resources holding the fields copied in parseFocusList.
     */
    private List<Map<String, String>> dataList;
    private Activity mActivity;
    private MyAttentionResourcesAdapter adapter;
    /**
     * Index into dataList of the row acted on by setCollectState or toResLoction; it is read again
     * when the request body is built and when the unfollow reply arrives.
     */
    private int position;// 展示列表选中的项


    private DataSource mDataSource = DataSource.getInstance();

    public static final int pageSize = 20;// 每页条数
    public int page = 1;// 当前第几页
    /*
    * 加载更多页
    * */
    public int lastItem;
    /**
     * Footer row below the list; its visibility also gates loading, since the scroll listener only
     * calls more() while it is not shown.
     */
    public View moreView;
    public TextView moreTv;

    public MyAttentionResourcesAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MyAttentionResourcesAdapter adapter) {
        this.adapter = adapter;
    }
    private static final String TAG = "MyAttentionResourcesFragment";

    public static MyAttentionResourcesFragment newInstance(String param1) {
        Log.e(TAG, "@--> MyFragment.newInstance()");
        MyAttentionResourcesFragment fragment = new MyAttentionResourcesFragment();
        return fragment;
    }

    public MyAttentionResourcesFragment() {
        // Required empty public constructor
    }
    @Override
    public String getDemoString(int requestType) {
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_attention_resources_listview, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        list_View = (ListView) view.findViewById(R.id.attention_resource_ListView);
        btToTop = (ImageButton) view.findViewById(R.id.toTop);
        btToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight back to the first row without smooth scrolling.
                list_View.setSelection(0);
            }
        });
        moreView = getActivity().getLayoutInflater().inflate(R.layout.my_attention_resources_load, null);
        // Added as a footer, so it sits after every adapter row; it starts hidden until a load
        // begins.
        list_View.addFooterView(moreView);
        moreTv= (TextView) moreView.findViewById(R.id.moreTv);
        moreView.setVisibility(View.GONE);
        //加载数据
        dataList = new ArrayList<Map<String, String>>();
        Log.e("List_View--->>", "适配器初始化。。");
        // The adapter receives this same dataList, so clearing or appending to it later changes
        // what is shown once notifyDataSetChanged runs.
        adapter = new MyAttentionResourcesAdapter(MyAttentionResourcesFragment.this, dataList);
        list_View.setAdapter(adapter);
        list_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position dataList.size() is treated as the footer row, which has no data, so
                // clicks there are ignored.
                if (position != dataList.size()) {
                    Map<String, String> item = (Map<String, String>) parent.getAdapter().getItem(position);
                    // Only resource rows (type 2) open a detail page; group headers (type 1) do
                    // nothing.
                    if ("2".equals(item.get("type"))) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);

                        String resTypeId = item.get("res_type_id");
                        String resId = item.get("res_id");
                        String title = item.get("res_name")+"查看";

                        String url = "/resweb/resView.spr?method=forwardResView&resTypeId=%s&resId=%s&staffId=%s";
                        // The resource base URL is prepended and the three %s slots are filled in
                        // order with resTypeId, resId and the staff id, so resTypeId 7 and resId
                        // 100 give ...resTypeId=7&resId=100&staffId=...; the result goes under the
                        // extra key RUL.
                        intent.putExtra("RUL", String.format(DataSource.getInstance().getResUrl() + url, resTypeId, resId,DataSource.getInstance().getSuserId()));
                        intent.putExtra("title", title);
                        intent.putExtra("showResMenu", true);
                        intent.putExtra("resId",resId);
                        intent.putExtra("resTypeId",resTypeId);
                        intent.putExtra("resName", item.get("res_name"));
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        list_View.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滚动且底部提示未显示时尝试加载
                if (scrollState == SCROLL_STATE_IDLE
                        && moreView.isShown() != true) {
                    more();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 记录最后一个可见项的位置
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * Requests the next page only when the last visible position equals dataList.size(); for
     * example with 25 rows, first visible 18 and 8 visible give lastItem 25, so page goes up and a
     * request is sent.
     */
    private void more() {
        //滑到最底部时，显示加载提示并请求下一页
        if (lastItem == dataList.size()) {
            moreView.setVisibility(View.VISIBLE);
            moreTv.setText("正在努力加载...");
            moreView.setClickable(false);
            // page is raised before requestData because getJson reads it when building the body.
            page++;
            requestData();
        }
    }


    private void requestData() {
        sendRequest(this, GET_FOCUS_RES_LIST,0);
    }

    /**
     * position must be a valid index into dataList when the body is built, since getCollectJson
     * reads dataList.get(position).
     */
    public void setCollectState(int position) {
        this.position = position;
        sendRequest(this, SET_COLLECTSTATE,0);
    }


    /**
     * Stores position for getJson, which looks up that row's type id and resource id.
     */
    public void toResLoction(int position) {
        this.position = position;
        sendRequest(this, GET_LOCATION_RESINFO,0);
    }


    /**
     * These constants are the keys shared by sendRequest, getRequestContent, getJson and
     * parseResponse.
     */
    private static final int GET_FOCUS_RES_LIST = 0;
    private static final int SET_COLLECTSTATE = 1; // 关注/取消关注
    private static final int GET_LOCATION_RESINFO = 2; // 获取资源定位信息

    @Override
    public String getRequestContent(int requestType) {
        String content = "";
        // Each body is a service prefix constant followed by JSON; an unmatched type returns an
        // empty string, and a failed JSON build leaves only the prefix.
        switch (requestType) {
            case GET_FOCUS_RES_LIST: // 获取我的关注信息
                content = MobliePlatform_GlobalVariable.GET_FOCUS_RES_LIST + getJson(requestType);
                break;
            case SET_COLLECTSTATE: // 关注/取消关注
                content = MobliePlatform_GlobalVariable.SET_COLLECTSTATE + getCollectJson();
                break;
            case GET_LOCATION_RESINFO: // 获取资源定位信息
                content = MobliePlatform_GlobalVariable.GET_LOCATION_RESINFO + getJson(requestType);
                break;
        }
        return content;
    }

    private String getCollectJson() {
        // Read outside the try block, so an out-of-range position throws from here instead of
        // yielding an empty string.
        Map<String, String> item = dataList.get(position);
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject body = new JSONObject();

            body.put("interfaceName", "ResWebService");
            body.put("menthedName", "setCollectState");

            body.put("resTypeId", item.get("res_type_id"));
            body.put("resid", item.get("res_id"));
            // This method always sends state 1; the reply handler then removes the row from the
            // list.
            body.put("state", "1");
            body.put("staffId", mDataSource.getSuserId());

            jsonObject.put("body", body);
            // session_id sits at the top level beside body, not inside it.
            jsonObject.put("session_id", mDataSource.getSessionId());

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getJson(int requestType) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject body = new JSONObject();
            switch (requestType) {
                case GET_FOCUS_RES_LIST:
                    body.put("staffId", mDataSource.getSuserId());
                    body.put("interfaceName", "ResWebService");
                    body.put("methodName", "getFavListByStaff");
                    // Asks for one more row than pageSize (21 for a page size of 20) across all
                    // types via resTypeId 0; parseFocusList treats a reply shorter than pageSize
                    // as the last page.
                    body.put("resTypeId", 0);
                    body.put("page", page);
                    body.put("pageSize", pageSize+1);
                    break;
                case GET_LOCATION_RESINFO:
                    body.put("interfaceName", "ResWebService");
                    body.put("menthedName", "getLocateResInfo");
                    // As in getCollectJson, position must index dataList here.
                    Map<String, String> item = dataList.get(position);
                    body.put("resTypeId", item.get("res_type_id"));
                    body.put("resId", item.get("res_id"));
                    break;
            }

            jsonObject.put("body", body);
            jsonObject.put("session_id", mDataSource.getSessionId());

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean parseResponse(int requestType, String data) {
        super.parseResponse(requestType, data);
        try {
            JSONObject root = new JSONObject(data);
            // Acts only when result is 000; any other result, a missing result or a parse error
            // changes nothing, and the method returns true in every case.
            if (root.has("result")) {
                String result = root.getString("result");
                if (result.equals("000")) {
                    switch (requestType) {
                        case GET_FOCUS_RES_LIST: // 获取我的关注信息
                            JSONObject body = root.getJSONObject("body");
                            JSONArray favlist = body.optJSONArray("favlist");
                            // optJSONArray yields null when favlist is absent, which
                            // parseFocusList handles as an empty page.
                            parseFocusList(favlist);
                            break;
                        case SET_COLLECTSTATE: // 关注/取消关注
                            // After a successful unfollow the row at position is removed locally
                            // rather than reloading the list.
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onResume() {
       super.onResume();
        // Reloads on every resume, starting again from the first page.
        page = 1;
        requestData();
    }


    /**
     * 获取我的关注信息解析数据，按资源类型分组
     *
     * @throws JSONException
     */
    private void parseFocusList(JSONArray favlist) throws JSONException {
        // The first page replaces the whole list; later pages are appended to it.
        if (page == 1) {
            dataList.clear();
        }
        // A null or empty favlist skips grouping and shows the end message.
        if(favlist==null||favlist.length()==0){
            adapter.notifyDataSetChanged();
            moreView.setVisibility(View.VISIBLE);
            moreTv.setText("已经加载到最后了");
            moreView.setClickable(false);
            return;
        }
        Log.d("resdebug", "favlist.toString(): "+favlist.toString());
        // LinkedHashMap keeps groups in the order their type id first appears, so entries of types
        // 3, 5, 3 give header 3 with two items, then header 5 with one item.
        Map<Integer, List<Map<String, String>>> typeGroupItems = new LinkedHashMap<Integer, List<Map<String, String>>>();
        for (int i = 0; i < favlist.length(); i++) {
            JSONObject jsonObject = favlist.getJSONObject(i);

            int typeId = jsonObject.getInt("res_type_id");
            // A new group list goes into the map only after its first item has been added, further
            // down.
            List<Map<String, String>> group = typeGroupItems.containsKey(typeId) ? typeGroupItems.get(typeId) : new ArrayList<Map<String, String>>();

            Map<String, String> item = new HashMap<String, String>();
            // Each parsed entry becomes a type 2 row whose address repeats res_name; getString
            // throws JSONException on a missing key and ends the parse, while file_path uses
            // optString and falls back to an empty string.
            item.put("type", "2");
            item.put("address", jsonObject.getString("res_name"));
            item.put("splittingRatio", "");
            item.put("deviceState", "");
            item.put("res_id", jsonObject.getString("res_id"));
            item.put("res_type_id", jsonObject.getString("res_type_id"));
            item.put("res_name", jsonObject.getString("res_name"));
            item.put("res_type_name", jsonObject.getString("res_type_name"));
            item.put("mainmess", jsonObject.getString("mainmess"));
            item.put("submess", jsonObject.getString("submess"));
            item.put("file_path", jsonObject.optString("file_path"));
            item.put("create_date", jsonObject.getString("create_date"));

            group.add(item);
            if (!typeGroupItems.containsKey(typeId)) {
                typeGroupItems.put(typeId, group);
            }
        }

        for (Map.Entry<Integer, List<Map<String, String>>> groupEntry : typeGroupItems.entrySet()) {
            List<Map<String, String>> group = groupEntry.getValue();
            if (group != null && !group.isEmpty()) {
                // The header takes its title from the group's first item, since every item in a
                // group shares one res_type_id.
                Map<String, String> firstItem = group.get(0);
                Map<String, String> groupItem = new HashMap<String, String>();
                groupItem.put("type", "1");
                groupItem.put("title", firstItem.get("res_type_name").toString());
                dataList.add(groupItem);

                for (Map<String, String> item : group) {
                    dataList.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();

        // Fewer than pageSize entries marks the end of the list; a full page hides the footer so
        // the next idle scroll at the bottom can load again.
        if (favlist.length() < pageSize) {
            moreView.setVisibility(View.VISIBLE);
            moreTv.setText("已经加载到最后了");
            moreView.setClickable(false);
        } else {
            moreView.setVisibility(View.GONE);
            moreView.setClickable(false);
        }
    }
}

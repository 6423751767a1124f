/*
 * Lets the user type a keyword, see matching resources as they type, and open ResBusinessActivity
 * for a tapped result. Each text change stores the keyword in searchText and calls sendRequest
 * with SEARCH_VIEW. For that id, getRequestContent appends the JSON from getGuideJson to
 * GET_RES_SEARCH; that JSON reads searchText and the checked radio button. parseResponse turns the
 * reply into searchTextList and binds a fresh SearchViewAdapte to searchListView. The radio group
 * is read twice, once at request time to pick resTypeId and again at tap time to pick the restype
 * extra, so changing the selection between the two changes what is sent.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.realnameaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealNameMain extends MyManagerActivity {

    /**
     * Current keyword, sent as keyWord by getGuideJson. It starts empty and is overwritten on
     * every text change.
     */
    private String searchText = "";
    /**
     * Task id shared by sendRequest, getRequestContent and parseResponse. No other id is handled
     * in this activity.
     */
    private static final int SEARCH_VIEW = 0;
    private SearchViewAdapte searchViewAdapte;
    EditText check_search;
    ListView searchListView;
    LinearLayout seach_type;
    LinearLayout navback;
    TextView txtTitle;
    RadioGroup radioGroup1;
    /**
     * Reset to an empty string on every getGuideJson call before being sent.
     */
    private String categoryId;
    /**
     * Set from the checked radio button in getGuideJson. If none of the three listed buttons is
     * checked, it keeps the previous call's value, which is null before the first call.
     */
    private String resTypeId;

    /**
     * Each successful parse replaces this list wholesale. It is emptied when a response is not
     * "000", has no rows, or fails to parse.
     */
    private ArrayList<HashMap> searchTextList = new ArrayList<>();
    /**
     * Visible only while the search box holds text. afterTextChanged toggles it, and its own click
     * handler hides it again.
     */
    ImageView clearInputIV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_address);
        initView();
    }
    /**
     * Binds views and wires listeners. It must run after setContentView, since every findViewById
     * here searches that layout.
     */
    private void initView() {
        navback = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        check_search = (EditText) findViewById(R.id.check_search);
        searchListView = (ListView) findViewById(R.id.searchListView);
        seach_type = (LinearLayout) findViewById(R.id.seach_type);
        radioGroup1 = (RadioGroup) findViewById(R.id.realnamerbrg);
        clearInputIV=(ImageView)findViewById(R.id.clearInputIV);
        //title
        txtTitle = (TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
        navback.setVisibility(View.VISIBLE);
        navback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("实名制地址清查");
        check_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs once per edit, so each keystroke sends a new search. For example, typing
                // "ab" sends one request for "a" and then one for "ab".
                if(check_search.getText().toString().length()==0){
                    clearInputIV.setVisibility(View.GONE);
                }else {
                    clearInputIV.setVisibility(View.VISIBLE);
                }
                searchText = s.toString();
                // An empty box sends nothing; it hides the result list and shows the type selector
                // instead.
                if (searchText.equals("")) {
                    searchListView.setVisibility(View.GONE);
                    seach_type.setVisibility(View.VISIBLE);
                } else {
                    // 发送请求
                    sendRequest(RealNameMain.this, SEARCH_VIEW, 0);
                    searchListView.setVisibility(View.VISIBLE);
                    seach_type.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.clearInputIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides the list and shows
                // seach_type.
                check_search.setText("");
                clearInputIV.setVisibility(View.GONE);
            }
        });

    }
    @Override
    public String getRequestContent(int taskid) {
        // Unknown task ids yield an empty string.
        String content = "";
        switch (taskid) {
            case SEARCH_VIEW:
                // The JSON is appended directly after the GET_RES_SEARCH prefix; if getGuideJson
                // fails, nothing follows the prefix.
                content = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getGuideJson();
                Log.e("=====诱导 request",content);
                break;
            default:
                break;
        }
        return content;
    }

    @Override
    public boolean parseResponse(int taskId, String json) {
        // Removes the managed dialog with id 2 first, so it closes whether or not the reply is
        // handled below.
        removeDialog(2);
        // When the base class reports the reply as handled, no list is built and the current
        // adapter stays in place.
        if (super.parseResponse(taskId, json)) {
            return true;
        }
        switch (taskId) {
            case SEARCH_VIEW:
                parseSearchText(json);
                // Runs even when parsing failed, so an error reply replaces the previous results
                // with an empty list.
                initSearchView();

                break;
            default:
                break;
        }

        return true;
    }
    private void parseSearchText(String json) {
        // Starts from a new empty list. Any exception, a missing result key, a result other than
        // "000", or no rows key leaves it empty. The adapter built earlier keeps its old list
        // reference.
        searchTextList = new ArrayList<>();
        try {
            Log.e("=====诱导 response",json);
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.getString("result");
            if (result.equals("000")&&jsonObject.has("rows")) {
                JSONArray array =jsonObject.optJSONArray("rows");
                TypeReference<ArrayList<HashMap>> typeRef =new TypeReference<ArrayList<HashMap>>(){};
                // Rows become untyped HashMaps; SearchViewAdapte later reads their name, type and
                // id keys.
                searchTextList = JsonUtil.fromJson(array.toString(), typeRef);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initSearchView() {
        // A new adapter is built per response rather than updating the old one, because
        // searchTextList is a new object each time.
        searchViewAdapte = new SearchViewAdapte(RealNameMain.this, searchTextList);
        searchListView.setAdapter(searchViewAdapte);
    }
    /**
     * 构建资源搜索请求参数
     */
    private String getGuideJson() {
        try {
            JSONObject request=new JSONObject();
            request.put("sysId", "YOUR_SYS_ID");
            request.put("searchType", "1005");
            categoryId = "";
            // The selection is read at request time. Each button maps to one resTypeId string; the
            // second button maps to a comma-separated list of three ids.
            int radioButtonId = radioGroup1.getCheckedRadioButtonId();
            if (radioButtonId == R.id.realnamerb01) {
                resTypeId = "6024";
            } else if (radioButtonId == R.id.realnamerb02) {
                resTypeId = "2511,2530,901";
            } else if (radioButtonId == R.id.realnamerb03) {
                resTypeId = "209";
            }
            request.put("categoryId", categoryId);
            request.put("resTypeId", resTypeId);
            request.put("keyWord", searchText);
            request.put("session_id", DataSource.getInstance().getSessionId());
            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            // The regionId condition is added only when QY_ID is not "-1" and a current regional
            // id is set; otherwise the serialized empty list is sent.
            if (!MobliePlatform_GlobalVariable.QY_ID
                    .equals("-1")
                    && !TextUtils
                    .isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("fieldName", "regionId");
                map.put("fieldValue",
                        MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                list.add(map);
            }
            request.put("condition", JsonUtil.toJson(list));
            return request.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the caller gets an empty string, so the request carries only the
        // prefix.
        return "";
    }

    /**
     * Adapts the list it is given, not a copy. parseSearchText assigns a new list rather than
     * changing the one held here.
     */
    public class SearchViewAdapte extends BaseAdapter {
        private Context mContext;
        private List<HashMap> mapList;
        private LayoutInflater inflater;
        public SearchViewAdapte(Context mContext, List<HashMap> mapList) {
            this.mContext = mContext;
            this.mapList = mapList;
            inflater = LayoutInflater.from(mContext);
        }
        @Override
        public int getCount() {
            return mapList.size();
        }
        @Override
        public HashMap getItem(int position) {
            return mapList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler holder;
            // A recycled row supplies its holder through its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.searchview_listview_item, null);
                holder = new ViewHodler();
                holder.textViewName = (TextView) convertView.findViewById(R.id.textviewName);
                holder.textViewType = (TextView) convertView.findViewById(R.id.textviewType);
                holder.linearLayout_search_view = (LinearLayout) convertView.findViewById(R.id.linearLayout_search_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }
            // Concatenating with an empty string turns a missing key into the text null rather
            // than throwing.
            holder.textViewName.setText(mapList.get(position).get("name") + "");
            holder.textViewType.setText(mapList.get(position).get("type") + "");
            // The listener is reattached on each bind so that a recycled row opens the item at its
            // current position.
            holder.linearLayout_search_view
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent=new Intent(RealNameMain.this, ResBusinessActivity.class);
                            intent.putExtra("resid",mapList.get(position).get("id")+"");
                            // restype is chosen at tap time from the current radio selection: the
                            // first button gives "10", the second "90" and the third "20".
                            // ResBusinessActivity hides its search bar for "10".
                            int radioButtonId = radioGroup1.getCheckedRadioButtonId();
                            if (radioButtonId == R.id.realnamerb01) {
                                intent.putExtra("restype","10");
                            } else if (radioButtonId == R.id.realnamerb02) {
                                intent.putExtra("restype","90");
                            } else if (radioButtonId == R.id.realnamerb03) {
                                intent.putExtra("restype","20");
                            }
                            RealNameMain.this.startActivity(intent);
                        }
                    });
            return convertView;
        }
        public class ViewHodler {
            public LinearLayout linearLayout_search_view;
            public TextView textViewName;
            public TextView textViewType;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}

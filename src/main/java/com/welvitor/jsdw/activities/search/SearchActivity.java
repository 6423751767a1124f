/*
 * Runs a search screen that, starting from a row of region chips, lets the user look up work-order
 * counts either by a broadband account number or by a region. The screen asks searchInf for the
 * region list on start; parseRegion turns it into tappable chips. Typed queries go through
 * queryData, which either requests counts for an account number or does a fuzzy region lookup
 * whose matches parseRegionList lists. Choosing a region or entering an account sends two count
 * requests, whose results parseData and parseDataEOMS append as rows to orderList. The fields
 * flag, paramId and isRegion carry the current search mode between these steps and the list click
 * handler.
 */
package com.welvitor.jsdw.activities.search;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.SearchAdapter;
import com.welvitor.jsdw.interfaces.SearchInf;
import com.welvitor.jsdw.util.CheckPhone;
import com.welvitor.jsdw.view.drag.SearchFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private EditText searchEdit;
    private ListView listView;
    private ImageView delete, returnTo,search;
    private TextView miss;
    private SearchInf searchInf;
    private LinearLayout layout;

    private SearchAdapter adapter1;
    /**
     * list holds region match rows, each with an "id"; orderList holds count rows, each with a
     * "code" and "num" and no "id".
     */
    private List<Map<String, Object>> list,orderList;
    /**
     * Set to 1 for an account-number search and 2 for a region search; it picks the searchWay and
     * address label and is passed on to count screens.
     */
    private int flag;
    /**
     * The account number or region number behind the current counts, passed on as the "id" extra.
     */
    private String paramId = "";
    private SearchFlowLayout mFlowLayout;
    private JsonArray regionList;
    /**
     * True while the list shows region rows, false once count rows are shown; the click handler
     * reads it to pick which list the position indexes.
     */
    private Boolean isRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
        // The clear button stays hidden until the watcher sees some text.
        delete.setVisibility(View.GONE);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one Enter press runs one query rather than
                // one per down and up event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                    queryData();
                }
                // Returning false leaves the key event unconsumed, so the field's own handling
                // still runs.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Clearing the field brings back the region chips and hides the result list,
                // whatever the list held.
                if (searchEdit.getText().toString().equals("")) {
                    layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        miss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the text watcher, which does the view switching.
                searchEdit.setText("");
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });

        returnTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds the views, attaches the shared adapter to list, wires row clicks and then requests the
     * region list; the views must be found before initDate so later responses have views to fill.
     */
    private void init() {
        searchInf = new SearchInf(this);
        orderList=new ArrayList<>();
        mFlowLayout = (SearchFlowLayout) findViewById(R.id.flowlayout);
        searchEdit = findViewById(R.id.search_ed);
        miss = findViewById(R.id.miss);
        layout = (LinearLayout) findViewById(R.id.search_l1);
        listView = (ListView) findViewById(R.id.search_listview);
        search = (ImageView) findViewById(R.id.search);
        delete = (ImageView) findViewById(R.id.search_delete);
        returnTo = (ImageView) findViewById(R.id.search_return);

        list = new ArrayList<>();
        adapter1 = new SearchAdapter(this, list);
        listView.setAdapter(adapter1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map;
                if(isRegion){
                    map = list.get(position);
                }else{
                    map=orderList.get(position);
                }

                // Only region rows carry an "id"; picking one switches to region mode and asks for
                // that region's counts.
                if (map.get("id") != null) {
                    searchEdit.setText(map.get("name").toString());
                    flag = 2;
                    paramId = map.get("id").toString();
                    // Cleared before the two requests so their responses, which each append two
                    // rows, build a fresh four-row result.
                    orderList.clear();
                    searchInf.searchTabByStaffInfos("", map.get("id").toString());
                    searchInf.searchTabByStaffInfosEOMS(AppDomain.mobile, map.get("name").toString(), "");

                } else {
                    // Rows with a count of "0" do nothing on click.
                    if(!map.get("num").equals("0")){
                        Intent intent=new Intent();
                        intent.putExtra("id", paramId);
                        if(map.get("code").equals("inst")) {
                            //"data": {"installCnt":"装机工单量","unInstallCnt":"拆机工单量"}
                            intent.putExtra("flag", flag);
                            startActivity(intent);
                        }else if(map.get("code").equals("unInst")) {
                            //"data": {"installCnt":"装机工单量","unInstallCnt":"拆机工单量"}
                            intent.putExtra("flag", flag);
                            startActivity(intent);
                        }else if(map.get("code").equals("complain")) {
                            // Complaint and fault rows open an activity of another installed app
                            // by explicit component, passing the user's mobile number and search
                            // terms as extras.
                            intent = new Intent(Intent.ACTION_MAIN);
                            try {
                                intent.setComponent(new ComponentName("com.boco.fj.mobileom.worksheet",
                                        "com.boco.fj.mobileom.Start"));
                                intent.putExtra("userMsisdn", AppDomain.mobile);
                                intent.putExtra("view", "list");
                                intent.putExtra("type", "complain");
                                intent.putExtra("status", "TerminalDevInfo");
                                // An account search sends the typed account number; a region
                                // search sends the field text, which then holds the region name.
                                if(flag==1) {
                                    intent.putExtra("searchWay", "accNbr");
                                    intent.putExtra("searchValue", searchEdit.getText().toString());
                                }else{
                                    intent.putExtra("searchWay", "community");
                                    intent.putExtra("searchValue", searchEdit.getText().toString());
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                // Starting an explicit component that is not installed throws, so
                                // the exception is caught here and a toast asks the user to
                                // install that app.
                                Toast.makeText(SearchActivity.this, "请安装EOMS APP", Toast.LENGTH_SHORT).show();
                            }
                        }else if(map.get("code").equals("fault")){
                            intent = new Intent(Intent.ACTION_MAIN);
                            try {
                                intent.setComponent(new ComponentName("com.boco.fj.mobileom.worksheet",
                                        "com.boco.fj.mobileom.Start"));
                                intent.putExtra("userMsisdn", AppDomain.mobile);
                                intent.putExtra("view", "list");
                                intent.putExtra("type", "fault");
                                intent.putExtra("status", "TerminalDevInfo");
                                if(flag==1) {
                                    intent.putExtra("searchWay", "accNbr");
                                    intent.putExtra("searchValue", searchEdit.getText().toString());
                                }else{
                                    intent.putExtra("searchWay", "community");
                                    intent.putExtra("searchValue", searchEdit.getText().toString());
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(SearchActivity.this, "请安装EOMS APP", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        initDate();
    }

    /**
     * @Title: initDate
     * @Description: 获取地市
     */
    private void initDate() {
        searchInf.findByIdToRegion();
    }

    /**
     * Reads the "data" array of region objects and adds one chip per region to the flow layout,
     * using "regionName" for the label and keeping the whole object as the chip's tag. A tap on a
     * chip does what picking a region row does, but reads "regionNo" and "regionName" from the
     * tag.
     */
    public void parseRegion(JsonObject jo) {
        isRegion=true;
        regionList = jo.get("data").getAsJsonArray();
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // These plain ints are pixels, not dp, so chip spacing depends on screen density.
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 10;
        layoutParams.topMargin = 18;
        layoutParams.bottomMargin = 0;
        for (int i = 0; i < regionList.size(); i++) {
            final TextView tv = new TextView(this);
            final JsonObject asJsonObject = regionList.get(i).getAsJsonObject();
            tv.setText(asJsonObject.get("regionName").getAsString());
            tv.setTextSize(14);
            tv.setTag(asJsonObject);
            tv.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
            tv.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_search_textview));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tvv=tv.getText().toString();
                    searchEdit.setText(tvv);
                    JsonObject tag= (JsonObject) tv.getTag();
                    flag=2;
                    // The list is shown at once with no adapter, so it stays empty until a count
                    // response attaches the adapter again.
                    showListView();
                    paramId=tag.get("regionNo").getAsString();
                    orderList.clear();
                    searchInf.searchTabByStaffInfos("",tag.get("regionNo").getAsString());
                    searchInf.searchTabByStaffInfosEOMS(AppDomain.mobile,tag.get("regionName").getAsString() , "");
                }
            });
            //将tv添加到FlowLayout中，并设置layoutParams
            mFlowLayout.addView(tv, layoutParams);

        }

    }

    /**
     * Reads "installCnt" and "unInstallCnt" from the "data" object and appends two count rows,
     * both labelled with the current search text.
     */
    public void parseData(JsonObject jo) {

        isRegion=false;
        list.clear();
        // Detaching and attaching the adapter makes the list view bind it again after showListView
        // removed it.
        listView.setAdapter(null);
        listView.setAdapter(adapter1);
        String numAddress;
        // For an account search the label gets a prefix, so typing 123 shows the prefix followed
        // by 123; a region search shows the field text as it is.
        if(flag==1){
            numAddress="宽带账号："+searchEdit.getText();
        }else{
            numAddress=searchEdit.getText().toString();
        }
        JsonObject asJsonObject = jo.get("data").getAsJsonObject();
        Map<String, Object> installMap=new HashMap<>();
        installMap.put("code","inst");
        installMap.put("name", "装机工单量");
        installMap.put("num", asJsonObject.get("installCnt").getAsString());
        installMap.put("address",numAddress);
        // orderList is appended to, not cleared, so these rows join whatever the other count
        // response already added.
        orderList.add(installMap);
        Map<String, Object> unInstallMap=new HashMap<>();
        unInstallMap.put("code","unInst");
        unInstallMap.put("name", "拆机工单量");
        unInstallMap.put("num", asJsonObject.get("unInstallCnt").getAsString());
        unInstallMap.put("address", numAddress);
        orderList.add(unInstallMap);
        adapter1.setData(orderList,2);
    }

    /**
     * Same as parseData, but reads "complainTotal" and "faultTotal" from the top level of the
     * response rather than from "data".
     */
    public void parseDataEOMS(JsonObject jo) {
        isRegion=false;
        list.clear();
        listView.setAdapter(null);
        listView.setAdapter(adapter1);
        String numAddress;
        if(flag==1){
            numAddress="宽带账号："+searchEdit.getText();
        }else{
            numAddress=searchEdit.getText().toString();
        }
        Map<String, Object> complainMap=new HashMap<>();
        complainMap.put("code","complain");
        complainMap.put("name", "投诉工单量");
        complainMap.put("num", jo.get("complainTotal").getAsString());
        complainMap.put("address", numAddress);
        orderList.add(complainMap);

        Map<String, Object> faultMap=new HashMap<>();
        faultMap.put("code","fault");
        faultMap.put("name", "故障工单量");
        faultMap.put("num", jo.get("faultTotal").getAsString());
        faultMap.put("address", numAddress);
        orderList.add(faultMap);

        adapter1.setData(orderList,2);
    }

    /**
     * Builds one row per region match from "regionNo" and "regionName", with empty count and
     * address, and shows them in mode 1.
     */
    public void parseRegionList(JsonObject jo) {
        isRegion=true;
        list.clear();
        listView.setAdapter(null);
        listView.setAdapter(adapter1);
        JsonArray as = jo.get("data").getAsJsonArray();
        for (int i = 0; i < as.size(); i++) {
            JsonObject asJsonObject = as.get(i).getAsJsonObject();
            Map<String, Object> map=new HashMap<>();
            map.put("id",asJsonObject.get("regionNo").getAsString());
            map.put("name",asJsonObject.get("regionName").getAsString());
            map.put("num","");
            map.put("address","");
            list.add(map);
        }
        adapter1.setData(list,1);
    }

    /**
     * Switches from chips to the result list and leaves it without an adapter until a parse method
     * attaches one.
     */
    private void showListView(){
        listView.setAdapter(null);
        delete.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Decides the search mode from the typed text alone.
     */
    private void queryData() {
        String s=searchEdit.getText().toString();
        showListView();
        // Fresh lists are made so rows from an earlier search cannot mix into this one.
        orderList=new ArrayList<>();
        list = new ArrayList<>();
        // Text accepted by CheckPhone.isAccNbr is queried as an account for both counts; anything
        // else goes to the fuzzy region lookup.
        if(CheckPhone.isAccNbr(s)){
            flag=1;
            paramId=s;
            searchInf.searchTabByStaffInfos(s,"");
            searchInf.searchTabByStaffInfosEOMS(AppDomain.mobile, "", s);
        }else {
            list = new ArrayList<>();
            searchInf.mistinessFindByIdToRegion(s);
        }

    }

}

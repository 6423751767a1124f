/*
 * Collects search filters on one screen and returns them to the calling activity as three lists of
 * field maps: condition, location and priority. initData reads the stored device location and
 * address from the uploadlocation preferences. Tapping OK clears the lists; getCondition then
 * fills the condition list from the checkboxes and range box, setLocationCondition adds the
 * location entries, and setBackCondition puts all three lists in the result intent and finishes.
 * Back returns the lists as they last stood, and getResSearchJson can wrap the same lists into a
 * 1006 search request.
 */
package com.welvitor.android.platform_manager.ui.SearchEngine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.MyConditionView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConditionSearchActivity extends MyManagerActivity {
    public static final int GIVE_CONDITION_RESULT = 0;

    private static final int GET_LOC_BACK = 1;//获取地点返回
    private static final int GET_RES_SEARCH06 = 6;//获取搜索（高级搜索）

    LinearLayout navBack;
    TextView txtTitle;
    CheckBox cbSelf;
    CheckBox cbGroup;
    CheckBox cbHealth;
    TextView tvCurrentLocation;
    LinearLayout llChange;
    EditText etRange;
    LinearLayout llFilter;
    TextView tvReset;
    TextView tvOk;


    /**
     * Point used for the location filter: X is longitude and Y is latitude. Both stay 0.0 until
     * reset or an address pick sets them.
     */
    private double locationX;
    private double locationY;
    /**
     * Stored device position read in initData; reset copies it into locationX and locationY.
     */
    private double currentX;
    private double currentY;
    private String currentAddress;
    /**
     * Search radius from etRange, already divided by 1000 in getCondition.
     */
    private double range = 0;
    /**
     * Extra condition views; each supplies one condition map and is cleared by reset.
     */
    private MyConditionView[] addViews = {

    };
    /**
     * 搜索条件
     * filedName filedValue(二维数组,单个值时是个["字符串"])
     */
    private List<HashMap<String, String>> conditionHashMap = new ArrayList<>();
    /**
     * 地点搜索
     * latlng:地点的纬度,经度（以英文逗号隔开，纬度在前，如：28.154,113.369）
     * 范围：查询离这个点最近的资源，单位千米（指定经纬度后，range字段必须填，否则不搜索）
     */
    private List<HashMap<String, String>> locationHashMap = new ArrayList<>();
    /**
     * 优先级
     * field 排序字段
     * sort 排序规则(asc,ascdec)
     */
    private List<HashMap<String, String>> priorityHashMap= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_search);
        initData();
        initView();
    }

    private void initData() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("uploadlocation",
                Context.MODE_PRIVATE);
        // Coordinates are stored as strings, and a missing key gives "0", so the position defaults
        // to 0.0, 0.0.
        currentX = Double.parseDouble(settings.getString("Location_longitude", "0"));
        currentY = Double.parseDouble(settings.getString("Location_latitude", "0"));
        currentAddress = settings.getString("Location_address", "");
    }

    private void initView() {
        navBack = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        cbSelf = (CheckBox) findViewById(R.id.cb_self);
        cbGroup = (CheckBox) findViewById(R.id.cb_group);
        cbHealth = (CheckBox) findViewById(R.id.cb_health);
        tvCurrentLocation = (TextView) findViewById(R.id.tv_current_location);
        llChange = (LinearLayout) findViewById(R.id.ll_change);
        etRange = (EditText) findViewById(R.id.et_range);
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("条件");
        navBack.setVisibility(View.VISIBLE);
        tvCurrentLocation.setText(currentAddress);

        // Back sends the lists as they are, without rebuilding them from the current checkboxes.
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackCondition();
                finish();
            }
        });

        findViewById(R.id.ll_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: initCondition empties the lists so repeated taps do not pile up
                // entries, getCondition sets range before setLocationCondition writes it, and
                // setBackCondition finishes the screen last.
                initCondition();
                getCondition();
                setLocationCondition();
                setBackCondition();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 地址选择
            if ((requestCode == GET_LOC_BACK) && (resultCode == RESULT_OK)) {
                new DecimalFormat("0.0000");
                // The picked point arrives as x and y doubles, each 0 when absent, and replaces
                // the point used for the filter.
                locationX = data.getDoubleExtra("x", 0);
                locationY = data.getDoubleExtra("y", 0);

                Runnable runnable = new Runnable() {
                    String address = "";
                    @Override
                    public void run() {
                    }
                };
                new Thread(runnable).start();
            }
        }
    }

    @Override
    public String getRequestContent(int requestId) {
        String request = "";
        switch (requestId) {
            case GET_RES_SEARCH06:
                request = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestId);
                break;
            default:
                break;
        }
        return request;
    }

    private String getResSearchJson(int requestId) {
        try {
            JSONObject params = new JSONObject();
            if (requestId == GET_RES_SEARCH06) { //检索
                params.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                params.put("searchType", "1006");
                params.put("session_id", DataSource.getInstance().getSessionId());
                params.put("categoryId","");
                // Each list is serialized to a JSON string and stored as a string value, so the
                // request carries nested JSON text, not arrays.
                params.put("condition",JsonUtil.toJson(conditionHashMap));
                params.put("location",JsonUtil.toJson(locationHashMap));
                params.put("priority",JsonUtil.toJson(priorityHashMap));
                params.put("begin", 0);
                params.put("count", "10");
                params.put("keyWord", "");
                Log.d("=======搜索结果->request", params.toString());
                return params.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for any other id, or when building the JSON throws.
        return "";
    }

    /**
     * 重置
     */
    private void reset() {
        cbSelf.setChecked(false);
        cbGroup.setChecked(false);
        cbHealth.setChecked(false);
        // The address text and the filter point go back to the stored device location.
        tvCurrentLocation.setText(currentAddress);
        getLocation();
        etRange.setText("");
        int length = addViews.length;
        for (int i = 0; i < length; i++) {
            addViews[i].reset();
        }
    }

    private void getLocation() {
        locationX = currentX;
        locationY = currentY;
    }


    /**
     * 初始化
     */
    private void initCondition(){
        conditionHashMap.clear();
        locationHashMap.clear();
        priorityHashMap.clear();
    }

    /**
     * 获取封装类
     */
    private void getCondition() {
        // The first map is only added when the self box is checked; every later branch makes its
        // own map, so no two entries share one.
        HashMap<String, String> hashMap = new HashMap<>();
        if (cbSelf.isChecked()) {
            hashMap.put("fieldName", "userId");
            hashMap.put("fieldValue", DataSource.getInstance().getSuserId());
            conditionHashMap.add(hashMap);
        }
        if (cbGroup.isChecked()) {
            hashMap = new HashMap<>();
            if (MobliePlatform_GlobalVariable.groupIdList != null) {
                int groupSize = MobliePlatform_GlobalVariable.groupIdList.size();
                // Group ids are joined with commas, so ids g1 and g2 give "g1,g2"; with no list,
                // the group condition is still sent with an empty value.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < groupSize; i++) {
                    String groupId = MobliePlatform_GlobalVariable.groupIdList.get(i).get("work_group_id");
                    if (i == 0) {
                        sb.append(groupId);
                    } else {
                        sb.append(",").append(groupId);
                    }
                }
                hashMap.put("fieldValue", sb.toString());
            } else {
                hashMap.put("fieldValue", "");
            }
            hashMap.put("fieldName", "userGroupId");
            conditionHashMap.add(hashMap);
        }
        if (cbHealth.isChecked()) {
            hashMap = new HashMap<>();
            hashMap.put("fieldName", "healthPoint");
            hashMap.put("fieldValue", "[60 TO 100]");
            conditionHashMap.add(hashMap);
        }
        if (!"".equals(etRange.getText().toString())) {
            // The typed value is divided by 1000, so entering 500 gives a range of 0.5. Empty
            // input gives 0, and non-numeric input also gives 0.
            try {
                range = Double.parseDouble(etRange.getText().toString()) / 1000;
            } catch (NumberFormatException e) {
                range = 0;
            }
        } else {
            range = 0;
        }
        for (int i = 0, size = addViews.length; i < size; i++) {
            // Each extra view gets its index, and empty maps are skipped so an unfilled view adds
            // nothing.
            HashMap<String, String> condition = addViews[i].getCondition(i);
            if (condition.size() > 0) {
                conditionHashMap.add(condition);
            }
        }
    }

    private void setLocationCondition(){
        // Always adds four entries, even when range is 0.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("fieldName", "latlng");
        // Latitude comes first: locationY 26.08 and locationX 119.3 give "26.08,119.3".
        hashMap.put("fieldValue", locationY+","+ locationX);
        locationHashMap.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("fieldName", "range");
        // range is written as double text, so 0.5 becomes "0.5" and 0 becomes "0.0".
        hashMap.put("fieldValue", range+"");
        locationHashMap.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("fieldName", "latlngField");
        hashMap.put("fieldValue", "latlng");
        locationHashMap.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("fieldName", "sort");
        hashMap.put("fieldValue", "asc");
        locationHashMap.add(hashMap);
    }

    private void setBackCondition(){
        Intent intent = new Intent();
        // The caller reads the three lists back as Serializable extras, and priority is always
        // sent empty because nothing here adds to it.
        intent.putExtra("CONDITION_RESULT", (Serializable)conditionHashMap);
        intent.putExtra("LOCATION_RESULT", (Serializable)locationHashMap);
        intent.putExtra("PRIORITY_RESULT", (Serializable)priorityHashMap);
        intent.putExtra("isFromConditionActivity",true);
        // The lists still travel in the extras, flagged by isFromConditionActivity.
        ConditionSearchActivity.this.setResult(RESULT_CANCELED,intent);//这里设置返回码
        finish();
    }
}

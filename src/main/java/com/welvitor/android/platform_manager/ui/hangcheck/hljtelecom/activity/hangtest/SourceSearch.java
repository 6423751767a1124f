/*
 * Builds a query form with text fields gcbm, fgq, olt and pon, a region spinner and three result
 * checkboxes. On creation it requests the staff member's regions with event GET_STAFF_AREA, and
 * parseResponse fills areaList behind the spinner adapter, whose selection sets REGION_ID.
 * Checkbox changes keep hangResults in step. The search button checks the form and hands all
 * values to HangListActivity as Intent extras. A camera-permission request leads to the QR
 * scanner, whose success callback writes the scanned text into fgq, and a popup menu links to
 * account setup and the user notebook.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.hangtest;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.activity.MipcaActivityCapture;
import com.welvitor.android.frameworkbaseproject.help.permission.Permission;
import com.welvitor.android.frameworkbaseproject.help.permission.PermissionFail;
import com.welvitor.android.frameworkbaseproject.help.permission.PermissionSuccess;
import com.welvitor.android.frameworkbaseproject.interfacelist.QR_codeCallBack;
import com.welvitor.android.frameworkbaseproject.util.SecuritySharedPreference;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.UserNotebookActivity;
import com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.personcenter.AccountLoidActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 挂测资料查询
 */
public class SourceSearch extends MyManagerActivity implements CompoundButton.OnCheckedChangeListener, QR_codeCallBack {
    EditText gcbm, fgq, olt, pon;
    Spinner area_choose;
    Button but_search,sys;
    CheckBox cbUnHang, cbSuccess, cbFail;
    /**
     * Codes of the currently checked result boxes, in the order they were checked: "2" for
     * cbUnHang, "1" for cbSuccess and "0" for cbFail; passed unchanged to HangListActivity.
     */
    private ArrayList<String> hangResults = new ArrayList<String>();
    /**
     * Spinner rows, filled only in parseResponse. The list is shared by reference with
     * areaAdapterr, so changes appear after notifyDataSetChanged.
     */
    private List<SpinnerItem> areaList = new ArrayList<SpinnerItem>();
    private ArrayAdapter<SpinnerItem> areaAdapterr;
    private final static int GET_STAFF_AREA = 1;
    /**
     * Stays empty until the spinner reports a selection, and the search button refuses to go on
     * while it is empty.
     */
    private String REGION_ID = "";//地市编码
    /**
     * Kept across calls so showResMenu can tell whether the menu is open and close it instead of
     * opening another.
     */
    public PopupWindow funPop ;
    private ImageButton menuBtn;
    private static int REQUEST_CODY_SCAN_CODE ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.source_search_activity);
        gcbm = (EditText) findViewById(R.id.gcbm);
        fgq = (EditText) findViewById(R.id.fgq);
        olt = (EditText) findViewById(R.id.olt);
        pon = (EditText) findViewById(R.id.pon);
        but_search = (Button) findViewById(R.id.but_search);

        sys = (Button) findViewById(R.id.sys);

        cbUnHang = (CheckBox) findViewById(R.id.cbUnHang);
        cbSuccess = (CheckBox) findViewById(R.id.cbSuccess);
        cbFail = (CheckBox) findViewById(R.id.cbFail);
        area_choose = (Spinner) findViewById(R.id.area_choose);
        // initView must run after the lookups above because it attaches listeners to those views.
        // It runs before initDate so the spinner adapter exists when the region reply arrives.
        initView();
        initDate();
        hasSetUserInfo();
    }

    /**
     * ACCOUNT提示
     */
    public void hasSetUserInfo() {
        SecuritySharedPreference sharedPreferences = new SecuritySharedPreference(
                getApplicationContext(), "hanginfo", Context.MODE_PRIVATE);
        String account = sharedPreferences.getString("account", "");
        // A missing or empty value under key "account" in the "hanginfo" store triggers the
        // prompt; otherwise nothing is shown.
        if (TextUtils.isEmpty(account)) {
            new CommonDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("工程挂测需要您设置ACCOUNT")
                    .setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(SourceSearch.this, AccountLoidActivity.class);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create()
                    .show();
        }
    }

    /**
     * 请求接口初始化地域信息
     */
    private void initDate() {
        showProgress(null, "初始化中...", null, null, true);
        // getRequestContent and parseResponse below are the overrides keyed on this same event
        // code.
        sendRequest(this, GET_STAFF_AREA, 0);
    }

    /**
     * 初始化地域选择
     */
    private void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("工程资料查询");
        ((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
        // This activity receives clicks for navBack, but_search and sys in onClick.
        findViewById(R.id.navBack).setOnClickListener(this);
        but_search.setOnClickListener(this);
        sys.setOnClickListener(this);
        cbUnHang.setOnCheckedChangeListener(this);
        cbSuccess.setOnCheckedChangeListener(this);
        cbFail.setOnCheckedChangeListener(this);
        // 初始化下拉框
        areaAdapterr = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_item, areaList);
        areaAdapterr
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        area_choose.setAdapter(areaAdapterr);

        area_choose
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes areaList directly, which holds because the adapter
                        // was built on that same list.
                        REGION_ID = areaList.get(position).GetID();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        menuBtn = (ImageButton) findViewById(R.id.menuBtn);
        menuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showResMenu();
            }
        });
    }

    /**
     * 点击显示menu
     */
    private void showResMenu() {
        // A second tap on the menu button closes an open menu; otherwise a fresh popup is inflated
        // each time.
        if (funPop != null && funPop.isShowing())
        {
            funPop.dismiss() ;
        }
        else
        {
            View popupView = LayoutInflater.from(this).inflate(
                    R.layout.hangcheck_menu_list, null);
            funPop = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
            funPop.setBackgroundDrawable(new BitmapDrawable());
            funPop.setOutsideTouchable(true);
            funPop.setFocusable(true);
            int [] location = new int[2];
            menuBtn.getLocationOnScreen(location);
            // Placed from the screen's top-left, 80 pixels left of the button's left edge and
            // directly below it; for example, a button at (600, 40) with height 50 puts the popup
            // at (520, 90).
            funPop.showAtLocation(menuBtn, Gravity.LEFT | Gravity.TOP, location[0] - 80, location[1] + menuBtn.getHeight());
            popupView.findViewById(R.id.accountInfoView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu item closes the popup before launching its screen.
                    funPop.dismiss();
                    Intent userSettingIntent = new Intent(SourceSearch.this, AccountLoidActivity.class);
                    startActivity(userSettingIntent);
                }}) ;
            popupView.findViewById(R.id.userManualView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    funPop.dismiss();
                    Intent userManualIntent = new Intent(SourceSearch.this, UserNotebookActivity.class);
                    Utilities.startSingleActivity(userManualIntent, SourceSearch.this);
                }}) ;

        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only these three checkboxes register this listener, and each toggle adds or removes one
        // code. remove(Object) drops just the first match, which is enough because a box cannot be
        // checked twice without being unchecked in between.
        int id = buttonView.getId();
        if (id == R.id.cbUnHang) {
            if (buttonView.isChecked())
                hangResults.add("2");
            else
                hangResults.remove("2");
        } else if (id == R.id.cbSuccess) {
            if (buttonView.isChecked())
                hangResults.add("1");
            else
                hangResults.remove("1");
        } else if (id == R.id.cbFail) {
            if (buttonView.isChecked())
                hangResults.add("0");
            else
                hangResults.remove("0");
        }

    }

    @Override
    public String getRequestContent(int event) {
        switch (event) {
            case GET_STAFF_AREA:
                // The request is the GET_STAFF_AREA constant followed directly by the JSON from
                // getJson; any other event gives an empty string.
                return MobliePlatform_GlobalVariable.GET_STAFF_AREA
                        + getJson(event);

            default:
                return "";
        }
    }

    /**
     * 设置入参
     *
     * @param event
     */
    public String getJson(int event) {
        try {
            // 组装json数据
            JSONObject jsonObject = new JSONObject();
            JSONObject bodyObject = new JSONObject();
            // Only GET_STAFF_AREA fills body; other events send an empty body object but still
            // carry the session and user ids.
            if (event == GET_STAFF_AREA) {
                bodyObject.put("invokeMethod", "getStaffCityRegionInfo");
                bodyObject.put("staffId", DataSource.getInstance().getSuserId());
            }

            jsonObject.put("body", bodyObject);
            jsonObject.put("session_id", DataSource.getInstance().getSessionId());
            jsonObject.put("user_id", DataSource.getInstance().getSuserId());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON failure yields an empty string instead of throwing.
            return "";
        }
    }

    @Override
    public boolean parseResponse(int event, String response) {
        removeDialog(2);
        super.parseResponse(event, response);
        if (event == GET_STAFF_AREA) {
            // Cleared before parsing so that a repeated reply replaces the regions instead of
            // appending to them.
            areaList.clear();
            try {
                JSONObject object = new JSONObject(response);
                // Only a result of "000" counts as success; any other value, including a missing
                // one, shows the retry toast.
                if (object.optString("result").equals("000")
                ) {
                    Map<String, String> regionMap = MobliePlatform_GlobalVariable.currentRegion;

                    // When the shared current region is set, it goes first with index "0", and
                    // server regions follow with indexes from "1". Example: a current region plus
                    // two regionInfo entries gives indexes "0", "1" and "2", and the spinner shows
                    // three names.
                    if(regionMap!=null&&regionMap.size()>0){
                        SpinnerItem item0 = new SpinnerItem("0", regionMap.get("regionId"), regionMap.get("regionName"));
                        areaList.add(item0);
                    }
                    JSONArray brr = object.getJSONObject("body")
                            .getJSONArray("regionInfo");
                    int length = brr.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jObject = brr.getJSONObject(i);
                        SpinnerItem item = new SpinnerItem((i + 1) + "",
                                jObject.optString("REGION_ID"),
                                jObject.optString("REGION_NAME"));
                        areaList.add(item);
                    }
                    areaAdapterr.notifyDataSetChanged();
                } else {
                    showToast("未知错误,请重试!");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports the response as handled whatever the event or outcome.
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.but_search) {
            // PON without OLT is rejected first, then a missing region; OLT alone, or all text
            // fields empty, is allowed. Example: pon "3" with olt blank shows the toast and
            // launches nothing.
            if (!pon.getText().toString().trim().isEmpty()
                    && olt.getText().toString().trim().isEmpty())
                showToast("选择PON口,需OLT编码一起输入");
            else if(TextUtils.isEmpty(REGION_ID)){
                showToast("请选择区域");
            }else {
                Intent intent = new Intent(this, HangListActivity.class);
                // Every text field is trimmed and sent even when empty, so the list screen
                // receives empty strings rather than missing extras.
                intent.putExtra("projectName", gcbm.getText().toString().trim());
                intent.putExtra("obdName", fgq.getText().toString().trim());
                intent.putExtra("oltIP", olt.getText().toString().trim());
                intent.putExtra("oltPon", pon.getText().toString().trim());
                intent.putExtra("region_id", REGION_ID);
                intent.putStringArrayListExtra("hangResults", hangResults);
                startActivity(intent);
            }
        } else if (id == R.id.sys) { //二维码扫描挂测资料标签业务
            //验证相机权限
            Permission.with(this)
                    //添加请求码
                    .addRequestCode(100)
                    //添加权限
                    .permissions(Manifest.permission.CAMERA
                    )
                    .request();
        } else if (id == R.id.navBack) {
            onBackPressed();
        }
    }
    /**
     * 验证相机权限办理成功
     */
    @PermissionSuccess(requestCode = 100)
    public void goCapture() {
        // The scanner is given this activity as its static callback before it starts, so it can
        // report back through success or failure below.
        MipcaActivityCapture.setQR_codeCallback(this);
        Intent intent = new Intent(SourceSearch.this, MipcaActivityCapture.class);
        Utilities.startSingleActivity(intent, SourceSearch.this);
    }
    /**
     * 验证相机权限办理失败
     */
    @PermissionFail(requestCode = 100)
    private void fail() {

    }
    /**
     * 用户权限处理
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to the Permission helper; goCapture and fail are annotated with the
        // same request code 100 used when the camera permission was requested.
        Permission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void success(String result) {
        // A blank scan leaves the current fgq text unchanged.
        if (!TextUtils.isEmpty(result)) {
            fgq.setText(result);
        }
    }


    @Override
    public void failure() {

    }
}

/*
 * Runs the completion-confirmation screen for a manual work order: it loads material entries and a
 * three-level complaint classification through ManualOrderInf, lets the user fetch the latest
 * speed test, and submits everything with the device location. onCreate builds the views, starts
 * the two loads, then starts Baidu location updates; MyLocationListener stores each fix in
 * mLocation, which doSubmit requires. Each complaint spinner selection queries the next level with
 * the chosen entry's id. The three ManualOrderTrouble lists hold id and description pairs in the
 * same order as the spinner items, so doSubmit can turn the chosen descriptions back into ids.
 * Material values are shown in EditTexts keyed by material code and copied back into
 * materialInfoList before submission; a resultCode of "1000" ends the activity with RESULT_OK.
 */
package com.welvitor.csdw.activities.manualorder;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.entity.manualorder.ManualOrderTrouble;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;
import com.welvitor.csdw.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request callbacks write their results back into the fields below, so every view, adapter and
 * list must exist before initData sends its first request.
 */
public class CompletionConfirmationOrderActivity extends BaseActivity {

    private static final String TAG = CompletionConfirmationOrderActivity.class.getSimpleName();
    private ManualOrderInf orderInf;
    /**
     * Read from the launching intent's extras; both stay null when the intent has no extras, and
     * are sent as they are by doSpeedTest and doSubmit.
     */
    private String orderId, workOrderId;
    /**
     * Id and description pairs for each complaint level, filled in the same loop and order as the
     * matching adapter so doSubmit can map a selected description back to its id; each list is
     * cleared before it is refilled.
     */
    private ArrayList<ManualOrderTrouble> manualOrderTroubleOne, manualOrderTroubleTwo,
            manualOrderTroubleThree;
    /**
     * Material entries from the initial load; doSubmit overwrites each entry's materialUnitId with
     * the matching EditText text and sends the whole list as materialList.
     */
    private ArrayList<MaterialInfo> materialInfoList;
    private TextView tvValidationLightIsStandard, tvTestSpeedTime, tvTestSpeedResult, tvValidationLight;
    /**
     * The three complaint adapters start empty and are refilled on each successful query;
     * adapterDealResult is fixed from a string array resource.
     */
    private ArrayAdapter<String> adapterOne, adapterTwo, adapterThree, adapterDealResult;
    private Spinner mSpComplainReasonFirst, mSpComplainReasonSecond, mSpComplainReasonThird, mSpDealResult;
    private EditText etLeatherRope, etCrystalHead, etFieldStaff, etTailFiberCable, etEthernetCable, etHotMeltProtectionBox, etOther, etRemark;

    //百度定位
    private BDLocation mLocation = null;
    /**
     * mLocation holds the latest fix from this listener; it stays null until the first fix
     * arrives, and doSubmit refuses to send while it is null.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Created and started in initLocationClient, stopped in onDestroy.
     */
    private LocationClient mLocationClient = null;

    /**
     * Raw JSON arrays for each complaint level; spinner positions index straight into them in
     * mSelectedListener, and a null array means that level has not loaded or its load failed.
     */
    private JsonArray complainClassLevelOne;
    private JsonArray complainClassLevelTwo;
    private JsonArray complainClassLevelThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData's callbacks write into the EditTexts,
        // adapters and spinners that initView creates, and orderInf must exist before either
        // request is sent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_confirmation_order);
        orderInf = new ManualOrderInf(this);
        initView();
        initData();

        // Location starts last; a submit tapped before the first fix is refused with a toast.
        initLocationClient();
    }

    /**
     * 评估表单控件
     */
    private void initView() {
        // The verify, speed test and submit buttons all share mOnClickListener, which dispatches
        // on the clicked view's id.
        lightRateView();
        testSpeedView();

        materialInfoView();

        dealResultView();

        findViewById(R.id.submit_btn).setOnClickListener(mOnClickListener);
    }

    /**
     * 处理结果 控件
     */
    private void dealResultView() {
        mSpComplainReasonFirst = (Spinner) findViewById(R.id.sp_complain_reason_first);
        mSpComplainReasonSecond = (Spinner) findViewById(R.id.sp_complain_reason_second);
        mSpComplainReasonThird = (Spinner) findViewById(R.id.sp_complain_reason_third);
        mSpDealResult = (Spinner) findViewById(R.id.sp_deal_result);
        etRemark = (EditText) findViewById(R.id.et_remark);

        // The complaint adapters start empty and are attached to their spinners only once that
        // level's query succeeds, so a spinner has no selected item until then.
        adapterOne = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        adapterTwo = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        adapterThree = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        adapterDealResult = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.order_deal_result_array));

        // One listener serves all three complaint spinners and switches on the spinner's id; the
        // third spinner has no case, so a choice there sends no further query.
        mSpComplainReasonFirst.setOnItemSelectedListener(mSelectedListener);
        mSpComplainReasonSecond.setOnItemSelectedListener(mSelectedListener);
        mSpComplainReasonThird.setOnItemSelectedListener(mSelectedListener);
        // The deal result spinner gets its fixed items at once, so it always has a selection when
        // doSubmit reads it.
        mSpDealResult.setAdapter(adapterDealResult);
    }


    /**
     * 物料损耗
     */
    private void materialInfoView() {
        // Six of these fields are filled from the material list by code; etFieldStaff is not, and
        // its text is sent separately as cooperrateMan.
        etLeatherRope = (EditText) findViewById(R.id.et_leather_rope);
        etCrystalHead = (EditText) findViewById(R.id.et_crystal_head);
        etFieldStaff = (EditText) findViewById(R.id.et_field_staff);
        etEthernetCable = (EditText) findViewById(R.id.et_ethernet_cable);
        etTailFiberCable = (EditText) findViewById(R.id.et_tail_fiber_cable);
        etHotMeltProtectionBox = (EditText) findViewById(R.id.et_hot_melt_protection_box);
        etOther = (EditText) findViewById(R.id.et_other);
    }


    /**
     * 发起测速 控件
     */
    private void testSpeedView() {
        // Filled only by doSpeedTest after a successful response.
        tvTestSpeedTime = (TextView) findViewById(R.id.tv_test_time);
        tvTestSpeedResult = (TextView) findViewById(R.id.tv_test_result);
        findViewById(R.id.tv_test_speed_btn).setOnClickListener(mOnClickListener);
    }


    /**
     * 光照率 控件
     */
    private void lightRateView() {
        findViewById(R.id.verify_btn).setOnClickListener(mOnClickListener);
        tvValidationLight = (TextView) findViewById(R.id.tv_validation_of_light_value);
        tvValidationLightIsStandard = (TextView) findViewById(R.id.tv_validation_of_light_is_standard);
    }

    private void initData() {
        manualOrderTroubleOne = new ArrayList<>();
        manualOrderTroubleTwo = new ArrayList<>();
        manualOrderTroubleThree = new ArrayList<>();
        materialInfoList = new ArrayList<>();

        // Without extras, orderId and workOrderId stay null; with extras but a missing key,
        // getString falls back to the empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId", "");
            workOrderId = bundle.getString("workOrderId", "");
        }

        // Session identity fields sent with the material request; doSubmit sends the same five
        // keys.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", SessionManager.getInstance().getUsername());
        map.put("userId", SessionManager.getInstance().getStaffId());
        map.put("jobId", SessionManager.getInstance().getJobId());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        //获取物料列表
        orderInf.emosResMaterial(map, new RequestCallBack() {
            @Override
            public void success(JsonObject jsonObject) {
                Log.e(TAG, jsonObject.toString());
                // Every entry in mosResMaterialList is expected to carry materialUnitId,
                // materialCode, materialName and materialUnitName.
                JsonArray jsonArray = jsonObject.get("mosResMaterialList").getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject object = jsonArray.get(i).getAsJsonObject();

                    // The materialUnitId value is what the matching EditText displays, and
                    // doSubmit later writes the edited text back into materialUnitId. For example,
                    // an entry with code E0002 and materialUnitId "3" shows "3" in etCrystalHead.
                    String size = object.get("materialUnitId").getAsString();

                    MaterialInfo materialInfo = new MaterialInfo();
                    materialInfo.setMaterialUnitId(object.get("materialUnitId").getAsString());
                    materialInfo.setMaterialCode(object.get("materialCode").getAsString());
                    materialInfo.setMaterialName(object.get("materialName").getAsString());
                    materialInfo.setMaterialUnitName(object.get("materialUnitName").getAsString());
                    materialInfoList.add(materialInfo);
                    // Entries whose code matches no case are still kept in materialInfoList but
                    // get no field, so they are submitted with their loaded values.
                    switch (object.get("materialCode").getAsString()) {
                        case "E0001":
                            etLeatherRope.setText(size);
                            break;
                        case "E0002":
                            etCrystalHead.setText(size);
                            break;
                        case "E0003":
                            etEthernetCable.setText(size);
                            break;
                        case "E0004":
                            etTailFiberCable.setText(size);
                            break;
                        case "E0005":
                            etHotMeltProtectionBox.setText(size);
                            break;
                        case "E0006":
                            etOther.setText(size);
                            break;
                    }
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });


        //获取故障分类
        orderInf.queryComplainClass(1, 1, new RequestCallBack() {
            @Override
            public void success(JsonObject jsonObject) {
                // Any parse error is caught and printed, leaving the first spinner as it was.
                try {
                    complainClassLevelOne = jsonObject.get("data").getAsJsonArray();
                    ArrayList complainList = new ArrayList();
                    manualOrderTroubleOne.clear();
                    for (int i = 0; i < complainClassLevelOne.size(); i++) {
                        JsonObject object = complainClassLevelOne.get(i).getAsJsonObject();
                        complainList.add(object.get("troubleDesc").getAsString());

                        ManualOrderTrouble manualOrderTrouble = new ManualOrderTrouble();
                        manualOrderTrouble.setId(object.get("id").getAsString());
                        manualOrderTrouble.setTroubleDesc(object.get("troubleDesc").getAsString());
                        manualOrderTroubleOne.add(manualOrderTrouble);
                    }
                    adapterOne.clear();
                    adapterOne.addAll(complainList);
                    // Setting the adapter replaces what the spinner showed; its selection from
                    // these items then drives the level-two query through mSelectedListener.
                    mSpComplainReasonFirst.setAdapter(adapterOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 控件点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id to the speed test or the submit path.
            switch (v.getId()) {
                case R.id.verify_btn://光照率
                    break;
                case R.id.tv_test_speed_btn://发起测速
                    doSpeedTest();
                    break;
                case R.id.submit_btn://提交
                    doSubmit();
                    break;
            }
        }
    };

    /**
     * 投诉原因下拉框
     */
    private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the raw JSON array directly, which holds because each adapter's
            // items were added in the same order as that array.
            switch (parent.getId()) {
                case R.id.sp_complain_reason_first:
                    // Returns early while level one has not loaded.
                    if (complainClassLevelOne == null) return;
                    JsonObject jsonObjectOne = complainClassLevelOne.get(position).getAsJsonObject();
                    // The id is read as an int for the next query, while ManualOrderTrouble keeps
                    // it as a string for submission.
                    int levelOneId = jsonObjectOne.get("id").getAsInt();
                    orderInf.queryComplainClass(2, levelOneId, new RequestCallBack() {
                        @Override
                        public void success(JsonObject jsonObject) {
                            try {
                                // Level two is rebuilt from scratch, so entries from a previously
                                // chosen level-one item do not remain.
                                manualOrderTroubleTwo.clear();
                                complainClassLevelTwo = jsonObject.get("data").getAsJsonArray();
                                ArrayList complainList = new ArrayList();
                                for (int i = 0; i < complainClassLevelTwo.size(); i++) {
                                    JsonObject object = complainClassLevelTwo.get(i).getAsJsonObject();
                                    complainList.add(object.get("troubleDesc").getAsString());

                                    ManualOrderTrouble manualOrderTrouble = new ManualOrderTrouble();
                                    manualOrderTrouble.setId(object.get("id").getAsString());
                                    manualOrderTrouble.setTroubleDesc(object.get("troubleDesc").getAsString());
                                    manualOrderTroubleTwo.add(manualOrderTrouble);
                                }

                                adapterTwo.clear();
                                adapterTwo.addAll(complainList);
                                mSpComplainReasonSecond.setAdapter(adapterTwo);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            // On failure both lower levels are emptied together, so no level-three
                            // choice outlives the level-two data it came from, and with
                            // complainClassLevelTwo null a later second-spinner event returns
                            // early.
                            manualOrderTroubleTwo.clear();
                            manualOrderTroubleThree.clear();
                            complainClassLevelTwo = null;
                            complainClassLevelThree = null;
                            adapterTwo.clear();
                            adapterThree.clear();
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.sp_complain_reason_second:
                    // Returns early while level two has not loaded or after its load failed.
                    if (complainClassLevelTwo == null) return;
                    JsonObject jsonObjectTwo = complainClassLevelTwo.get(position).getAsJsonObject();
                    int levelTwoId = jsonObjectTwo.get("id").getAsInt();
                    orderInf.queryComplainClass(3, levelTwoId, new RequestCallBack() {
                        @Override
                        public void success(JsonObject jsonObject) {
                            try {
                                complainClassLevelThree = jsonObject.get("data").getAsJsonArray();
                                ArrayList complainList = new ArrayList();

                                manualOrderTroubleThree.clear();

                                for (int i = 0; i < complainClassLevelThree.size(); i++) {
                                    JsonObject object = complainClassLevelThree.get(i).getAsJsonObject();
                                    complainList.add(object.get("troubleDesc").getAsString());

                                    ManualOrderTrouble manualOrderTrouble = new ManualOrderTrouble();
                                    manualOrderTrouble.setId(object.get("id").getAsString());
                                    manualOrderTrouble.setTroubleDesc(object.get("troubleDesc").getAsString());
                                    manualOrderTroubleThree.add(manualOrderTrouble);
                                }
                                adapterThree.clear();
                                adapterThree.addAll(complainList);
                                mSpComplainReasonThird.setAdapter(adapterThree);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(String msg) {
                            // Only level three is cleared here; level two stays valid because it
                            // did not change.
                            manualOrderTroubleThree.clear();
                            complainClassLevelThree = null;
                            adapterThree.clear();
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * 获取测速数据
     */
    private void doSpeedTest() {
        orderInf.getSpeedInfo(orderId, new RequestCallBack() {

            @Override
            public void success(JsonObject jsonObject) {
                Log.e(TAG, jsonObject.toString());
                // Only a true success flag updates the views; otherwise the previous values stay.
                // avgSpeed is shown with a unit appended, so 12.5 becomes "12.5MB/s", and addTime
                // is shown as given.
                if (jsonObject.get("success").getAsBoolean()) {
                    JsonObject object = jsonObject.get("result").getAsJsonObject();
                    String mb = object.get("avgSpeed").getAsString() + "MB/s";
                    tvTestSpeedTime.setText(object.get("addTime").getAsString());
                    tvTestSpeedResult.setText(mb);
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 完工确认
     */
    private void doSubmit() {
        // All three complaint spinners need a selected item, which they lack until their level has
        // loaded with at least one entry.
        if (mSpComplainReasonFirst.getSelectedItem() == null || mSpComplainReasonSecond.getSelectedItem() == null
                || mSpComplainReasonThird.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "请选择投诉原因", Toast.LENGTH_SHORT).show();
            return;
        }
        String sComplainReasonFirst = mSpComplainReasonFirst.getSelectedItem().toString();
        String sComplainReasonSecond = mSpComplainReasonSecond.getSelectedItem().toString();
        String sComplainReasonThird = mSpComplainReasonThird.getSelectedItem().toString();
        String sdDealResult = mSpDealResult.getSelectedItem().toString();
        // The deal result becomes "1" when the chosen text equals the yes string resource and "0"
        // for any other choice.
        sdDealResult = sdDealResult.equals(getResources().getString(R.string.manual_order_deal_result_yes)) ? "1" : "0";
        String sRemark = etRemark.getText().toString();

        String sLeatherRope = etLeatherRope.getText().toString();
        String sCrystalHead = etCrystalHead.getText().toString();
        String sEthernetCable = etEthernetCable.getText().toString();
        String sTailFiberCable = etTailFiberCable.getText().toString();
        String sHotMeltProtectionBox = etHotMeltProtectionBox.getText().toString();
        // Each loop swaps a selected description for the id of the first entry with that text; if
        // none matches, the description itself is sent, and duplicate descriptions within a level
        // resolve to the first entry.
        for (ManualOrderTrouble manualOrderTrouble : manualOrderTroubleOne) {
            if (sComplainReasonFirst.equals(manualOrderTrouble.getTroubleDesc())) {
                sComplainReasonFirst = manualOrderTrouble.getId();
                break;
            }
        }
        for (ManualOrderTrouble manualOrderTrouble : manualOrderTroubleTwo) {
            if (sComplainReasonSecond.equals(manualOrderTrouble.getTroubleDesc())) {
                sComplainReasonSecond = manualOrderTrouble.getId();
                break;
            }
        }
        for (ManualOrderTrouble manualOrderTrouble : manualOrderTroubleThree) {
            if (sComplainReasonThird.equals(manualOrderTrouble.getTroubleDesc())) {
                sComplainReasonThird = manualOrderTrouble.getId();
                break;
            }
        }

        // Copies the current EditText text into each known material's materialUnitId; a retried
        // submit just writes the same values again.
        for (MaterialInfo info : materialInfoList) {
            switch (info.getMaterialCode()) {
                case "E0001":
                    info.setMaterialUnitId(sLeatherRope);
                    break;
                case "E0002":
                    info.setMaterialUnitId(sCrystalHead);
                    break;
                case "E0003":
                    info.setMaterialUnitId(sEthernetCable);
                    break;
                case "E0004":
                    info.setMaterialUnitId(sTailFiberCable);
                    break;
                case "E0005":
                    info.setMaterialUnitId(sHotMeltProtectionBox);
                    break;
                case "E0006":
                    info.setMaterialUnitId(etOther.getText().toString());
                    break;
            }
        }

        // The location check comes after the material copy, so a refused submit has already
        // updated materialInfoList, but the next attempt recomputes it from the fields anyway.
        if (mLocation == null) {
            Toast.makeText(getApplicationContext(), "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Coordinates are taken from the fix as it stands when submit is tapped, converted with
        // String.valueOf.
        String latitude = String.valueOf(mLocation.getLatitude());
        String longitude = String.valueOf(mLocation.getLongitude());

        Map<String, Object> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("orderId", orderId);
        map.put("cooperrateMan", etFieldStaff.getText().toString());
        map.put("dealResult", sdDealResult);
        map.put("reasonClassOne", sComplainReasonFirst);
        map.put("reasonClassTwo", sComplainReasonSecond);
        map.put("reasonClassThree", sComplainReasonThird);
        map.put("comments", sRemark);
        map.put("userName", SessionManager.getInstance().getUsername());
        map.put("userId", SessionManager.getInstance().getStaffId());
        map.put("jobId", SessionManager.getInstance().getJobId());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        map.put("materialList", materialInfoList);
        // Latitude is sent under x and longitude under y.
        map.put("x", latitude);
        map.put("y", longitude);
        orderInf.workOrderFinishConfirm(map, new RequestCallBack() {
            @Override
            public void success(JsonObject jsonObject) {
                // The server message is toasted on every successful response; only resultCode
                // "1000" closes the screen with RESULT_OK, otherwise the user stays and can submit
                // again.
                Toast.makeText(getApplicationContext(), jsonObject.get("resultMsg").getAsString(), Toast.LENGTH_SHORT).show();
                if (jsonObject.get("resultCode").getAsString().equals("1000")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initLocationClient() {
        // High-accuracy mode with GPS on, coordinate type bd09ll, and a scan span of 1000 * 60 =
        // 60000 ms between periodic fixes; address, description and POI details are requested as
        // well.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000 * 60);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        // The listener is registered before start so the first fix is not missed.
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // Asks for a fix right away, but only when the client reports that it has started.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the listener and stops the client only when it was started.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * Inner class so it can write the activity's mLocation directly.
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, keeping the previous one.
            if (location == null)
                return;
            LogUtil.d(TAG, "========onReceiveLocation=Latitude: " + location.getLatitude() + " ==Longitude: " + location.getLongitude());
            // The fix is also stored in the static AppContext.mLocation, which other code can
            // read.
            mLocation = location;
            AppContext.mLocation = location;
        }

    }
}

/*
 * Collects a technician's success or failure report for a work order and posts it to the
 * work-order service. onCreate reads the order from the intent, wires the form listeners, and
 * starts three requests that fill the failure-reason spinner, the material list and the router
 * brand spinners. Choosing a brand triggers a model request for the matching model spinner.
 * Pressing submit asks for confirmation, then starts a location fix whose callback builds the
 * parameter map from the checkboxes, spinners and material quantities and sends it. The material
 * adapter writes typed quantities into the shared MaterialInfo list, which submit later validates
 * and sends.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.R2;
import com.welvitor.csdw.activities.workorder.jkrh.RhUploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.entity.jiake.RhBrandInfo;
import com.welvitor.csdw.entity.kdhj.KDHJCompletionInfoBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeRhzglyqCompletionConfirmActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.sp_reason)
    Spinner spReason;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.btnTakePhoto)
    Button btnTakePhoto;
    @BindView(R.id.materialListView)
    ListViewForScrollView materialListView;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    @BindView(R.id.checkBoxZxgh)
    CheckBox checkBoxZxgh;
    @BindView(R.id.checkBoxZwgdh)
    CheckBox checkBoxZwgdh;
    @BindView(R.id.etzwgdh)
    EditText etzwgdh;
    @BindView(R.id.checkBoxZwgdh2)
    CheckBox checkBoxZwgdh2;
    @BindView(R.id.etzwgdh2)
    EditText etzwgdh2;
    @BindView(R.id.checkBoxBwx)
    CheckBox checkBoxBwx;
    @BindView(R.id.checkBoxJsjtzw)
    CheckBox checkBoxJsjtzw;
    @BindView(R.id.checkBoxYhjtwl)
    CheckBox checkBoxYhjtwl;
    @BindView(R.id.checkBoxHmdh)
    CheckBox checkBoxHmdh;
    @BindView(R.id.checkBoxOtherDes)
    CheckBox checkBoxOtherDes;
    @BindView(R2.id.check_box_cqlyq)
    CheckBox checkBoxCqlyq;
    @BindView(R2.id.check_box_dwsx)
    CheckBox checkBoxDwsx;
    @BindView(R2.id.check_box_other)
    CheckBox checkBoxOther;
    @BindView(R2.id.check_box_sjt)
    CheckBox checkBoxSjt;
    @BindView(R2.id.check_box_tzwz)
    CheckBox checkBoxTzwz;
    @BindView(R2.id.check_box_yhtd)
    CheckBox checkBoxYhtd;
    @BindView(R2.id.check_box_yhzg)
    CheckBox checkBoxYhzg;
    @BindView(R2.id.etbwx)
    EditText etbwx;
    @BindView(R2.id.ethmdh)
    EditText ethmdh;

    @BindView(R.id.linear1)
    LinearLayout linear1;
    @BindView(R.id.linear_bwx)
    LinearLayout linear_bwx;
    @BindView(R.id.l_jszwgd)
    LinearLayout lJszwgd;
    @BindView(R.id.l_yhjtwl)
    LinearLayout lYhjtwl;
    @BindView(R.id.l_hmdh)
    LinearLayout lHmdh;
    @BindView(R.id.l_other_des)
    LinearLayout lOtherDes;
    @BindView(R2.id.l_yhzg)
    LinearLayout lYhzg;
    @BindView(R2.id.l_zwgdh)
    LinearLayout lZwgdh;

    @BindView(R.id.layout_yes)
    LinearLayout layout_yes;
    @BindView(R.id.layout_no)
    LinearLayout layout_no;
    @BindView(R.id.etOtherDes)
    EditText etOtherDes;
    @BindView(R.id.lDwsx)
    LinearLayout lDwsx;
    /**
     * Passed to startActivityForResult for the photo screen; onActivityResult matches on it to
     * mark photos as uploaded.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;

    /**
     * Set only when the material request returns a non-empty list; while it is null, submit
     * refuses to send a success report.
     */
    private MaterilaAdapter myAdapter;
    //由上一页面传入的订单信息
    private JKOrderInfo orderInfo;
    /**
     * Read only in onActivityResult, which stores the photo flag in isSubmitPhoto instead when
     * this is null.
     */
    private KDHJCompletionInfoBean completionInfoBean;
    /**
     * Sends every server request on this screen; each call passes a callBackListener whose
     * updateData receives the parsed JSON reply.
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Kept so the quantity focus listener can tell whether an over-limit warning is already
     * showing and avoid opening a second one.
     */
    private AlertDialog materialDialog;
    /**
     * Assigned each time the submit confirmation is accepted; its listener hands the fix to
     * submit.
     */
    private LocationHelper locationHelper;
    /**
     * Set to "Y" after a photo upload returns RESULT_OK while completionInfoBean is null.
     */
    private String isSubmitPhoto;

    @BindView(R.id.spLyq2)
    Spinner spLyq2;
    @BindView(R.id.spLyqxh)
    Spinner spLyqxh;
    @BindView(R.id.spLyqxh2)
    Spinner spLyqxh2;
    @BindView(R.id.rbLyqspYes)
    RadioButton rbLyqspYes;
    @BindView(R2.id.rb_lyqsp_no)
    RadioButton rbLyqspNo;
    @BindView(R.id.radioGroupSplyq)
    RadioGroup radioGroupSplyq;
    @BindView(R.id.radioGroupSplyq2)
    RadioGroup radioGroupSplyq2;
    @BindView(R.id.radioGroupQzlyq)
    RadioGroup radioGroupQzlyq;
    @BindView(R.id.radioGroupQzlyq2)
    RadioGroup radioGroupQzlyq2;
    @BindView(R.id.spLyq)
    Spinner spLyq;
    @BindView(R.id.rb_fail_white_order)
    RadioButton rb_fail_white_order;
    @BindView(R.id.rb_sucess_white_order)
    RadioButton rb_sucess_white_order;

    @BindView(R.id.radioGroup_white_order)
    RadioGroup radioGroup_white_order;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_completion_zglyq);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the launching screen must supply an extras
        // bundle holding a serializable JKOrderInfo under "OrderInfo"; every request below reads
        // its ids from that object.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        // Created before initView and the requests because every listener and callback below calls
        // through it.
        workOrderInf = new JiaKeWorkOrderInf(this);
        // Listeners are attached before any data arrives, so they are already in place when the
        // brand adapters are set and the spinners report their first selection.
        initView();
        // Each of the three requests fills only its own views: reasons, materials, then brands.
        getReasonData();
        getMaterialData();
        getDeviceBrand();
    }

    /**
     * Fills both brand spinners and both model spinners with two fixed entries each, sharing one
     * adapter per pair; ReasonInfo serves only as the item type, shown through the adapter's
     * default text.
     */
    private void initSperData(){
        List<ReasonInfo> spLyqlist = new ArrayList<>();
        List<ReasonInfo> spLyqxhlist = new ArrayList<>();
        ReasonInfo spLyqInfo1 = new ReasonInfo("华为");
        ReasonInfo spLyqInfo2 = new ReasonInfo("中兴");
        ReasonInfo spLyqxhInfo1 = new ReasonInfo("huawei");
        ReasonInfo spLyqxhInfo2 = new ReasonInfo("zte");
        spLyqlist.add(spLyqInfo1);
        spLyqlist.add(spLyqInfo2);
        spLyqxhlist.add(spLyqxhInfo1);
        spLyqxhlist.add(spLyqxhInfo2);
        // One adapter instance backs two spinners, so both spinners of a pair show the same
        // entries.
        ArrayAdapter myAdapter = new ArrayAdapter<>(this,R.layout.jiake_spinner_item,spLyqlist);
        ArrayAdapter myAdapter2 = new ArrayAdapter<>(this,R.layout.jiake_spinner_item,spLyqxhlist);
        spLyq.setAdapter(myAdapter);
        spLyqxh.setAdapter(myAdapter2);
        spLyq2.setAdapter(myAdapter);
        spLyqxh2.setAdapter(myAdapter2);
    }
    private void initView() {

        // Only rb_sucess and rb_fail toggle the panels; any other id leaves visibility as it was.
        // submit reads this same group to choose between the failure and success payloads.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sucess) {
                    layout_yes.setVisibility(View.VISIBLE);
                    layout_no.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_fail) {
                    layout_yes.setVisibility(View.GONE);
                    layout_no.setVisibility(View.VISIBLE);
                }
            }
        });
        // This and the following checkbox listeners change visibility only; submit checks
        // isChecked itself, so values left in a hidden section are ignored once its box is
        // unchecked.
        checkBoxZxgh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    linear1.setVisibility(View.VISIBLE);
                }else {
                    linear1.setVisibility(View.GONE);
                }
            }
        });
        checkBoxZwgdh2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etzwgdh2.setVisibility(View.VISIBLE);
                }else {
                    etzwgdh2.setVisibility(View.GONE);
                }
            }
        });
        // linear_bwx appears with this box; submit requires a non-empty etbwx only when both
        // checkBoxBwx and checkBoxYhjtwl are checked.
        checkBoxBwx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    linear_bwx.setVisibility(View.VISIBLE);
                }else {
                    linear_bwx.setVisibility(View.GONE);
                }
            }
        });
        // submit sends the second router's brand, model and band flags only while this box is
        // checked.
        checkBoxJsjtzw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lJszwgd.setVisibility(View.VISIBLE);
                }else {
                    lJszwgd.setVisibility(View.GONE);
                }
            }
        });
        // When checked, submit adds the home-network optimisation fields: the cable length and the
        // four option flags.
        checkBoxYhjtwl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lYhjtwl.setVisibility(View.VISIBLE);
                }else {
                    lYhjtwl.setVisibility(View.GONE);
                }
            }
        });
        checkBoxHmdh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lHmdh.setVisibility(View.VISIBLE);
                }else {
                    lHmdh.setVisibility(View.GONE);
                }
            }
        });
        checkBoxOtherDes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lOtherDes.setVisibility(View.VISIBLE);
                }else {
                    lOtherDes.setVisibility(View.GONE);
                }
            }
        });
        radioGroupSplyq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_lyqsp_yes) {

                }else if (checkedId == R.id.rb_lyqsp_no){

                }
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo screen receives both ids and the whole order; its RESULT_OK reply is
                // handled in onActivityResult under REQUEST_CODE_UPLOAD_PHOTO.
                Intent intent = new Intent(JiaKeRhzglyqCompletionConfirmActivity.this, RhUploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId",orderInfo.getWorkOrderID());
                intent.putExtra("orderId",orderInfo.getOrderId());
                intent.putExtra("OrderInfo",orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus lets a quantity field that still has focus store its text.
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                // Confirming starts a location fix, and submission continues in its callback;
                // declining closes the screen without sending anything.
                DialogHelper.getConfirmDialog(JiaKeRhzglyqCompletionConfirmActivity.this
                        , getResources().getString(R.string.rh_reply_order_note)
                        , "是"
                        , "否"
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The report is sent from the location callback because the success
                        // payload needs the longitude and latitude.
                        getLocationX_Y();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The negative button finishes the whole activity, not just the dialog.
                        finish();
                    }
                }
                ).create().show();

            }
        });
        // The initial label shows whether the order already has pictures; onActivityResult
        // overwrites it after a new upload.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }


        spLyq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each brand selection requests that brand's models; type 1 routes the result to
                // spLyqxh.
                getDeviceNum(spLyq,1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spLyq2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // type 2 routes the model list to spLyqxh2, so the two brand/model pairs stay
                // independent.
                getDeviceNum(spLyq2,2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    //获取定位
    private void getLocationX_Y(){
        locationHelper = LocationHelper.getInstance();
        // The listener is registered before startLocation so the fix it receives is passed
        // straight to submit.
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {

            @Override
            public void onLocationChanged(BDLocation location) {

                // Each delivered fix calls submit, which validates the form and posts the report
                // or shows a toast.
                submit(location);

            }
        });
        locationHelper.startLocation();
    }
    //获取路由器品牌
    private void getDeviceBrand(){
        Map<String,Object> param = new HashMap<>();
        try {
            // The ids, routeType "1" and QueryMethod are sent together; the reply's resultData
            // array is mapped to brand codes.
            param.put("workOrderId", orderInfo.getWorkOrderID());
            param.put("orderId", orderInfo.getOrderId());
            param.put("routeType","1");
            param.put("QueryMethod", "queryRouteBrand");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryRouteBrand", param, new callBackListener() {
                @Override
                public void updateData(JsonObject element) {
                    // resultCode is compared with OPT_SUCCESS parsed as an integer; on any other
                    // code the spinners keep their previous adapter.
                    int code = element.get("resultCode").getAsInt();

                    if (code == Integer.valueOf(CDConstants.OptCode.OPT_SUCCESS)) {

                        JsonArray jsonArray = element.getAsJsonArray("resultData");

                        Gson gson = new Gson();

                        List<RhBrandInfo> infos = gson.fromJson(jsonArray.toString(),
                                new TypeToken<List<RhBrandInfo>>() {}.getType());

                        List<String> brandList = new ArrayList<>();
                        // Only each entry's brandCode is kept, so the spinners hold plain strings,
                        // which getDeviceNum and submit cast to String.
                        for (RhBrandInfo info : infos){
                            brandList.add(info.getBrandCode());
                        }

                        // Both brand spinners share this one adapter; setting it changes their
                        // selection, which the listeners from initView answer with a model
                        // request.
                        ArrayAdapter myAdapter = new ArrayAdapter<>(mContext,R.layout.jiake_spinner_item,brandList);
                        spLyq.setAdapter(myAdapter);
                        spLyq2.setAdapter(myAdapter);

                    }
                }
            });
        }catch (Exception e){
            // A failure while building or sending the request is only printed, and the spinners
            // stay as they were.
            e.printStackTrace();
        }
    }
    //获取路由器型号
    private void getDeviceNum(Spinner spinnerBrandCode,int type){
        Map<String,Object> param = new HashMap<>();
        try {
            param.put("workOrderId", orderInfo.getWorkOrderID());
            param.put("orderId", orderInfo.getOrderId());
            param.put("routeType","1");
            param.put("QueryMethod", "queryRouteModel");
            // The selected brand is sent as brandCode; the cast relies on the brand adapter
            // holding strings, as getDeviceBrand sets it up.
            param.put("brandCode",(String) spinnerBrandCode.getSelectedItem());

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryRouteModel", param, new callBackListener() {
                @Override
                public void updateData(JsonObject element) {
                    int code = element.get("resultCode").getAsInt();

                    if (code == Integer.valueOf(CDConstants.OptCode.OPT_SUCCESS)) {
                        JsonArray jsonArray = element.getAsJsonArray("resultData");
                        // An empty or missing list clears the model spinner, so it never keeps
                        // models of the previously selected brand.
                        List<String> modelList = new ArrayList<>();
                        if(jsonArray != null && 0 < jsonArray.size()) {
                            Gson gson = new Gson();

                            List<RhBrandInfo> infos = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<RhBrandInfo>>() {
                                    }.getType());
                            for (RhBrandInfo info : infos) {
                                // Model entries are parsed as RhBrandInfo, and only modelCode is
                                // read from each one.
                                modelList.add(info.getModelCode());
                            }
                        }

                        ArrayAdapter myAdapter = new ArrayAdapter<>(JiaKeRhzglyqCompletionConfirmActivity.this, R.layout.jiake_spinner_item, modelList);
                        switch (type){
                            case 1:
                                spLyqxh.setAdapter(myAdapter);
                                break;
                            case 2:
                                spLyqxh2.setAdapter(myAdapter);
                                break;
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the materials for the order's area; on success the list feeds the material adapter,
     * and otherwise the server's resultMsg is shown.
     */
    private void getMaterialData() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("workOrderId", orderInfo.getWorkOrderID());
            param.put("orderId", orderInfo.getOrderId());
            param.put("areaId", orderInfo.getArea_id());
            param.put("QueryMethod", "");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/emosResMaterial",
                    param, new callBackListener() {
                        @Override
                        public void updateData(JsonObject element) {


                            final int code = element.get("resultCode").getAsInt();
                            if (code == Integer.valueOf(CDConstants.OptCode.OPT_SUCCESS)) {
                                // In this reply resultData is an object, not an array, and the
                                // materials sit under its mosResMaterialList key.
                                JsonObject jsonArray = element.getAsJsonObject("resultData");

                                JsonArray mosResMaterialList = jsonArray.getAsJsonArray("mosResMaterialList");
                                JsonArray failReasonList = jsonArray.getAsJsonArray("failReasonList");
                                Gson gson = new Gson();
                                // With an empty or missing list myAdapter stays null, and submit
                                // then blocks any success report.
                                if (mosResMaterialList != null && 0 < mosResMaterialList.size()) {
                                    List<MaterialInfo> list = gson.fromJson(mosResMaterialList.toString()
                                            , new TypeToken<List<MaterialInfo>>() {
                                            }.getType());
                                    // The server's materialUnitId holds the allowed maximum. It is
                                    // moved into maxUnitNum and then cleared, so materialUnitId
                                    // can carry the quantity the user types. For example, an entry
                                    // with materialUnitId "5" becomes maxUnitNum "5" and
                                    // materialUnitId null, which isHaveNullMaterila reports as
                                    // unfilled.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setMaxUnitNum(list.get(i).getMaterialUnitId());
                                        list.get(i).setMaterialUnitId(null);
                                    }
                                    myAdapter = new MaterilaAdapter(JiaKeRhzglyqCompletionConfirmActivity.this, list);
                                    materialListView.setAdapter(myAdapter);
                                }
                            } else {
                                showToast(element.get("resultMsg").getAsString());
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取驳回原因
    private void getReasonData() {
        Map<String, Object> param = new HashMap<>();
        try {
            // Only reasonType is sent here, without order ids, and the reply list is read from
            // resultList rather than resultData.
            param.put("reasonType","1RH-1");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryForReturnReason", param, new callBackListener() {
                @Override
                public void updateData(JsonObject element) {


                    final int code = element.get("resultCode").getAsInt();
                    if (code == Integer.valueOf(CDConstants.OptCode.OPT_SUCCESS)) {
                        JsonArray jsonArray = element.getAsJsonArray("resultList");

                        if(jsonArray != null && 0 < jsonArray.size()) {

                            Gson gson = new Gson();
                            List<ReasonInfo> reasonList = gson.fromJson(jsonArray.toString()
                                    , new TypeToken<List<ReasonInfo>>() {}.getType());
                            // The spinner shows each ReasonInfo through the adapter's default
                            // text; submit casts the selected item back to ReasonInfo.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(JiaKeRhzglyqCompletionConfirmActivity.this, R.layout.jiake_spinner_item, reasonList);
                            spReason.setAdapter(arrayAdapter);
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one of two payloads from radioGroup: a failure with the chosen reason and remark, or
     * a success with router, home-network, location and material fields. The order ids and task
     * number are added in both cases before posting. Any validation failure shows a toast and
     * returns before a request is sent.
     */
    private void submit(BDLocation location) {
        Map<String, Object> param = new HashMap<String, Object>();
        // Only an explicit rb_fail selection takes the failure branch; if nothing is selected, the
        // success branch runs.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            ReasonInfo reasonInfo = (ReasonInfo) spReason.getSelectedItem();
            // A null item means the reason list never loaded or came back empty.
            if (reasonInfo == null) {
                showToast("请选择失败原因");
                return;
            }
            // The failure payload is instruction "1" and dealResult "0", plus the reason id, the
            // reason name and the remark text.
            param.put("instruction", "1");
            param.put("dealResult", "0");
            param.put("reasonId", reasonInfo.getREASON_ID());
            param.put("reasonName", reasonInfo.getRETURN_REASON_NAME());
            param.put("comments", et_remark.getText().toString());
        } else {
            // The flags use "1" for yes and "2" for no throughout; router details are sent only
            // together with the yes flag.
            if(checkBoxZxgh.isChecked()) {
                param.put("isReplaceRouterByUser","1");
                // Both casts rely on the spinners holding strings from the brand and model
                // requests; an empty spinner yields null.
                param.put("routerBrand",(String) spLyq.getSelectedItem());
                param.put("routerModel",(String) spLyqxh.getSelectedItem());
                // Any state other than the yes button, including nothing checked, is sent as "2".
                if (radioGroupSplyq.getCheckedRadioButtonId() == R.id.rb_lyqsp_yes){
                    param.put("isDoubleFrequencyRouter","1");//是否支持双频路由器
                }else {
                    param.put("isDoubleFrequencyRouter","2");
                }
                if (radioGroupQzlyq.getCheckedRadioButtonId() == R.id.rb_lyqqz_yes){
                    param.put("isGigabitRouter","1");//是否支持千兆路由器
                }else {
                    param.put("isGigabitRouter","2");
                }
            }else{
                param.put("isReplaceRouterByUser","2");
            }
            if(checkBoxJsjtzw.isChecked()){
                if("1".equals("1")){
                    param.put("isUseExtendService1","1");
                }else{
                    param.put("isUseExtendService1","2");
                }
                // isUserAgreeHomenetService follows checkBoxJsjtzw: "1" with the second router's
                // details when it is checked, and "2" alone otherwise.
                param.put("isUserAgreeHomenetService","1");//是否同意家庭网络服务
                param.put("routerBrand2",(String) spLyq2.getSelectedItem());
                param.put("routerModel2",(String) spLyqxh2.getSelectedItem());
                if (radioGroupSplyq2.getCheckedRadioButtonId() == R.id.rb_lyqsp_yes2){
                    param.put("isDoubleFrequencyRouter2","1");//是否支持双频路由器
                }else {
                    param.put("isDoubleFrequencyRouter2","2");
                }
                if (radioGroupQzlyq2.getCheckedRadioButtonId() == R.id.rb_lyqqz_yes2){
                    param.put("isGigabitRouter2","1");//是否支持千兆路由器
                }else {
                    param.put("isGigabitRouter2","2");
                }
            }else {
                param.put("isUserAgreeHomenetService","2");
            }
            // When unchecked, only isOptimizeHomenetWork "2" is sent, with none of the cable or
            // option flags.
            if(checkBoxYhjtwl.isChecked()){
                param.put("isOptimizeHomenetWork","1");//是否优化家庭网络 1是 2否
                // This value is always replaced below: by the typed length when checkBoxBwx is
                // checked, or by an empty string otherwise.
                param.put("layoutWireLength","1");
                if(checkBoxBwx.isChecked()){
                    // An empty length blocks submission; the text is sent as typed, without a
                    // numeric check.
                    if(etbwx.getText().toString().equals("")){
                        showToast("请输入网线长度");
                        return;
                    }else {
                        param.put("layoutWireLength",etbwx.getText().toString());//网线长度
                    }
                }else {
                    param.put("layoutWireLength","");
                }
                // Each of the four option boxes maps to its own flag, "1" when checked and "2"
                // when not; checkBoxOther sends only a flag, with no text.
                if(checkBoxTzwz.isChecked()){
                    param.put("isAdjustRouterSite","1");//是否调整路由器位置
                }else {
                    param.put("isAdjustRouterSite","2");
                }
                if(checkBoxYhtd.isChecked()){
                    param.put("isOptimizeRouterChannel","1");//是否优化路由通道
                }else {
                    param.put("isOptimizeRouterChannel","2");
                }
                if(checkBoxCqlyq.isChecked()){
                    param.put("isRestartRouter","1");//是否重启路由器
                }else {
                    param.put("isRestartRouter","2");
                }
                if(checkBoxOther.isChecked()){
                    param.put("otherSuggest","1");//是否其他建议
                }else {
                    param.put("otherSuggest","2");
                }
            }else{
                param.put("isOptimizeHomenetWork","2");
            }
            // dealResult "1" marks success; the coordinates come from the fix that triggered this
            // call, converted to strings.
            param.put("dealResult", "1");
            param.put("x", "" + location.getLongitude());
            param.put("y", "" + location.getLatitude());


            // This check runs after the other fields, so a failed material load blocks any success
            // report even when every other field is valid.
            if (myAdapter == null) {
                showToast("材料加载未成功，先加载材料成功再提交！");
                return;
            }
            //材料
            if (myAdapter.isHaveNullMaterila() != -1) {
                // isHaveNullMaterila returns a zero-based index and the message shows index + 1,
                // so index 2 reads as the third item.
                showToast("请填写第" + (myAdapter.isHaveNullMaterila() + 1) + "项必填材料数量再提交!");
                return;
            } else {
                // The list goes in as MaterialInfo objects, with the typed quantity in
                // materialUnitId and the limit in maxUnitNum.
                if (myAdapter != null && myAdapter.getData() != null)
                    param.put("materialList", myAdapter.getData());
            }
        }

        // These ids and the task number are added to both the failure and the success payload.
        param.put("mainWorkOrderId", orderInfo.getMainWorkOrderId());//主工单id
        param.put("mainOrderId", orderInfo.getMainOrderId());//主定单id
        param.put("workOrderId", orderInfo.getWorkOrderID());//子工单ID
        param.put("orderId", orderInfo.getOrderId());//子定单id
        param.put("taskNo", orderInfo.getTaskNo());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/workOrderFinishConfirm", param, new callBackListener() {
            @Override
            public void updateData(JsonObject element) {
                int code = element.get("resultCode").getAsInt();
                // On success, a local broadcast with the action "com.welvitor.csdw.order.detail" is
                // sent and this screen returns OPT_ORDER_SUCCESS once the dialog is dismissed.
                if (code == Integer.valueOf(CDConstants.OptCode.OPT_SUCCESS)) {
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent("com.welvitor.csdw.order.detail");
                            LocalBroadcastManager.getInstance(JiaKeRhzglyqCompletionConfirmActivity.this).sendBroadcast(intent);
                            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                            finish();
                        }
                    }).create().show();
                }
                // resultMsg is shown as a toast on every reply, success or not, so a successful
                // submit shows both the toast and the dialog.
                showToast(element.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Warns that the named material's quantity is out of range and asks for a remark; the dialog
     * is kept in materialDialog so the focus listener can skip opening a duplicate.
     */
    private void showDialog(String msg) {
        materialDialog = DialogHelper.getOneButtonDialog(mContext, msg + "数量超出范围，请填写备注原因", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        materialDialog.show();
    }

    /**
     * Shows one row per material with an input field and writes each typed value back into the
     * same MaterialInfo objects that submit later sends; mList holds the list passed in, not a
     * copy.
     */
    public class MaterilaAdapter extends BaseAdapter {
        private List<MaterialInfo> mList = new ArrayList<MaterialInfo>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MaterilaAdapter(Activity context, List<MaterialInfo> listS) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list leaves the empty default, so getCount returns 0 and nothing is drawn.
            if (listS != null) {
                mList = listS;
            }
        }

        /**
         * Returns the live list; submit puts it into the request as it is.
         */
        public List<MaterialInfo> getData() {
            return mList;
        }

        public MaterialInfo getData(int position) {
            return mList.get(position);
        }

        /**
         * 返回第一项未填写数量的必填材料位置，全部已填写则返回-1
         *
         * @return
         */
        public int isHaveNullMaterila() {

            // Null entries and rows named 其它 or 其他 are optional and skipped, and
            // StringUtil.isEmpty decides whether a quantity is missing. For example, quantities
            // ["2", null, "1"] return 1.
            for (int i = 0; i < mList.size(); i++) {
                MaterialInfo materialListBean = mList.get(i);
                if (materialListBean != null && !"其它".equals(materialListBean.getMaterialName()) &&
                        !"其他".equals(materialListBean.getMaterialName())) {
                    if (StringUtil.isEmpty(materialListBean.getMaterialUnitId()))
                        return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // 自定义视图
            WorkFormItemViewHolder holder = null;
            // Rows are recycled: a holder is created once per inflated view and stored as its tag,
            // so the other branch only rebinds data.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.etRight = (EditText) convertView.findViewById(R.id.etRight);
                holder.tvAsterisk = (TextView) convertView.findViewById(R.id.tvAsterisk);
                holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }
            final MaterialInfo materialInfo = mList.get(position);
            holder.tvLeft.setText(materialInfo.getMaterialName());
            // Rows named 其它 or 其他 accept free text and hide the required marker; all other rows
            // take digits only and show it.
            if ("其它".equals(materialInfo.getMaterialName())|| "其他".equals(materialInfo.getMaterialName())){
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            }else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(materialInfo.getMaterialUnitName())){
                // INVISIBLE keeps the unit's space in the row layout, unlike GONE.
                holder.tvUnit.setVisibility(View.INVISIBLE);
            }else{
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(materialInfo.getMaterialUnitName());
            }
            final WorkFormItemViewHolder finalHolder1 = holder;
            // Each bind replaces the field's previous focus listener, so a recycled field writes
            // to the position it currently shows.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    try {
                        if (!hasFocus) {
                            // The text is stored on every focus loss, even when empty, before the
                            // range check.
                            mList.get(position).setMaterialUnitId(finalHolder1.etRight.getText().toString());
                            if (!TextUtils.isEmpty(finalHolder1.etRight.getText().toString()) && !"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName())) {
                                // Both sides are parsed as integers, so a typed 8 against
                                // maxUnitNum "5" opens the warning. A non-numeric or missing limit
                                // throws, and the catch below still stores the text.
                                if (Integer.parseInt(finalHolder1.etRight.getText().toString()) > Integer.parseInt(materialInfo.getMaxUnitNum())) {
                                    // The warning opens only if none is currently showing.
                                    if (materialDialog != null) {
                                        if (!materialDialog.isShowing()) {
                                            showDialog(materialInfo.getMaterialName());
                                        }
                                    } else {
                                        showDialog(materialInfo.getMaterialName());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        mList.get(position).setMaterialUnitId(finalHolder1.etRight.getText().toString());
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the four child views of a row so getView does not call findViewById again on
         * recycled rows.
         */
        public class WorkFormItemViewHolder {
            TextView tvUnit;
            TextView tvLeft;
            EditText etRight;
            TextView tvAsterisk;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the photo request changes state; cancelled or other replies
        // leave the label as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPLOAD_PHOTO:
                    tvPhoto.setText("已上传");
                    tvPhoto.setTextColor(ContextCompat.getColor(JiaKeRhzglyqCompletionConfirmActivity.this, R.color.color_71cd53));
                    // The order object is updated as well, so a photo screen opened again from
                    // this activity receives the new flag.
                    orderInfo.setIsHavePic("Y");
                    if (completionInfoBean != null) {
                        completionInfoBean.setIsSubmitPhoto("Y");
                    } else {
                        isSubmitPhoto = "Y";
                    }
                    break;
            }
        }
    }
}

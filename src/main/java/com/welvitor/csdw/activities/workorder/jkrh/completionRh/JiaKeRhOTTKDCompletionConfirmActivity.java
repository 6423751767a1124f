/*
 * Collects a field technician's completion report for a set-top-box and home-network work order
 * and posts it to a server, with the order passed in by the caller. On start it fills the reason,
 * material and brand pickers from server queries, and picking a brand loads that brand's models
 * into the matching model picker. The technician chooses success or failure, ticks optional
 * sections and enters material quantities. Confirming the submit dialog first requests a location
 * fix. Only the location callback runs validation and sends the request, so an invalid form is
 * reported only after the location arrives.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvitor.csdw.activities.workorder.jkrh.RhUploadPhotoCommonActivity;
import com.welvitor.csdw.entity.ModelInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.entity.jiake.RhBrandInfo;
import com.welvitor.csdw.entity.kdhj.KDHJCompletionInfoBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.view.GridViewForScrollView;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeRhOTTKDCompletionConfirmActivity extends BaseActivity {
    /**
     * Request code for the photo upload screen; onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    private TextView tvPhoto;
    private Button submit_btn,btnTakePhoto;
    private RadioGroup radioGroup;
    @BindView(R.id.layout_yes)
    LinearLayout layout_yes;
    @BindView(R.id.layout_no)
    LinearLayout layout_no;
    @BindView(R.id.radioGroup_white_order) RadioGroup radioGroup_white_order;
    @BindView(R.id.checkBoxGhjdh)
    CheckBox checkBoxGhjdh;
    @BindView(R.id.lGhjdh)
    LinearLayout lGhjdh;
    @BindView(R.id.spJdh)
    Spinner spJdh;
    @BindView(R.id.spJdhxh)
    Spinner spJdhxh;
    @BindView(R.id.checkBoxXccl)
    CheckBox checkBoxXccl;
    @BindView(R.id.lRbCxcl)
    LinearLayout lRbCxcl;
    @BindView(R.id.grid)
            GridViewForScrollView grid;
    @BindView(R.id.spReason)
            Spinner spReason;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.checkBoxHmdh)
    CheckBox checkBoxHmdh;
    @BindView(R.id.lHmdh)
    LinearLayout lHmdh;
    @BindView(R.id.ethmdh)
    EditText ethmdh;
    @BindView(R.id.checkBoxYhjtwl)
    CheckBox checkBoxYhjtwl;
    @BindView(R.id.lYhjtwl)
    LinearLayout lYhjtwl;
    @BindView(R.id.checkBoxWlc)
    CheckBox checkBoxWlc;
    @BindView(R.id.checkBoxHjwlc)
    CheckBox checkBoxHjwlc;
    @BindView(R.id.checkBoxNry)
    CheckBox checkBoxNry;
    @BindView(R.id.etCxbxAp)
    EditText etCxbxAp;
    @BindView(R.id.etOtherBrand)
    EditText etOtherBrand;
    @BindView(R.id.etOtherXh)
    EditText etOtherXh;
    @BindView(R.id.etCxbxDes)
    EditText etCxbxDes;
    @BindView(R.id.linear1)
    LinearLayout linear1;
    @BindView(R.id.spJdh2)
    Spinner spJdh2;
    @BindView(R.id.spJdhxh2)
    Spinner spJdhxh2;
    @BindView(R.id.et_jdhgdh2)
    EditText etJdhgdh2;
    @BindView(R.id.materialListView)
    ListViewForScrollView materialListView;
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Set to "Y" by onActivityResult when a photo upload returns OK and completionInfoBean is
     * still null.
     */
    private String isSubmitPhoto;
    private KDHJCompletionInfoBean completionInfoBean;
    MyAdapter myAdapter;
    /**
     * The four on-site handling options. Their order matters, because submit maps the selected
     * position 0 to 3 onto four yes/no request fields.
     */
    private List<ModelInfo> mList = new ArrayList<>();
    private MaterilaAdapter materAdapter;
    /**
     * Kept as a field so the quantity check can tell whether the over-limit dialog is already on
     * screen before showing another one.
     */
    private AlertDialog materialDialog;//材料超出数量限制提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_completion_ott_kd);
        ButterKnife.bind(this);
        // The caller must put a serializable JKOrderInfo in the extras under "OrderInfo". Every
        // later request and the photo screen read their order ids from it.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        // The views and listeners are set up before the server queries start, because the query
        // callbacks fill spinners and lists that must already be bound.
        initView();
        initSperData();

        // The reason, material and brand queries run independently. Each callback fills only its
        // own widget, so their completion order does not matter.
        getReasonData();
        getMaterialData();
        getDeviceBrand();
    }
//现场处理方式选项
    private void initSperData() {
        // Each option starts unchecked with resId "2". MyAdapter.clearState resets all of them to
        // unchecked with resId "1", and the option tapped gets checked and resId "2".
        ModelInfo info1 = new ModelInfo("无改有", "2", false);
        ModelInfo info2 = new ModelInfo("网线重做", "2", false);
        ModelInfo info3 = new ModelInfo("水晶头重做", "2", false);
        ModelInfo info4 = new ModelInfo("其他解决办法及说明", "2", false);

        mList.add(info1);
        mList.add(info2);
        mList.add(info3);
        mList.add(info4);


        // The grid shows the options, and myAdapter.getPos later reports which one was tapped, or
        // -1 if none was.
        myAdapter = new MyAdapter(mList);
        grid.setAdapter(myAdapter);
    }


    /**
     * Loads the selectable set-top-box brands for this order with routeType "2". On success it
     * shows the brand codes in both brand spinners.
     */
    private void getDeviceBrand() {
        Map<String, Object> inputData = new HashMap<>();
        try {
            inputData.put("workOrderId", orderInfo.getWorkOrderID());
            inputData.put("orderId", orderInfo.getOrderId());
            inputData.put("routeType", "2");
            inputData.put("QueryMethod", "queryRouteBrand");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryRouteBrand", inputData, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {

                    // Only a result equal to OPT_SUCCESS updates the spinners. Any other code
                    // leaves them empty and shows no message.
                    int result = jo.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {

                        JsonArray array = jo.getAsJsonArray("resultData");

                        // resultData is read as a list of RhBrandInfo objects, and only their
                        // brand codes are kept for display.
                        List<RhBrandInfo> systemResolutionList = new Gson().fromJson(array.toString(),
                                new TypeToken<List<RhBrandInfo>>() {
                                }.getType());
                        List<String> mlist=new ArrayList<>();

                        for (RhBrandInfo info:systemResolutionList) {
                           mlist.add(info.getBrandCode());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.jiake_spinner_item, mlist);
                        // Both spinners share one adapter. Setting it makes each spinner select
                        // its first item, which fires its item listener and loads that brand's
                        // models.
                        spJdh.setAdapter(adapter);
                        spJdh2.setAdapter(adapter);

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取设备型号
    private void getDeviceNum(final Spinner spinner, final int itemSelectType) {
        // Asks the server for the models of the brand selected in the given spinner.
        // itemSelectType decides which model spinner receives the result: 1 goes to spJdhxh and 2
        // goes to spJdhxh2.
        Map<String, Object> inputData = new HashMap<>();
        try {
            inputData.put("workOrderId", orderInfo.getWorkOrderID());
            inputData.put("orderId", orderInfo.getOrderId());
            inputData.put("routeType", "2");
            inputData.put("QueryMethod", "queryRouteModel");
            // The selected item is a brand code string from getDeviceBrand's adapter, and the
            // server uses it to filter the models.
            inputData.put("brandCode", (String) spinner.getSelectedItem());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryRouteModel", inputData, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {

                    int result = jo.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {

                        JsonArray array = jo.getAsJsonArray("resultData");
                        // An empty or missing result clears the target spinner's model list, so it
                        // never keeps models of the previously selected brand.
                        List<String> mlist=new ArrayList<>();
                        if(array != null&&array.size() > 0){
                            List<RhBrandInfo> systemResolutionList = new Gson().fromJson(array.toString(),
                                    new TypeToken<List<RhBrandInfo>>() {
                                    }.getType());

                            for (RhBrandInfo info:systemResolutionList) {
                                mlist.add(info.getModelCode());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(JiaKeRhOTTKDCompletionConfirmActivity.this, R.layout.jiake_spinner_item, mlist);

                        // Any other itemSelectType value builds the adapter but attaches it
                        // nowhere.
                        switch (itemSelectType){
                            case 1:
                                spJdhxh.setAdapter(adapter);
                                break;
                            case 2:
                                spJdhxh2.setAdapter(adapter);
                                break;
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views that ButterKnife does not cover and wires every listener. The check boxes
     * only toggle the visibility of their detail sections, while submit reads the boxes' checked
     * state to decide which fields to send.
     */
    private void initView() {
        tvPhoto = (TextView) findViewById(R.id.tvPhoto);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        btnTakePhoto = (Button) findViewById(R.id.btnTakePhoto);
        // Success shows the completion fields and failure shows the failure reason fields. submit
        // branches on the same radio group, and anything other than rb_fail takes the completion
        // path.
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

        //设备更换
        checkBoxGhjdh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lGhjdh.setVisibility(View.VISIBLE);
                }else{
                    lGhjdh.setVisibility(View.GONE);
                }
            }
        });

        //现场处理
        checkBoxXccl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lRbCxcl.setVisibility(View.VISIBLE);
                }else{
                    lRbCxcl.setVisibility(View.GONE);
                }

            }
        });

        //光猫单号
        checkBoxHmdh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lHmdh.setVisibility(View.VISIBLE);
                }else{
                    lHmdh.setVisibility(View.GONE);
                }
            }
        });

        checkBoxYhjtwl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lYhjtwl.setVisibility(View.VISIBLE);
                }else{
                    lYhjtwl.setVisibility(View.GONE);
                }
            }
        });

        // Opens the shared photo upload screen with the main order ids and the whole order. Its
        // result comes back through onActivityResult under REQUEST_CODE_UPLOAD_PHOTO.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaKeRhOTTKDCompletionConfirmActivity.this, RhUploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getMainWorkOrderId());
                intent.putExtra("orderId", orderInfo.getMainOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });

        //提交按钮
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirm dialog guards submission. Answering "是" starts the location request,
                // which then runs submit. Answering "否" closes this screen without sending
                // anything.
                AlertDialog.Builder builder =
                        DialogHelper.getConfirmDialog(
                                JiaKeRhOTTKDCompletionConfirmActivity.this,
                                getResources().getString(R.string
                                        .rh_reply_order_note), "是", "否",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int
                                            which) {
                                        dialog.dismiss();
                                        getLocationX_Y();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int
                                            which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                builder.create().show();
            }
        });

        // The photo label starts from the order's isHavePic flag: "Y" shows it as chosen in green,
        // and any other value, including null, shows it as not chosen in red.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }

        // Every brand change in the first brand spinner reloads the first model spinner, so the
        // model list always follows the brand shown.
        spJdh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDeviceNum(spJdh, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same as the first pair, but for the replacement device brand and model spinners.
        spJdh2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDeviceNum(spJdh2, 2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

//获取所需材料
    private void getMaterialData() {
        // Loads the materials for this order's area from resultData.mosResMaterialList.
        // failReasonList is read here but not used further.
        Map<String, Object> inputData = new HashMap<>();
        try {
            inputData.put("workOrderId", orderInfo.getWorkOrderID());
            inputData.put("orderId", orderInfo.getOrderId());
            inputData.put("areaId", orderInfo.getArea_id());
            // QueryMethod is sent empty for this endpoint.
            inputData.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/emosResMaterial", inputData, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {

                    int result=jo.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                         // resultData must be a JSON object for this call, whereas the brand query
                         // reads resultData as an array.
                         JsonObject jsonObject=jo.getAsJsonObject("resultData");
                        JsonArray array=jsonObject.getAsJsonArray("mosResMaterialList");
                        JsonArray reasonArray=jsonObject.getAsJsonArray("failReasonList");
                        Gson gson = new Gson();

                        if(array != null&&array.size() > 0){
                            List<MaterialInfo> list = gson.fromJson(array.toString(),
                                    new TypeToken<List<MaterialInfo>>() {
                                    }.getType());

                            // The server sends each material's upper limit in materialUnitId. The
                            // loop moves it into maxUnitNum and clears materialUnitId, so that
                            // field can hold the quantity the technician types. For example,
                            // materialUnitId "5" becomes maxUnitNum "5" with a null quantity, and
                            // the material stays flagged as missing until a number is entered.
                            for(int i=0;i<list.size();i++){
                                list.get(i).setMaxUnitNum(list.get(i).getMaterialUnitId());
                                list.get(i).setMaterialUnitId(null);
                            }

                            // materAdapter stays null until this succeeds with at least one
                            // material, and submit refuses to send a completion while it is null.
                            materAdapter=new MaterilaAdapter(list);
                            materialListView.setAdapter(materAdapter);

                        }
                    }else{
                        // A failed material query shows the server's resultMsg, so the technician
                        // knows why the list is empty.
                        showToast(jo.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取回单原因
    private void getReasonData() {

        Map<String, Object> inputData = new HashMap<>();
        try {
            // The reason type is a fixed code that selects which return reasons the server lists.
            inputData.put("reasonType", "1RH-4");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryForReturnReason",
                    inputData, new callBackListener() {
                        @Override
                        public void updateData(JsonObject jo) {
                            int result = jo.get("resultCode").getAsInt();
                            if (result == CDConstants.OptCode.OPT_SUCCESS) {

                                // Return reasons come back under resultList, not resultData as in
                                // the other queries.
                                JsonArray array = jo.getAsJsonArray("resultList");
                                if(array != null&&array.size() > 0){
                                    Gson gson = new Gson();
                                    List<ReasonInfo> list = gson.fromJson(array.toString(),
                                            new TypeToken<List<ReasonInfo>>() {
                                            }.getType());
                                    // The spinner shows each ReasonInfo through its toString.
                                    // submit reads the selected object for its id and name.
                                    ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<ReasonInfo>(JiaKeRhOTTKDCompletionConfirmActivity.this, R.layout.jiake_spinner_item, list);
                                    spReason.setAdapter(adapter);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取坐标，提交流程用
    private void getLocationX_Y() {
        // The location helper is a shared instance, and registering this listener makes the next
        // location callback call submit with that fix.
        LocationHelper instance = LocationHelper.getInstance();
        instance.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                submit(location);
            }

        });
        instance.startLocation();
    }

    //提交回单
    private void submit(BDLocation location) {
        // Builds the request from the form state. Each failed check shows a toast and returns
        // before any request is sent, and the order identifiers are added at the end on both
        // paths.
        Map<String, Object> inputdata = new HashMap<>();
        // 验证必填项
        if (radioGroup.getCheckedRadioButtonId()== R.id.rb_fail) { //处理失败
            // The failure path sends instruction "1", a required reason, and the free-text remark.
            // It skips all the device, material and location fields.
            inputdata.put("instruction","1");
            // Null when the reason list failed to load or was empty, which blocks a failure reply.
            ReasonInfo info= (ReasonInfo) spReason.getSelectedItem();
            if (info == null) {
                showToast("请选择失败原因");
                return;
            }
            inputdata.put("dealResult","0");//处理失败都为0
            inputdata.put("reasonId",info.getREASON_ID());
            inputdata.put("reasonName",info.getRETURN_REASON_NAME());
            inputdata.put("comments",et_remark.getText().toString());
        } else {
            //设备品牌型号
            inputdata.put("ottBrand",(String) spJdh.getSelectedItem());
            // The brand and model are sent even when the spinners are empty, in which case
            // getSelectedItem gives null values.
            inputdata.put("ottModel",(String) spJdhxh.getSelectedItem());
            inputdata.put("otherBrand",etOtherBrand.getText().toString());
            inputdata.put("otherModel",etOtherXh.getText().toString());
            //是否更换机顶盒
            if(checkBoxGhjdh.isChecked()){
                inputdata.put("isReplaceOtt","1");//是
                inputdata.put("ottBrand2",(String) spJdh2.getSelectedItem());
                inputdata.put("ottModel2",(String) spJdhxh2.getSelectedItem());
                // When replacement is ticked, its work order number must be entered. An empty
                // field stops the submission.
                if(etJdhgdh2.getText().toString().equals("")){
                    showToast("输入机顶盒换机工单号");
                    return;
                }
                inputdata.put("ottReplaceOrderCode",etJdhgdh2.getText().toString());
            }else{
                inputdata.put("isReplaceOtt","2");
            }
            //是否现场处理
            if(checkBoxXccl.isChecked()){
                inputdata.put("isHomenetOnsiteDeal","1");//是
                // The selected option index is mapped onto four flags, where "1" means chosen and
                // "2" means not chosen. For example, pos 1 sends isWireRedo "1" and the other
                // three as "2". pos -1 means nothing was tapped and stops the submission.
                int pos = myAdapter.getPos();

                if (pos == 0) {
                    inputdata.put("isNochangeYes", "1");
                    inputdata.put("isWireRedo", "2");
                    inputdata.put("isCrystalRedo", "2");
                    inputdata.put("otherWaysAndExplain","2");
                } else if (pos == 1) {
                    inputdata.put("isNochangeYes", "2");
                    inputdata.put("isWireRedo", "1");
                    inputdata.put("isCrystalRedo", "2");
                    inputdata.put("otherWaysAndExplain","2");
                } else if (pos == 2) {
                    inputdata.put("isNochangeYes", "2");
                    inputdata.put("isWireRedo", "2");
                    inputdata.put("isCrystalRedo", "1");
                    inputdata.put("otherWaysAndExplain","2");
                }else if(pos == 3){
                    inputdata.put("isNochangeYes", "2");
                    inputdata.put("isWireRedo", "2");
                    inputdata.put("isCrystalRedo", "2");
                    inputdata.put("otherWaysAndExplain", "1");

                    if(etCxbxDes.getText().toString().equals("")){
                        showToast("请输入其他解决办法及说明");
                        return;
                    }
                    // For option 3, otherWaysAndExplain is overwritten: the "1" flag set above is
                    // replaced by the entered description.
                    inputdata.put("otherWaysAndExplain", etCxbxDes.getText().toString());
                }else{
                    showToast("请选择家庭组网现场处理方式");
                    return;
                }
            }else{
                inputdata.put("isHomenetOnsiteDeal","2");
            }


            //是否光猫换机
            if(checkBoxHmdh.isChecked()){
                inputdata.put("isReplaceOpticalModem3","1");//是
                // An optical modem replacement requires its replacement work order number, in the
                // same way as the set-top-box replacement.
                if(ethmdh.getText().toString().equals("")){
                    showToast("输入光猫换机工单号");
                    return;
                }
                inputdata.put("opticalModemOrderCode3",ethmdh.getText().toString());
            }else{
                inputdata.put("isReplaceOpticalModem3","2");
            }

            //其他解决方式
            if(checkBoxYhjtwl.isChecked()){
                inputdata.put("isOtherResolveWay","1");//是

                // The three problem boxes are only read when the other-resolution section is
                // ticked. Otherwise only isOtherResolveWay "2" is sent.
                if(checkBoxWlc.isChecked()){
                    inputdata.put("isOltCSWLCProblem","1");
                }else{
                    inputdata.put("isOltCSWLCProblem","2");
                }

                if(checkBoxHjwlc.isChecked()){
                    inputdata.put("isHJWLCProblem","1");
                }else{
                    inputdata.put("isHJWLCProblem","2");
                }

                if(checkBoxNry.isChecked()){
                    inputdata.put("isLRYPTProblem","1");
                }else{
                    inputdata.put("isLRYPTProblem","2");
                }
                inputdata.put("dealWayAndPlan",etCxbxAp.getText().toString());
            }else{
                inputdata.put("isOtherResolveWay","2");
            }

            // dealResult "1" marks completion, as opposed to "0" on the failure path.
            inputdata.put("dealResult", "1");//完工
            // Longitude goes into x and latitude into y, both converted to strings by
            // concatenation.
            inputdata.put("x", location.getLongitude() + "");
            inputdata.put("y", location.getLatitude() + "");
            // Quantities reach MaterialInfo only in each row's focus-loss listener. Clearing focus
            // here stores the last field being edited before the check below runs.
            View focused = getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
            if(materAdapter == null){
                showToast("材料加载未成功，先加载材料成功再提交！");
                return;
            }
            // isHaveNullMaterila gives the zero-based index of the first required material without
            // a quantity, and the message shows it counted from one. For example, index 0 is shown
            // as item 1.
            if (materAdapter.isHaveNullMaterila() != -1) {
                showToast("请填写第" + (materAdapter.isHaveNullMaterila()+1) + "项必填材料数量再提交!");
                return;
            } else {
                if (materAdapter != null && materAdapter.getData() != null) {
                    // The list is sent as it stands, with each entry carrying the typed quantity
                    // in materialUnitId and the limit in maxUnitNum.
                    inputdata.put("materialList", materAdapter.getData());
                }
            }

        }

        // The order identifiers from the passed-in order are added on both the success and failure
        // paths.
        inputdata.put("mainWorkOrderId", orderInfo.getMainWorkOrderId());//主工单CODE
        inputdata.put("mainOrderId", orderInfo.getMainOrderId());
        inputdata.put("workOrderId", orderInfo.getWorkOrderID());
        inputdata.put("orderId", orderInfo.getOrderId());
        inputdata.put("taskNo", orderInfo.getTaskNo());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/workOrderFinishConfirm",
                inputdata, new callBackListener() {
                    @Override
                    public void updateData(JsonObject jo) {

                        final int result = jo.get("resultCode")
                                .getAsInt();
                        // On success, a single-button dialog holds the screen until the technician
                        // acknowledges it, and only then is the order detail refresh broadcast and
                        // the screen closed.
                        if (result == CDConstants.OptCode.OPT_SUCCESS) {
                            AlertDialog.Builder builder = DialogHelper
                                    .getOneButtonDialog(mContext,
                                            "提交成功", new DialogInterface
                                                    .OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface
                                                                dialog, int
                                                                which) {
                                                    dialog.dismiss();
                                                    // A local broadcast with this action lets order
                                                    // detail screens in the same app process refresh.
                                                    Intent it = new Intent("com.welvitor.csdw.order.detail");
                                                    LocalBroadcastManager.getInstance(JiaKeRhOTTKDCompletionConfirmActivity.this).sendBroadcast(it);
                                                    // OPT_ORDER_SUCCESS tells the calling screen that
                                                    // the order was replied to.
                                                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,  new Intent());
                                                    finish();
                                                }
                                            });
                            builder.create().show();

                        }
                        // The server's resultMsg is shown as a toast whatever the result code.
                        showToast(jo.get("resultMsg").getAsString());
                    }
                });
    }


    //超过限额对话框
    private void showDialog(String name) {
        // Builds and shows the over-limit notice for the named material and keeps it in
        // materialDialog so the next check can see whether it is still showing.
        materialDialog = DialogHelper.getOneButtonDialog(
                mContext, name+"数量超出范围，请填写备注原因",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        materialDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the photo upload request marks the photo as uploaded. A cancelled
        // upload leaves the label unchanged.
        if (resultCode == RESULT_OK && REQUEST_CODE_UPLOAD_PHOTO == requestCode)
        {
            tvPhoto.setText("已上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color
                    .color_71cd53));
            // Updating the held order also sends isHavePic "Y" on to any photo screen opened later
            // from this one.
            orderInfo.setIsHavePic("Y");
            if (completionInfoBean != null) {

                completionInfoBean.setIsSubmitPhoto("Y");
            } else {
                isSubmitPhoto = "Y";
            }

        }

    }

    /**
     * Single-choice grid adapter over the activity's option list. Tapping a row unchecks every
     * option, checks the tapped one and records its index in pos, which submit reads.
     */
    public class MyAdapter extends BaseAdapter {

        private Activity mContext;

        private LayoutInflater mInflater = null;

        /**
         * -1 until a row is tapped, and submit treats -1 as nothing chosen.
         */
        public int pos = -1;

        public MyAdapter(List<ModelInfo> appList) {
            // The passed list is not kept. Row count and contents come from the activity's mList.
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getPos() {
            return pos;
        }

        private void clearState() {
            for (ModelInfo info : mList) {
                info.setChecked(false);
                info.setResId("1");
            }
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            WorkFormItemViewHolder holder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.model_choice_item, null);
                holder = new WorkFormItemViewHolder();
                view.setTag(holder);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.imageView = (ImageView) view.findViewById(R.id.img);
            } else {
                holder = (WorkFormItemViewHolder) view.getTag();
            }

            final ModelInfo dataBean  =  mList.get(i);
            holder.name.setText(dataBean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All options are reset before the tapped one is checked, so at most one
                    // option is checked at a time.
                    clearState();
                    pos = i;

                    // Index 3 is the "other solution" option, the only one that needs the
                    // description field.
                    if(i == 3){
                        etCxbxDes.setVisibility(View.VISIBLE);
                    }else{
                        etCxbxDes.setVisibility(View.GONE);
                    }

                    dataBean.setChecked(true);
                    dataBean.setResId("2");
                    // Redrawing makes every row pick its checkmark image from the isChecked flags
                    // just changed.
                    notifyDataSetChanged();
                }
            });

            if (dataBean.isChecked()) {
                holder.imageView.setBackgroundResource(R.drawable.checkmark_selected);
            } else {
                holder.imageView.setBackgroundResource(R.drawable.checkmark);
            }
            return view;
        }

        private class WorkFormItemViewHolder {
            TextView name;
            ImageView imageView;
        }
    }


    /**
     * Adapter for the material rows. Each row's edit text writes its quantity back into the
     * matching MaterialInfo when it loses focus, and the adapter reports the first required
     * material left empty.
     */
    public class MaterilaAdapter extends BaseAdapter {
        /**
         * This list shadows the activity's option list inside this adapter and holds the
         * materials. A null list passed to the constructor leaves it empty.
         */
        private List<MaterialInfo> mList = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MaterilaAdapter(List<MaterialInfo> pmList) {
            mContext =JiaKeRhOTTKDCompletionConfirmActivity.this;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (pmList != null) {
                mList = pmList;
            }
        }

        /**
         * Returns the live list rather than a copy, so the quantities written by the focus
         * listeners are included.
         */
        public List<MaterialInfo> getData() {
            return mList;
        }

        public MaterialInfo getData(int position) {
            return mList.get(position);
        }

        //检查有无没填数量的材料
        public int isHaveNullMaterila() {
            // Materials named "其它" or "其他" are skipped. Any other material without a quantity
            // returns its index at once, so only the first gap is reported, and null entries are
            // passed over. An empty list returns -1.
            for (int i = 0; i < mList.size(); i++) {
                MaterialInfo info = mList.get(i);
                if (info != null) {
                    //名为"其它"/"其他"的材料不是必填
                    if ("其它".equals(info.getMaterialName()) || "其他".equals(info.getMaterialName())) {
                    } else {
                        if(StringUtil.isEmpty(info.getMaterialUnitId())){
                            return i;
                        }
                    }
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final MaterialInfo materialInfo;
            WorkFormItemViewHolder holder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);
                holder = new WorkFormItemViewHolder();
                view.setTag(holder);
                holder.tvLeft = (TextView) view.findViewById(R.id.tvLeft);
                holder.etRight = (EditText) view.findViewById(R.id.etRight);
                holder.tvAsterisk = (TextView) view.findViewById(R.id.tvAsterisk);
                holder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
            } else {
                holder = (WorkFormItemViewHolder) view.getTag();
            }
            // Because row views are reused, the input type, required mark and unit are set again
            // for every position.
            materialInfo = mList.get(i);
            holder.tvLeft.setText(materialInfo.getMaterialName());//名称
            //名为"其它"/"其他"的材料可输入文字且不是必填
            if ("其它".equals(materialInfo.getMaterialName()) || "其他".equals(materialInfo.getMaterialName())) {
                // The free-text "other" materials accept any text and show no required mark. Every
                // other material allows only digits.
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);//必填项
            } else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);//必填项
            }
            // A missing unit name hides the unit label but keeps its space, so the rows stay
            // aligned.
            if (TextUtils.isEmpty(materialInfo.getMaterialUnitName())) {
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                //单位
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(materialInfo.getMaterialUnitName());
            }

            final WorkFormItemViewHolder finalHolder = holder;
            // The listener is replaced on each bind, so a reused view always writes to the
            // position it currently shows.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only focus loss copies the typed text into the material, which is why submit
                    // clears focus before reading the list.
                    if (!hasFocus) {
                        try {
                            //当文字框里面有数据时，要把数据同步到这个实体类里面
                            mList.get(i).setMaterialUnitId(finalHolder.etRight.getText().toString());
                            //当输入材料数量超过最大数量时，提醒填写原因
                            if (!TextUtils.isEmpty(finalHolder.etRight.getText().toString())) {
                                if (!("其它".equals(materialInfo.getMaterialName()) || "其他".equals(materialInfo.getMaterialName()))) {
                                    // The quantity is compared with the limit from the server as
                                    // integers. For example, limit "5" and input "8" show the
                                    // over-limit notice, while "5" does not.
                                    if (Integer.parseInt(finalHolder.etRight.getText().toString()) > Integer.parseInt(materialInfo.getMaxUnitNum())) {
                                        //提示框已在显示时不再重复弹出
                                        if (materialDialog != null) {
                                            // The notice is shown only when none is showing yet,
                                            // so leaving several over-limit fields one after
                                            // another does not stack dialogs.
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
                            // When either number fails to parse, the typed text is stored anyway
                            // and no notice is shown.
                            mList.get(i).setMaterialUnitId(finalHolder.etRight.getText().toString());
                            e.printStackTrace();
                        }
                    }
                }
            });


            return view;
        }

        public class WorkFormItemViewHolder {
            //左边的textview
            TextView tvLeft;
            //右侧的编辑框
            EditText etRight;
            //右侧文本条目的单位
            TextView tvUnit;
            //必填项标志
            TextView tvAsterisk;
        }
    }

}

/*
 * Lets a technician confirm completion of a work order, sending either a failure with a chosen
 * reason or a success with router details and material quantities. onCreate reads the order from
 * the launching intent, wires the form, and starts the reason, material and router-brand requests.
 * Picking a brand in any of the three brand spinners requests that brand's models for the paired
 * model spinner. Submitting goes button, confirm dialog, location fix, then submit(), which builds
 * one parameter map and posts it to the server. The photo screen's result and the material
 * adapter's focus handlers update shared state that submit() reads later.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * Activity whose form state lives in its views and in myAdapter, and is read all at once by
 * submit() after a location fix arrives.
 */
public class JiaKeRhWifiConnectCompletionConfirmActivity extends BaseActivity {

    /**
     * Top-level success/fail choice: rb_sucess shows layout_yes, rb_fail shows layout_no, and
     * submit() branches on rb_fail.
     */
    private RadioGroup radioGroup;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Stays null until the material request returns a non-empty list; submit() refuses a success
     * submission while it is null.
     */
    private MaterilaAdapter myAdapter;
    private JKOrderInfo orderInfo;
    private TextView tvPhoto;
    private Button submit_btn;
    private Button btnTakePhoto;
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    /**
     * Kept so a second over-quantity warning is not stacked on one that is still showing.
     */
    private AlertDialog materialDialog;

    /**
     * Photo-upload flag, set to "Y" in onActivityResult only when completionInfoBean is null.
     */
    private String isSubmitPhoto;

    @BindView(R.id.checkBox_jsjtzw)
    CheckBox checkBoxJsjtzw;
    @BindView(R.id.checkBox_ydzg)
    CheckBox checkBoxYdzg;
    @BindView(R.id.checkBox_ydzg_add)
    CheckBox checkBoxYdzg_add;
    @BindView(R.id.checkBox_hmdh)
    CheckBox checkBoxHmdh;
    @BindView(R.id.checkBox_zwgdh2)
    CheckBox checkBoxZwgdh2;
    @BindView(R.id.et_hmdh)
    EditText ethmdh;
    @BindView(R.id.et_zwgdh2)
    EditText etzwgdh2;
    @BindView(R.id.L_hmdh)
    LinearLayout lHmdh;
    @BindView(R.id.L_ydzg)
    LinearLayout lYdzg;
    @BindView(R.id.L_ydzg_add)
    LinearLayout lYdzgAdd;
    @BindView(R.id.L_jszwgd)
    LinearLayout lJszwgd;
    @BindView(R.id.sp_lyq)
    Spinner spLyq;
    @BindView(R.id.sp_lyq2)
    Spinner spLyq2;
    @BindView(R.id.sp_lyq2_add)
    Spinner spLyq2_add;
    @BindView(R.id.sp_lyqxh)
    Spinner spLyqxh;
    @BindView(R.id.sp_lyqxh2)
    Spinner spLyqxh2;
    @BindView(R.id.sp_lyqxh2_add)
    Spinner spLyqxh2_add;
    @BindView(R.id.sp_reason)
    Spinner spReason;
    @BindView(R.id.radioGroup_splyq)
    RadioGroup radioGroupSplyq;
    @BindView(R.id.radioGroup_qzlyq)
    RadioGroup radioGroupQzlyq;
    @BindView(R.id.radioGroup_splyq1)
    RadioGroup radioGroupSplyq1;
    @BindView(R.id.radioGroup_qzlyq1)
    RadioGroup radioGroupQzlyq1;
    @BindView(R.id.radioGroup_splyq_add)
    RadioGroup radioGroupSplyq_add;
    @BindView(R.id.radioGroup_qzlyq_add)
    RadioGroup radioGroupQzlyq_add;
    @BindView(R.id.radioGroup_ihgu)
    RadioGroup radioGroupIhgu;
    @BindView(R.id.radioGroup_ihgu1)
    RadioGroup radioGroupIhgu1;
    @BindView(R.id.radioGroup_ihgu_add)
    RadioGroup radioGroupIhgu_add;
    @BindView(R.id.lv_listview)
    ListViewForScrollView materialListView;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.radioGroup_white_order)
    RadioGroup radioGroup_white_order;
    @BindView(R.id.layout_yes)
    LinearLayout layout_yes;
    @BindView(R.id.layout_no)
    LinearLayout layout_no;

    /**
     * When present, receives the photo-upload flag in place of isSubmitPhoto.
     */
    private KDHJCompletionInfoBean completionInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_completion_wifi_connect);
        // Binding must precede initView(), which attaches listeners to the bound check boxes,
        // spinners and layouts.
        ButterKnife.bind(this);

        // The launching intent must carry a serializable "OrderInfo" extra; every request below
        // reads its ids, and initView() reads its photo flag.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        // Listeners are attached before the requests are issued, so the brand spinners' selection
        // listeners are already in place when their adapters arrive.
        initView();
        getReasonData();
        getMaterialData();
        getDeviceBrand();
    }

    /**
     * Loads router brands for this order and fills all three brand spinners from one shared
     * adapter of brand codes. A non-success resultCode leaves the spinners unchanged, with no
     * message.
     */
    private void getDeviceBrand() {
        Map<String, Object> extentParams = new HashMap<>();
        try {
            extentParams.put("workOrderId", orderInfo.getWorkOrderID());
            extentParams.put("orderId", orderInfo.getOrderId());
            extentParams.put("routeType", "1");
            extentParams.put("QueryMethod", "queryRouteBrand");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/queryRouteBrand",
                    extentParams, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    // The callback acts only on a success code; resultData is then parsed as a
                    // list of RhBrandInfo.
                    if (data.get("resultCode").getAsInt()
                            == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonArray resultData = data.getAsJsonArray("resultData");
                        List<RhBrandInfo> rhBrandInfo = new Gson().fromJson(resultData.toString(),
                                new TypeToken<List<RhBrandInfo>>() {}.getType());
                        List<String> brandCode = new ArrayList<>();
                        for (RhBrandInfo source : rhBrandInfo) {
                            brandCode.add(source.getBrandCode());
                        }
                        // One adapter backs three spinners, so the three lists of brand choices
                        // are identical.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                                mContext,
                                R.layout.jiake_spinner_item,
                                brandCode);
                        // Once the adapter is set and the spinner selects its first item, the
                        // selection listener from initView() fires and getDeviceNum() loads models
                        // for that brand.
                        spLyq.setAdapter(arrayAdapter);
                        spLyq2.setAdapter(arrayAdapter);
                        spLyq2_add.setAdapter(arrayAdapter);
                    }
                }
            });
        } catch (Exception e) {
            // The try block covers building the parameters and issuing the request; a failure
            // there, such as a null orderInfo, is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Requests the router models for the brand currently selected in spinner and puts them into
     * the model spinner chosen by type: 1 fills spLyqxh, 2 fills spLyqxh2, 3 fills spLyqxh2_add.
     * Any other type updates no spinner.
     */
    private void getDeviceNum(Spinner spinner, final int type) {
        Map<String, Object> extentParams = new HashMap<>();
        try {
            extentParams.put("workOrderId", orderInfo.getWorkOrderID());
            extentParams.put("orderId", orderInfo.getOrderId());
            extentParams.put("routeType", "1");
            extentParams.put("QueryMethod", "queryRouteModel");
            // The brand spinners hold plain String codes, so the cast matches; an empty spinner
            // yields null here.
            extentParams.put("brandCode", (String) spinner.getSelectedItem());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/queryRouteModel",
                    extentParams, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    if (data.get("resultCode").getAsInt()
                            == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonArray resultData = data.getAsJsonArray("resultData");
                        // An empty or missing list clears the model spinner.
                        List<String> modelCode = new ArrayList<>();
                        if (resultData != null && resultData.size() > 0) {
                            List<RhBrandInfo> rhBrandInfo = new Gson().fromJson(resultData.toString(),
                                    new TypeToken<List<RhBrandInfo>>() {}.getType());
                            for (RhBrandInfo source : rhBrandInfo) {
                                modelCode.add(source.getModelCode());
                            }
                        }
                        // The adapter is replaced even when modelCode is empty, so a brand with no
                        // models leaves its model spinner with nothing to select, and submit()
                        // then sends a null model.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(
                                JiaKeRhWifiConnectCompletionConfirmActivity.this,
                                R.layout.jiake_spinner_item,
                                modelCode);
                        switch (type) {
                            case 1:
                                spLyqxh.setAdapter(arrayAdapter);
                                break;
                            case 2:
                                spLyqxh2.setAdapter(arrayAdapter);
                                break;
                            case 3:
                                spLyqxh2_add.setAdapter(arrayAdapter);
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
     * Looks up the views that ButterKnife does not bind and attaches every listener; it needs
     * orderInfo already loaded for the photo label.
     */
    private void initView() {
        tvPhoto = (TextView)findViewById(R.id.tvPhoto);
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        btnTakePhoto = (Button)findViewById(R.id.btnTakePhoto);

        // Shows only the success or the failure section, matching the selected radio button.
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
        // Each check box below shows its section while checked and hides it while unchecked;
        // submit() reads the same check boxes to decide which sections to send.
        checkBoxJsjtzw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lJszwgd.setVisibility(View.VISIBLE);
                } else {
                    lJszwgd.setVisibility(View.GONE);
                }
            }
        });
        checkBoxZwgdh2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etzwgdh2.setVisibility(View.VISIBLE);
                } else {
                    etzwgdh2.setVisibility(View.GONE);
                }
            }
        });
        checkBoxYdzg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lYdzg.setVisibility(View.VISIBLE);
                } else {
                    lYdzg.setVisibility(View.GONE);
                }
            }
        });
        checkBoxYdzg_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lYdzgAdd.setVisibility(View.VISIBLE);
                } else {
                    lYdzgAdd.setVisibility(View.GONE);
                }
            }
        });
        checkBoxHmdh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lHmdh.setVisibility(View.VISIBLE);
                } else {
                    lHmdh.setVisibility(View.GONE);
                }
            }
        });
        // Opens the shared photo upload screen with this order's ids; its result comes back
        // through onActivityResult with REQUEST_CODE_UPLOAD_PHOTO.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaKeRhWifiConnectCompletionConfirmActivity.this, RhUploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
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
                // The confirm dialog's "是" (yes) starts a location fix that leads to submit(); "否"
                // (no) closes this screen without submitting.
                DialogHelper.getConfirmDialog(JiaKeRhWifiConnectCompletionConfirmActivity.this,
                        getResources().getString(R.string.rh_reply_order_note),
                        "是",
                        "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getLocationX_Y();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
            }
        });

        // The label starts as "已选择" in green when the order already has a photo and "未选择" in red
        // otherwise.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }
        // Each brand spinner is tied to one model spinner through the type argument: spLyq to 1,
        // spLyq2 to 2, spLyq2_add to 3.
        spLyq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getDeviceNum(spLyq, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spLyq2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getDeviceNum(spLyq2, 2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spLyq2_add.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getDeviceNum(spLyq2_add, 3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads this area's materials into myAdapter. A non-success code shows the server's resultMsg,
     * and an empty or missing list leaves myAdapter null.
     */
    private void getMaterialData() {
        Map<String, Object> extentParams = new HashMap<>();
        try {
            extentParams.put("workOrderId", orderInfo.getWorkOrderID());
            extentParams.put("orderId", orderInfo.getOrderId());
            extentParams.put("areaId", orderInfo.getArea_id());
            extentParams.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/emosResMaterial",
                    extentParams, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    if (data.get("resultCode").getAsInt()
                            == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // resultData is an object here, not an array; the materials sit under its
                        // mosResMaterialList key.
                        JsonObject jsonObject = data.getAsJsonObject("resultData");
                        JsonArray jsonArray = jsonObject.getAsJsonArray("mosResMaterialList");
                        jsonObject.getAsJsonArray("failReasonList");
                        Gson gson = new Gson();
                        // With no materials the list view stays empty and myAdapter stays null,
                        // which blocks a success submission.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            List<MaterialInfo> materialList = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<MaterialInfo>>() {}.getType());
                            // The server sends the maximum quantity in materialUnitId; the field then holds the entered amount
                            for(int i = 0; i < materialList.size(); i++) {
                                materialList.get(i).setMaxUnitNum(materialList.get(i).getMaterialUnitId());
                                materialList.get(i).setMaterialUnitId(null);
                            }
                            myAdapter = new MaterilaAdapter(JiaKeRhWifiConnectCompletionConfirmActivity.this, materialList);
                            materialListView.setAdapter(myAdapter);
                        }
                    } else {
                        showToast(data.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the failure-reason spinner with ReasonInfo objects for reason type "1RH-2". A failed
     * request or an empty list leaves it empty, and submit() then stops a failure submission at
     * the reason check.
     */
    private void getReasonData() {
        Map<String, Object> extentParams = new HashMap<>();
        try {
            extentParams.put("reasonType", "1RH-2");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/queryForReturnReason",
                    extentParams, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    if (data.get("resultCode").getAsInt()
                            == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // Unlike the other requests, this one reads its rows from resultList
                        // rather than resultData.
                        JsonArray resultList = data.getAsJsonArray("resultList");
                        if (resultList != null && resultList.size() > 0) {
                            Gson gson = new Gson();
                            List<ReasonInfo> reasonInfos = gson.fromJson(resultList.toString(),
                                    new TypeToken<List<ReasonInfo>>() {}.getType());
                            // ArrayAdapter shows each ReasonInfo through its toString(); submit()
                            // casts the selected item back to ReasonInfo.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(
                                    JiaKeRhWifiConnectCompletionConfirmActivity.this,
                                    R.layout.jiake_spinner_item,
                                    reasonInfos);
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
     * Registers submit() as the listener on the shared LocationHelper instance and starts
     * locating, so submission waits until a fix is delivered.
     */
    private void getLocationX_Y() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
                // Each location delivered to this listener triggers a submit() with that location.
                submit(bdLocation);
            }
        });
        locationHelper.startLocation();

    }

    /**
     * Validates the form and posts the completion to the server. A failure sends the selected
     * reason and remark; a success sends the router sections, coordinates and materials. The order
     * ids are added in both cases. Each validation problem shows a toast and returns before
     * anything is sent.
     */
    private void submit(BDLocation bdLocation) {
        Map extentParams = new HashMap();
        // Only an explicit rb_fail choice takes the failure branch; any other state, including
        // nothing checked, is treated as success.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            extentParams.put("instruction", "1");
            ReasonInfo reasonInfo = (ReasonInfo)spReason.getSelectedItem();
            // With no reason loaded or selected, the user is told "请选择原因" (select a reason) and
            // nothing is sent.
            if (reasonInfo == null) {
                showToast("请选择原因");
                return;
            }
            extentParams.put("dealResult", "0");
            extentParams.put("reasonId", reasonInfo.getREASON_ID());
            extentParams.put("reasonName", reasonInfo.getRETURN_REASON_NAME());
            extentParams.put("comments", et_remark.getText().toString());
        } else {
            // Each of the three router sections follows the same encoding: "1" for yes and "2" for
            // no. A checked section also sends its brand, model, dual-band and gigabit flags, and
            // it requires an answer to the IHGU question.
            if (checkBoxJsjtzw.isChecked()) {
                if ("1".equals("1")) {
                    extentParams.put("isUseExtendService2", "1");
                } else {
                    extentParams.put("isUseExtendService2", "2");
                }
                extentParams.put("isUserAgreeHomenetService2", "1");
                // Brand and model come straight from the spinners and may be null if either
                // spinner has no items.
                extentParams.put("routerBrand3", (String)spLyq.getSelectedItem());
                extentParams.put("routerModel3", (String)spLyqxh.getSelectedItem());
                if(radioGroupSplyq1.getCheckedRadioButtonId() == R.id.rb_lyqsp_yes1) {
                    extentParams.put("isDoubleFrequencyRouter3", "1");
                } else {
                    extentParams.put("isDoubleFrequencyRouter3", "2");
                }
                if(radioGroupQzlyq1.getCheckedRadioButtonId() == R.id.rb_lyqqz_yes1) {
                    extentParams.put("isGigabitRouter3", "1");
                } else {
                    extentParams.put("isGigabitRouter3", "2");
                }
                // Unlike the two flags above, which fall back to "2", the IHGU question has no
                // default: with neither button checked, the toast asks it and submission stops.
                if(radioGroupIhgu1.getCheckedRadioButtonId() == R.id.rb_ihgu_yes1) {
                    extentParams.put("isCloseIhguWireless1", "1");
                } else if (radioGroupIhgu1.getCheckedRadioButtonId() == R.id.rb_ihgu_no1) {
                    extentParams.put("isCloseIhguWireless1", "2");
                } else {
                    showToast("是否关闭IHGU无线功能");
                    return;
                }
            } else {
                extentParams.put("isUserAgreeHomenetService2", "2");
            }

            // Second router section, using spLyq2/spLyqxh2 and the radio groups without a suffix;
            // its keys end in 4, or 2 for the IHGU flag.
            if (checkBoxYdzg.isChecked()) {
                extentParams.put("isGuideUsePurchaseRouter", "1");
                extentParams.put("routerBrand4", (String)spLyq2.getSelectedItem());
                extentParams.put("routerModel4", (String)spLyqxh2.getSelectedItem());
                if(radioGroupSplyq.getCheckedRadioButtonId() == R.id.rb_lyqsp_yes) {
                    extentParams.put("isDoubleFrequencyRouter4", "1");
                } else {
                    extentParams.put("isDoubleFrequencyRouter4", "2");
                }
                if(radioGroupQzlyq.getCheckedRadioButtonId() == R.id.rb_lyqqz_yes) {
                    extentParams.put("isGigabitRouter4", "1");
                } else {
                    extentParams.put("isGigabitRouter4", "2");
                }
                if(radioGroupIhgu.getCheckedRadioButtonId() == R.id.rb_ihgu_yes) {
                    extentParams.put("isCloseIhguWireless2", "1");
                } else if (radioGroupIhgu.getCheckedRadioButtonId() == R.id.rb_ihgu_no) {
                    extentParams.put("isCloseIhguWireless2", "2");
                } else {
                    showToast("是否关闭IHGU无线功能");
                    return;
                }
            } else {
                extentParams.put("isGuideUsePurchaseRouter", "2");
            }

            // Third router section, using the _add views; its keys end in 5, or 3 for the IHGU
            // flag.
            if (checkBoxYdzg_add.isChecked()) {
                extentParams.put("isGuideUsePurchaseRouter1", "1");
                extentParams.put("routerBrand5", (String)spLyq2_add.getSelectedItem());
                extentParams.put("routerModel5", (String)spLyqxh2_add.getSelectedItem());
                if(radioGroupSplyq_add.getCheckedRadioButtonId() == R.id.rb_lyqsp_yes_add) {
                    extentParams.put("isDoubleFrequencyRouter5", "1");
                } else {
                    extentParams.put("isDoubleFrequencyRouter5", "2");
                }
                if(radioGroupQzlyq_add.getCheckedRadioButtonId() == R.id.rb_lyqqz_yes_add) {
                    extentParams.put("isGigabitRouter5", "1");
                } else {
                    extentParams.put("isGigabitRouter5", "2");
                }
                if(radioGroupIhgu_add.getCheckedRadioButtonId() == R.id.rb_ihgu_yes_add) {
                    extentParams.put("isCloseIhguWireless3", "1");
                } else if (radioGroupIhgu_add.getCheckedRadioButtonId() == R.id.rb_ihgu_no_add) {
                    extentParams.put("isCloseIhguWireless3", "2");
                } else {
                    showToast("是否关闭IHGU无线功能");
                    return;
                }
            } else {
                extentParams.put("isGuideUsePurchaseRouter1", "2");
            }

            extentParams.put("dealResult", "1");
            // Coordinates are sent as strings built from the fix, longitude as x and latitude as
            // y, and only on the success branch.
            extentParams.put("x", bdLocation.getLongitude() + "");
            extentParams.put("y", bdLocation.getLatitude() + "");

            if (myAdapter == null) {
                showToast("材料加载未成功，先加载材料成功再提交！");
                return;
            }
            // isHaveNullMaterila() returns a zero-based index, so a missing quantity at index 1
            // produces a toast naming item 2.
            if (myAdapter.isHaveNullMaterila() != -1) {
                showToast("请填写第" + (myAdapter.isHaveNullMaterila() + 1) + "项必填材料数量再提交!");
                return;
            }

            if (myAdapter != null && myAdapter.getData() != null) {
                // The adapter's own list is sent, with each entered quantity held in
                // materialUnitId.
                extentParams.put("materialList", myAdapter.getData());
            }
        }
        // Order identifiers are added on both branches, after the branch-specific checks have
        // passed.
        extentParams.put("mainWorkOrderId", orderInfo.getMainWorkOrderId());
        extentParams.put("mainOrderId", orderInfo.getMainOrderId());
        extentParams.put("workOrderId", orderInfo.getWorkOrderID());
        extentParams.put("orderId", orderInfo.getOrderId());
        extentParams.put("taskNo", orderInfo.getTaskNo());
        Log.e("sss", extentParams.toString());
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/workOrderFinishConfirm",
                extentParams, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                // On success, the dialog button broadcasts "com.welvitor.csdw.order.detail" so the
                // detail screen can refresh. It then returns OPT_ORDER_SUCCESS to the caller and
                // closes. The resultMsg toast below is shown for both outcomes.
                if (data.get("resultCode").getAsInt()
                        == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    AlertDialog.Builder dialog;
                    dialog = DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent refreshIntent = new Intent("com.welvitor.csdw.order.detail");
                            LocalBroadcastManager.getInstance(JiaKeRhWifiConnectCompletionConfirmActivity.this).sendBroadcast(refreshIntent);
                            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                            finish();
                        }
                    });
                    dialog.create().show();
                }
                showToast(data.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Warns that the named material's quantity exceeds its maximum and asks for a remark, keeping
     * the dialog in materialDialog so the adapter can check whether one is already showing.
     */
    private void showDialog(String pa) {
        materialDialog = DialogHelper.getOneButtonDialog(mContext, pa+"数量超出范围，请填写备注原因"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        materialDialog.show();
    }

    /**
     * Shows one quantity row per material and writes typed values back into its MaterialInfo list
     * when a field loses focus; submit() reads that list through getData() and
     * isHaveNullMaterila().
     */
    public class MaterilaAdapter  extends BaseAdapter {

        public MaterilaAdapter(Activity context, List<MaterialInfo> list) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            // mList is initialised to an empty list before this body runs, so a null argument
            // leaves an adapter with zero rows rather than a null list.
            if (list != null) {
                mList = list;
            }
        }

        public List<MaterialInfo> getData() {
            return mList;
        }

        public MaterialInfo getData(int position) {
            return mList.get(position);
        }

        /**
         * Returns the index of the first material whose quantity is still empty, or -1 when there
         * is none; null entries and rows named "其它" or "其他" (other) are never required. Example:
         * quantities "5", "" and an "其它" row give 1.
         */
        public int isHaveNullMaterila() {
            for (int i=0;i<mList.size();i++) {
                MaterialInfo materialInfo = mList.get(i);
                if (materialInfo != null) {
                    if(!"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName())) {
                        if (StringUtil.isEmpty(materialInfo.getMaterialUnitId())) {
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

        /**
         * Rows are recycled through the view holder in the tag, so every per-row setting,
         * including the focus listener, is applied again on each bind so that it matches the
         * current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFormItemViewHolder holder;
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);
                holder=new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.etRight = (EditText) convertView.findViewById(R.id.etRight);
                holder.tvAsterisk = (TextView) convertView.findViewById(R.id.tvAsterisk);
                holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            }else{
                holder=(WorkFormItemViewHolder) convertView.getTag();
            }
            MaterialInfo materialInfo = mList.get(position);
            holder.tvLeft.setText(materialInfo.getMaterialName());
            // Rows named "其它" or "其他" (other) take free text and hide the required asterisk; every
            // other row takes digits only and shows it.
            if ("其它".equals(materialInfo.getMaterialName()) || "其他".equals(materialInfo.getMaterialName())) {
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            }else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the unit column's space when a material has no unit
            // name.
            if (TextUtils.isEmpty(materialInfo.getMaterialUnitName())) {
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(materialInfo.getMaterialUnitName());
            }
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //！！！一定要先判断确定是失去焦点再存数据
                    if (!hasFocus) {
                        try {
                            // The typed text is stored before any parsing, so it is kept even when
                            // the range check below throws.
                            mList.get(position).setMaterialUnitId(holder.etRight.getText().toString());
                            // The range check applies only to non-empty quantities on required
                            // rows. Example: with a maximum of "10", entering "12" opens the
                            // warning, while "10" does not. A non-numeric value or a missing
                            // maximum throws NumberFormatException, which skips the warning.
                            if (!TextUtils.isEmpty(holder.etRight.getText().toString())
                                    && !"其它".equals(materialInfo.getMaterialName())
                                    && !"其他".equals(materialInfo.getMaterialName())
                                    && Integer.parseInt(holder.etRight.getText().toString()) > Integer.parseInt(materialInfo.getMaxUnitNum())){
                                // A new warning is shown only when no earlier one is currently
                                // showing, so moving focus quickly across rows does not stack
                                // dialogs.
                                if (materialDialog != null) {
                                    if (!materialDialog.isShowing()) {
                                        showDialog(materialInfo.getMaterialName());
                                    }
                                }else {
                                    showDialog(materialInfo.getMaterialName());
                                }
                            }
                        } catch (Exception e) {
                            // On any exception the text is stored again, so the row keeps what was
                            // typed and no warning appears.
                            mList.get(position).setMaterialUnitId(holder.etRight.getText().toString());
                            e.printStackTrace();
                        }
                    }
                }
            });
            return convertView;
        }

        public class WorkFormItemViewHolder {
            EditText etRight;
            TextView tvLeft, tvAsterisk,tvUnit;
        }

        private Activity mContext;
        private LayoutInflater mInflater;
        private List<MaterialInfo> mList = new ArrayList<MaterialInfo>();
    }

    /**
     * Handles only a RESULT_OK return from the photo screen; other results leave the photo label
     * and flags unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE_UPLOAD_PHOTO == requestCode) {
            tvPhoto.setText("已上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
            // Updating orderInfo keeps the flag for the next photo screen, which receives this
            // same object as "OrderInfo".
            orderInfo.setIsHavePic("Y");
            // The upload is recorded on completionInfoBean when it exists, and otherwise in
            // isSubmitPhoto.
            if (this.completionInfoBean != null) {
                this.completionInfoBean.setIsSubmitPhoto("Y");
            } else {
                isSubmitPhoto = "Y";
            }
        }
    }
}

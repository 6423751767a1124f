/*
 * Builds a form for adding or modifying one asset inventory record and submits it. The intent
 * extras supply operType and, when an existing record is being modified, an InventoryBean that
 * prefills every field. A location client runs for the activity's lifetime and stores each fix in
 * mLocation; in add mode each fix also fills the longitude and latitude fields. The scan button
 * starts a barcode capture whose result fills the asset code. Submit copies every field into an
 * InventoryDetBean, converts it to a map and sends it through GroupWorkOrderInf; a success code
 * sets RESULT_OK and finishes.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonObject;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.entity.inventory.InventoryBean;
import com.welvitor.csdw.entity.inventory.InventoryDetBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.BeanUtils;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JKInventoryDetailActivity extends BaseActivity {
    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R.id.tv_oper_time)
    TextView tvOperTime;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_depart)
    EditText etDepart;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_loc_code)
    EditText etLocCode;
    @BindView(R.id.et_loc_name)
    EditText etLocName;
    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.et_inventory_name)
    EditText etInventoryName;
    @BindView(R.id.sp_inventory_state)
    Spinner spInventoryState;
    @BindView(R.id.et_type_code)
    EditText etTypeCode;
    @BindView(R.id.et_type_des)
    EditText etTypeDes;
    @BindView(R.id.et_responsible)
    EditText etResponsible;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_factory)
    EditText etFactory;
    @BindView(R.id.et_model)
    EditText etModel;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_lon)
    EditText etLon;
    @BindView(R.id.et_lat)
    EditText etLat;
    /**
     * Sent with the capture intent and matched again in onActivityResult, so only results of this
     * scan request fill the asset code.
     */
    private static final int REQUEST_CODE_SCAN = 0x1;
    /**
     * Stays "add" unless the extras give another value; it decides the title and is sent as the
     * operation type.
     */
    private String operType = "add";
    /**
     * Null in add mode. When set, it prefills the form, stops fixes from overwriting longitude and
     * latitude, and supplies the id that is submitted.
     */
    private InventoryBean inventoryBean;
    private FaultSpinnerAdapter faultStateAdapter;
    /**
     * Backs the state spinner, and the adapter's getItem reads its entries back by position.
     */
    private List<PopDownBean> faultStateList = new ArrayList<>();
    private GroupWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_inventory_detail);
        // Binding must come before initLocationClient and initView, because both end up writing to
        // the bound views.
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        workOrderInf=new GroupWorkOrderInf(this);
        initLocationClient();
        initView();
    }

    private void initView() {
        // Without extras the screen stays in add mode with no record, so every field except the
        // coordinates starts blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            operType = bundle.getString("operType", "add");
            inventoryBean = (InventoryBean) bundle.getSerializable("inventory");
        }
        tvStaffName.setText(SessionManager.getInstance().getStaffName());
        // The operation time is the current date at open, shown only and not part of the submitted
        // map.
        tvOperTime.setText(DateUtils.getCurrentDateStr());
        tvOrgName.setText(SessionManager.getInstance().getOrgName());

        // Exactly two entries, in this order. Positions 0 and 1 are what initView selects and what
        // getInventoryParams reads back as "USE" or "NO".
        faultStateList.clear();
        faultStateList.add(new PopDownBean("USE", "在用"));
        faultStateList.add(new PopDownBean("NO", "非在用"));

        faultStateAdapter = new FaultSpinnerAdapter(this, faultStateList);
        spInventoryState.setAdapter(faultStateAdapter);
        // In add mode this block is skipped, and the spinner keeps its default first entry, "USE".
        if (inventoryBean != null) {
            etCode.setText(inventoryBean.getAssetNo());
            etDepart.setText(inventoryBean.getDepartment());
            etCompany.setText(inventoryBean.getCompany());
            etLocCode.setText(inventoryBean.getAreaNo());
            etLocName.setText(inventoryBean.getAreaName());
            etLabel.setText(inventoryBean.getAssetLabelNo());
            etInventoryName.setText(inventoryBean.getAssetName());
            // Any stored state other than exactly "USE", null included, selects position 1. For
            // example, "NO" and null both show the second entry.
            if ("USE".equals(inventoryBean.getAssetUseState())) {
                spInventoryState.setSelection(0);
            } else {
                spInventoryState.setSelection(1);
            }
            etTypeCode.setText(inventoryBean.getAssetTypeNo());
            etTypeDes.setText(inventoryBean.getAssetTypeDescription());
            etResponsible.setText(inventoryBean.getPersonLiable());
            etUser.setText(inventoryBean.getPersonUse());
            etFactory.setText(inventoryBean.getManufacturer());
            etModel.setText(inventoryBean.getSpecificationModel());
            // The stored text is shown as is; the picker on this view can replace it, and
            // getInventoryParams reads whatever the view holds.
            tvDate.setText(inventoryBean.getActivationDate());
            etLon.setText(inventoryBean.getLongitude());
            etLat.setText(inventoryBean.getLatitude());
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any operType other than "add" shows the modify title, and nothing is shown when the base
        // class has no title view.
        if (titleTextView != null) {
            titleTextView.setText("add".equals(operType) ? R.string.inventory_jk_detail_add_title : R.string.inventory_jk_detail_mod_title);
        }
    }


    @OnClick({R.id.tv_scan, R.id.tv_loc, R.id.tv_submit, R.id.tv_date})
    public void onViewClicked(View view) {
        // All four clickable views in the annotation share this handler, and the view id chooses
        // the branch.
        switch (view.getId()) {
            case R.id.tv_scan:
                Intent intent = new Intent(JKInventoryDetailActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.tv_loc:
                // Before the first fix arrives, a tap does nothing. After that it overwrites both
                // fields even when an existing record is being modified, unlike the automatic fill
                // in the listener.
                if (null != mLocation) {
                    String MLat = "";
                    String MLon = "";
                    // If reading a coordinate throws, the empty defaults are still written, which
                    // clears the fields.
                    try {
                        MLon = mLocation.getLongitude() + "";
                        MLat = mLocation.getLatitude() + "";

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    etLon.setText(MLon);
                    etLat.setText(MLat);
                }
                break;
            case R.id.tv_submit:
                operateRiAssetInventory();
                break;
            case R.id.tv_date:
                // The picker opens at the current time, and the chosen string replaces tvDate's
                // text.
                DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(JKInventoryDetailActivity.this, System.currentTimeMillis());
                dateTimePicKDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String dateTime) {
                        tvDate.setText(dateTime);
                    }
                });
                dateTimePicKDialog.show();
                break;
        }
    }

    /**
     * Submits the form once. The callback parses the response: when resultCode equals OPT_SUCCESS
     * the activity returns RESULT_OK and finishes. The server's resultMsg is toasted on success
     * and on failure alike. A response that cannot be parsed is only logged, with no toast.
     */
    private void operateRiAssetInventory() {
        workOrderInf.operateRiAssetInventory(getInventoryParams(), new callBackListener() {
            @Override
            public void updateData(JsonObject callBackData) {
                try {
                    JSONObject callBackJson = new JSONObject(callBackData.toString());
                    // optInt yields 0 when resultCode is missing, so success depends on how
                    // OPT_SUCCESS compares with 0.
                    int resultCode = callBackJson.optInt("resultCode");

                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showToast(callBackJson.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, so the asset code keeps its previous text.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_SCAN == requestCode) {
                String resultUrl = data.getStringExtra("codedContent");
                // A missing codedContent extra also leaves the asset code unchanged.
                if (resultUrl != null) {
                    etCode.setText(resultUrl);
                }
            }
        }
    }

    //定位请求方法
    public LocationClient mLocationClient = null;

    /**
     * Configures and starts the location client with myListener registered before start. With a 60
     * 000 ms scan span, fixes keep arriving about once a minute until onDestroy stops the client.
     */
    private void initLocationClient() {
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
        mOption.setScanSpan(60 * 1000);//设置发起定位请求的间隔，单位ms
        mOption.setIsNeedAddress(true);//需要地址信息
        mOption.setOpenGps(true);//使用gps
        mOption.setLocationNotify(true);//gps有效时输出GPS结果
        mOption.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        mOption.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        mOption.setIgnoreKillProcess(false);//设置stop时是否杀死定位进程
        mOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        mOption.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        mOption.setOpenAutoNotifyMode();
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(mOption);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // Once start has taken effect, a fix is requested at once instead of waiting a full
        // interval.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 定位监听 (类似于定位的回调函数)
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Holds the latest non-null fix and stays null until the first callback. The tv_loc branch
     * reads it.
     */
    public BDLocation mLocation = null;

    /**
     * Declared as an inner class so it can write the activity's mLocation and coordinate fields
     * directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is dropped, so the previous mLocation stays in place.
            if (bdLocation == null) {
                return;
            }
            mLocation = bdLocation;
            // Only in add mode. Because this runs on every fix, about once a minute, any
            // coordinates the user typed are overwritten by the next fix.
            if (inventoryBean == null) {
                etLon.setText(mLocation.getLongitude() + "");
                etLat.setText(mLocation.getLatitude() + "");
            }
            // Publishes the same fix through AppContext, so code outside this activity can read
            // the last position.
            AppContext.mLocation = mLocation;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * Builds the request map from the form. In add mode the id is the empty string. Numeric staff
     * and org ids become strings by concatenation. Text fields are trimmed, so a field holding
     * only spaces is sent as "".
     */
    private Map<String, Object> getInventoryParams() {
        InventoryDetBean inventoryDetBean = new InventoryDetBean();
        inventoryDetBean.setOperType(operType);
        inventoryDetBean.setId(inventoryBean == null ? "" : inventoryBean.getId());
        inventoryDetBean.setOperStaffId(SessionManager.getInstance().getStaffId() + "");
        inventoryDetBean.setOperStaffName(SessionManager.getInstance().getStaffName());
        inventoryDetBean.setOperOrgId(SessionManager.getInstance().getOrgId() + "");

        inventoryDetBean.setAssetNo(getEtString(etCode));
        inventoryDetBean.setAssetName(getEtString(etInventoryName));
        inventoryDetBean.setDepartment(getEtString(etDepart));
        inventoryDetBean.setCompany(getEtString(etCompany));
        inventoryDetBean.setAreaNo(getEtString(etLocCode));
        inventoryDetBean.setAreaName(getEtString(etLocName));
        inventoryDetBean.setAssetLabelNo(getEtString(etLabel));
        // The spinner position indexes the adapter. For example, position 1 yields the id "NO".
        inventoryDetBean.setAssetUseState(faultStateAdapter.getItem(spInventoryState.getSelectedItemPosition()).getId());

        inventoryDetBean.setAssetTypeNo(getEtString(etTypeCode));
        inventoryDetBean.setAssetTypeDescription(getEtString(etTypeDes));
        inventoryDetBean.setPersonLiable(getEtString(etResponsible));
        inventoryDetBean.setPersonUse(getEtString(etUser));
        inventoryDetBean.setManufacturer(getEtString(etFactory));
        inventoryDetBean.setSpecificationModel(getEtString(etModel));
        // The date is sent as its displayed text, which is "" if none was prefilled or picked.
        inventoryDetBean.setActivationDate(tvDate.getText().toString().trim());

        inventoryDetBean.setLongitude(getEtString(etLon));
        inventoryDetBean.setLatitude(getEtString(etLat));

        return BeanUtils.objectToMap(inventoryDetBean);
    }

    /**
     * Returns the trimmed text, so "  A01 " becomes "A01".
     */
    private String getEtString(EditText editText) {
        return editText.getText().toString().trim();
    }
}

/*
 * Shows one complaint work order's details and the action menu for it. initDate reads the
 * ComplainBean and qryType from the launching intent and fetches the order detail. It stores the
 * detail in orderDetInfo, sets four feature flags from its moduleMap, and then fills the title and
 * detail containers. Tapping the menu icon builds an OptDialog from the server's button list, and
 * each entry's MenuClickListener reports clock-in, runs a device diagnosis or opens a child
 * activity that carries the order ids and flags. A Baidu LocationClient started in onCreate keeps
 * mLocation current for clock-in, and a matching result from a child activity closes this page
 * with OPT_ORDER_SUCCESS.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.entity.complain.ComplainBean;
import com.welvitor.csdw.entity.complain.ComplainBtnBean;
import com.welvitor.csdw.entity.complain.ComplainDetBean;
import com.welvitor.csdw.entity.complain.ComplainRowBean;
import com.welvitor.csdw.fragments.complain.ComplainTransferSameGroupFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.workorder.PrivilegeManager;
import com.welvitor.csdw.view.OptDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉工单详情展示页面
 */

public class ComplainOrderDetailActivity extends BaseActivity {

    @BindView(R.id.menu_iv)
    ImageView menuIv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    /**
     * A new dialog is made on each showMenu call; the clock-in callback and onActivityResult
     * dismiss whichever instance is current.
     */
    private OptDialog optDialog;
    /**
     * Order summary passed in under "OrderInfo"; its ids are used for every request and forwarded
     * to the child screens.
     */
    private ComplainBean orderInfo;
    /**
     * Stays null until the detail request succeeds, so until then the menu only shows "no data".
     */
    private ComplainDetBean orderDetInfo;
    private JiaKeWorkOrderInf jiaKeWorkOrderInf;
    /**
     * Latest fix delivered by MyLocationListener; it is null until the first fix arrives, and
     * clock-in is refused while it is null.
     */
    private BDLocation mLocation = null;
    private LocationClient mLocationClient = null;
    private BDAbstractLocationListener myListener = new MyLocationListener();
    /**
     * These four flags default to false and are set only from moduleMap entries; they are passed
     * unchanged as intent extras to every child activity.
     */
    private boolean complaintWorkOrder;//投诉工单电话进人
    private boolean SpeedCheck_ts;//电话测速和上报
    private boolean OpticalPower_ts;//光功率录入
    private boolean OneClickDiagnosis_ts;//一键诊断
    /**
     * Query mode from the intent; only the value "operation" makes child screens and diagnosis
     * require a prior clock-in (see checkReportClock).
     */
    private String qryType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_work_order_detail);
        ButterKnife.bind(this);
        jiaKeWorkOrderInf = new JiaKeWorkOrderInf(this);

        // The order detail is requested before location starts, but location starts even when the
        // order data is missing and initDate returned early.
        initDate();
        initLocationClient();
    }

    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfo = (ComplainBean) bundle.getSerializable("OrderInfo");
            qryType = bundle.getString("qryType");
        }
        if (orderInfo == null) {
            showToast("数据异常，请重试");
            return;
        }
        // The response is handled in the callback. On success, resultData is mapped onto
        // ComplainDetBean by Gson, moduleMap is scanned for flags, and only then are the rows
        // rendered; otherwise the server message is shown.
        jiaKeWorkOrderInf.queryComplaintOrderDetail(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), qryType, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    int resultCode = json.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject objectData = json.optJSONObject("resultData");
                        Gson gson = new Gson();
                        orderDetInfo = gson.fromJson(objectData.toString(), new TypeToken<ComplainDetBean>() {
                        }.getType());


                        JSONArray moduleMapArr = objectData.optJSONArray("moduleMap");
                        int len = moduleMapArr.length();
                        // Each moduleMap entry is tested for the four keys in a fixed order, and
                        // only the first non-empty one is applied. For example,
                        // {"complaintWorkOrder":"N","SpeedCheck_ts":"Y"} sets complaintWorkOrder
                        // to false and leaves SpeedCheck_ts untouched; any value other than "Y"
                        // gives false.
                        for (int i = 0; i < len; i++) {
                            JSONObject moduleMapObj = moduleMapArr.optJSONObject(i);
                            if (!TextUtils.isEmpty(moduleMapObj.optString("complaintWorkOrder"))) {//投诉工单电话进人
                                complaintWorkOrder = "Y".equals(moduleMapObj.optString("complaintWorkOrder")) ? true : false;
                            } else if (!TextUtils.isEmpty(moduleMapObj.optString("SpeedCheck_ts"))) {//电话测速和上报
                                SpeedCheck_ts = "Y".equals(moduleMapObj.optString("SpeedCheck_ts")) ? true : false;
                            } else if (!TextUtils.isEmpty(moduleMapObj.optString("OpticalPower_ts"))) {//光功率录入
                                OpticalPower_ts = "Y".equals(moduleMapObj.optString("OpticalPower_ts")) ? true : false;
                            } else if (!TextUtils.isEmpty(moduleMapObj.optString("OneClickDiagnosis_ts"))) {//一键诊断
                                OneClickDiagnosis_ts = "Y".equals(moduleMapObj.optString("OneClickDiagnosis_ts")) ? true : false;
                            }
                        }

                        showDetails();
                    } else {
                        showToast(json.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts the rows by their own ordering, skips rows whose isShow is false, and inflates one
     * label/value item per visible row.
     */
    private void showDetails() {
        List<ComplainRowBean> rows = orderDetInfo.getRows();
        Collections.sort(rows);
        for (ComplainRowBean rowBean : rows) {
            if (rowBean.isShow()) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_fault_order_list_item, null);
                TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
                TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                String key = rowBean.getKey();
                tvLabel.setText(key);
                tvValue.setText(rowBean.getValue());
                // The row keyed "EOMS工单号" is coloured blue, set to size 16, stripped of padding
                // and placed in the title container; every other visible row goes to the detail
                // container in sorted order.
                if ("EOMS工单号".equals(key)) {//设置 EOMS 标题颜色
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.color_1E96F7));
                    tvValue.setTextColor(mContext.getResources().getColor(R.color.color_1E96F7));
                    tvLabel.setTextSize(16);
                    tvValue.setTextSize(16);
                    itemView.setPadding(0, 0, 0, 0);
                    llTitle.addView(itemView);
                } else {
                    llDetail.addView(itemView);
                }
            }
        }
    }

    @OnClick(R.id.menu_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_iv://菜单
                showMenu();
                break;
        }
    }

    /**
     * Builds a fresh dialog from the server's button list; if orderDetInfo is not loaded yet or
     * has no buttons, a toast is shown and nothing else happens.
     */
    private void showMenu() {
        optDialog = new OptDialog(this);
        List<OptDialogInfo> list = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<String, String>();

        if (orderDetInfo == null || orderDetInfo.getButtonList().size() == 0) {
            showToastCancelLast("暂无数据");
            return;
        }
        List<ComplainBtnBean> buttonList = orderDetInfo.getButtonList();
        // Sorting the buttons sets the menu order. Each known code gets its entry from
        // PrivilegeManager with a listener bound to that code, and codes not matched here are
        // skipped.
        Collections.sort(buttonList);
        for (ComplainBtnBean btnBean : buttonList) {
            if ("1543".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo complete = PrivilegeManager.getCompletePriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(complete);
            } else if ("1544".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainClockPriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1546".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainPathPriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1547".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainTransferPriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1548".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainChangeTimePriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1549".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainVoicePriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1550".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainUploadPriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1551".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainDiagnosisPriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            } else if ("1552".equals(btnBean.getBUTTONCODE())) {
                OptDialogInfo optDialogInfo = PrivilegeManager.getComplainNetDiagnosisPriv(btnBean.getBUTTONVALUE(), new MenuClickListener(btnBean.getBUTTONCODE()));
                list.add(optDialogInfo);
            }
        }

        // The dialog is initialised only when at least one known button code was found; the
        // hashMap passed with it is empty.
        if (list.size() > 0) {
            optDialog.initDialog(list, hashMap);
        }
    }

    /**
     * Routes a menu tap by the button code captured at construction, covering the same codes that
     * showMenu accepts.
     */
    private class MenuClickListener implements View.OnClickListener {
        private String code;

        public MenuClickListener(String code) {
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            if ("1543".equals(code)) {//提交
                gotoActivity(CompletionActivity.class);
            } else if ("1544".equals(code)) {//报钟
                // Clock-in goes straight to doReportClock and is not gated by checkReportClock.
                doReportClock();
            } else if ("1546".equals(code)) {//轨迹
                gotoActivity(ComplainOrderPathActivtiy.class);
            } else if ("1547".equals(code)) {//转派
                gotoActivity(ComplainTransferOrderActivity.class);
            } else if ("1548".equals(code)) {//改约
                gotoActivity(ComplainChangeTimeActivity.class);
            } else if ("1549".equals(code)) {//语音
                gotoActivity(ComplainAudioListActivity.class);
            } else if ("1550".equals(code)) {//照片
                gotoActivity(ComplainUploadPhotoActivity.class);
            } else if ("1551".equals(code)) {//设备诊断 (需先报钟)
                // Diagnosis does not navigate, so it calls the clock-in check itself before
                // querying.
                if(checkReportClock())
                    queryDiagnosis();
            } else if ("1552".equals(code)) {//网络诊断 (未开发)
                // Passing null makes gotoActivity show the "pending" toast and open nothing.
                gotoActivity(null);
            }
        }


        /**
         * 判断是否报钟
         * @return
         */
        private boolean checkReportClock() {
            // Returns true when the order is already clocked in ("1"), when qryType is anything
            // but "operation", or when the code is transfer (1547) or reschedule (1548). For
            // example, in "operation" mode with isClock "0", photo upload (1550) is refused with a
            // toast, while transfer is allowed.
            if ("1".equals(orderDetInfo.getIsClock()) || !"operation".equals(qryType) || "1547".equals(code) || "1548".equals(code)) {
            } else {
                showToastCancelLast("请先进行报钟");
                return false;
            }
            return true;
        }

        /**
         * 跳转页面
         *
         * @param tarClass
         */
        private void gotoActivity(Class tarClass) {
            if (tarClass == null) {//功能未开发
                showToast("该功能待开发");
                return;
            }
            // Every navigation code passes through this clock-in gate before an intent is built.
            if (!checkReportClock()) return;//检查是否报钟

            // The extras mix the summary (orderInfo), the loaded detail (isInternet) and the
            // moduleMap flags; request code 0 is what onActivityResult matches on.
            Intent intent = new Intent(ComplainOrderDetailActivity.this, tarClass);
            intent.putExtra("orderId", orderInfo.getOrderId());
            intent.putExtra("workOrderId", orderInfo.getWorkOrderId());
            intent.putExtra("mobilePhone", orderInfo.getMobilePhone());
            intent.putExtra("eomsFormNo", orderInfo.getEomsFormNo());
            intent.putExtra("reachDate", orderInfo.getReachDate());
            intent.putExtra("isInternet", orderDetInfo.getIsInternet());
            intent.putExtra("complaintWorkOrder", complaintWorkOrder);
            intent.putExtra("SpeedCheck_ts", SpeedCheck_ts);
            intent.putExtra("OpticalPower_ts", OpticalPower_ts);
            intent.putExtra("OneClickDiagnosis_ts", OneClickDiagnosis_ts);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 报钟
     */
    private void doReportClock() {
        // Refuses a second clock-in based on the locally cached isClock, and refuses while no
        // location fix has arrived yet.
        if ("1".equals(orderDetInfo.getIsClock())) {
            showToast("此单已进行过报钟");
            return;
        }
        if (mLocation == null) {
            showToast("正在定位，请稍后再试");
            return;
        }
        // Coordinates are sent as decimal strings in the bd09ll system configured in
        // initLocationClient.
        String latitude = String.valueOf(mLocation.getLatitude());
        String longitude = String.valueOf(mLocation.getLongitude());

        jiaKeWorkOrderInf.reportClock(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), latitude, longitude,
                new BaseActivity.callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        JSONObject json;
                        try {
                            json = new JSONObject(jsonObject.toString());
                            int resultCode = json.optInt("resultCode");
                            // On success, isClock is set to "1" locally so that checkReportClock
                            // passes for later menu actions without reloading the detail, and the
                            // open menu is closed; the server message is shown in either case.
                            if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                                orderDetInfo.setIsClock("1");
                                optDialog.dismiss();
                            }
                            showToast(json.optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 投诉工单设备诊断
     */
    private void queryDiagnosis() {
        // Only the order id is sent. On success, the four resultData fields are joined into one
        // labelled text entry and shown in a MultiDialog whose confirm button just dismisses it.
        jiaKeWorkOrderInf.queryDiagnosis(orderInfo.getOrderId(),
                new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        try {
                            JSONObject object = new JSONObject(jsonObject.toString());
                            int resultCode = object.optInt("resultCode");
                            if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                                JSONObject resultData = object.optJSONObject("resultData");
                                String accountId = resultData.optString("accountId");
                                String description = resultData.optString("description");
                                String mainConclusion = resultData.optString("mainConclusion");
                                String dealMsg = resultData.optString("dealMsg");
                                List<DialogInfo> list = new ArrayList<>();
                                DialogInfo info = new DialogInfo();
                                info.setType("text");
                                info.setDefaultValue("用户宽带账号：" + accountId + "\n返回执行结果：" + description + "\n诊断结果结果状态码：" + mainConclusion + "\n预处理系统诊断提示：" + dealMsg);
                                list.add(info);
                                final MultiDialog dialog = new MultiDialog(ComplainOrderDetailActivity.this);
                                dialog.initDialog(list);
                                dialog.setTitle("提示");
                                dialog.setConfirmBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                showToast(object.optString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens are started with request code 0. A reschedule, completion or transfer
        // result closes the menu, reports OPT_ORDER_SUCCESS to this page's caller and finishes;
        // any other result leaves the page open.
        if (requestCode == 0 && (resultCode == ComplainChangeTimeActivity.RESULT_CODE_CHANGE_TIME
                || resultCode == CompletionActivity.RESULT_CODE_COMPLETION
                || resultCode == ComplainTransferSameGroupFragment.REQUEST_CODE_TRANSFER)) {
            optDialog.dismiss();
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS);
            finish();
        }
    }


    /**
     * 获取定位
     */
    private void initLocationClient() {
        // Requests high-accuracy, GPS-enabled fixes in bd09ll coordinates every 60000 ms (1000 *
        // 60, once a minute), with address, description and POI data and no simulated GPS.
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
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // Asks for a fix right away once the client reports it has started.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped only if the client is still running.
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * 监听函数，有新位置的时候，保存当前位置
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null)
                return;
            // Each non-null fix replaces the cached one and is also published to the shared
            // AppContext.mLocation.
            mLocation = location;
            AppContext.mLocation = location;
        }
    }

}

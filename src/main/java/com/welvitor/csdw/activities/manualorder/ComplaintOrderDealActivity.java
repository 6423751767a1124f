/*
 * Shows one complaint work order taken from the launching Intent's extras and lets the handler act
 * on it. onCreate binds the views, fills them from the serialized detail entity, then starts a
 * Baidu location client whose listener keeps the newest fix in mLocation and in AppContext. The
 * menu icon builds an OptDialog with clock-report, completion, transfer and machine-exchange
 * entries, and checkState gates the first two so completion is refused until a report moves it off
 * "N". Completion opens a confirmation screen with request code 0, and a RESULT_OK answer for that
 * code closes this activity too.
 */
package com.welvitor.csdw.activities.manualorder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.entity.manualorder.ManualOrderDetailEntity;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.workorder.PrivilegeManager;
import com.welvitor.csdw.view.OptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉工单处理Activity
 */
public class ComplaintOrderDealActivity extends BaseActivity {
    /**
     * Log tag from the class's simple name, shared by the location listener, the menu callbacks
     * and the report callback.
     */
    private static final String TAG = ComplaintOrderDealActivity.class.getSimpleName();

    private LinearLayout llBaseInfoArrow;       // 基本信息抬头（收缩、展开）
    private LinearLayout llComplaintInfoArrow;  // 投诉信息抬头（收缩、展开）
    private LinearLayout llHandlerInfoArrow;    // 处理信息抬头（收缩、展开）
    /**
     * The three flags start true because every section is shown on entry; each header click flips
     * its flag before the views are updated, so flag and visibility must stay in step.
     */
    private boolean isBaseInfoContentShow = true;       // 基本信息内容是否显示
    private boolean isComplainInfoContentShow = true;   // 投诉信息内容是否显示
    private boolean isHandlerInfoContentShow = true;    // 处理信息内容是否显示
    private LinearLayout llBaseInfoContent;         // 基本信息内容
    private LinearLayout llComplaintInfoContent;    // 投诉信息内容
    private LinearLayout llHandlerInfoContent;      // 处理信息内容
    private TextView tvOrderBaseInfoArrow;          // 基本信息展开按钮
    private TextView tvComplaintInfoArrow;          // 投诉信息展开按钮
    private TextView tvHandlerInfoArrow;            // 处理信息展开按钮
    private ImageView ivOrderBaseInfoArrow;         // 基本信息展开箭头
    private ImageView ivComplaintInfoArrow;         // 投诉信息展开箭头
    private ImageView ivHandlerInfoArrow;           // 处理信息展开箭头
    private ImageView ivOpenMenu;                   // 展开操作菜单图标
    private TextView tvOrderTitle;                  // 工单标题
    private TextView tvCity;                        // 地市
    private TextView tvOrderCode;                   // 工单编码
    private TextView tvComplainTelephone;           // 投诉电话号码
    private TextView tvAccount;                     // 账号
    private TextView tvCellName;                    // 小区
    private TextView tvAddress;                     // 详细地址
    private TextView tvComplainDate;                // 投诉时间
    private TextView tvCreator;                     // 创建人
    private TextView tvCreateDate;                  // 创建日期
    private TextView tvComplainClassOne;            // 投诉一级分类
    private TextView tvComplainClassTwo;            // 投诉二级分类
    private TextView tvComplainClassOThree;         // 投诉三级分类
    private TextView tvComplainDetail;              // 投诉详情
    private TextView tvDeal;                        // 处理人

    /**
     * Order data handed over by the caller; when it is missing, the detail views are never filled
     * and areaId is sent as "" in the menu and completion parameters.
     */
    private ManualOrderDetailEntity detailData;
    private ManualOrderInf orderInf;
    /**
     * Clock-report state: "N" means not yet reported, and any other value, including the "Y"
     * written after a successful report, counts as reported for both gated menu entries.
     */
    private String checkState;
    private String orderId;
    private String workOrderId;

    /**
     * Replaced by a new dialog on every menu icon click, so the field only ever holds the latest
     * one.
     */
    private OptDialog optDialog;

    /**
     * Latest fix written only by the location listener; while it is null doReportClock refuses to
     * send a report.
     */
    private BDLocation mLocation = null;
    private LocationClient mLocationClient = null;
    /**
     * Built with the field so the same instance can be registered in initLocationClient and
     * removed again in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_order_deal);

        // orderInf must exist before any menu action can reach doReportClock, and initView must
        // run before initData because initData writes into the views it looks up.
        orderInf = new ManualOrderInf(this);
        initView();
        initData();
        initLocationClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*百度定位SDK客户端注册与注销接口定位监听*/
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener); //注销掉监听
            mLocationClient.stop(); //停止定位服务
        }
    }

    /**
     * Looks up every view once; the three header rows and the menu icon share mListener, which
     * tells them apart by view id.
     */
    private void initView() {
        llBaseInfoArrow = (LinearLayout) findViewById(R.id.ll_order_base_info_arrow);
        llComplaintInfoArrow = (LinearLayout) findViewById(R.id.ll_complaint_info_arrow);
        llHandlerInfoArrow = (LinearLayout) findViewById(R.id.ll_handler_info_arrow);
        llBaseInfoContent = (LinearLayout) findViewById(R.id.ll_order_base_info_content);
        llComplaintInfoContent = (LinearLayout) findViewById(R.id.ll_complaint_info_content);
        llHandlerInfoContent = (LinearLayout) findViewById(R.id.ll_handler_info_content);
        ivOpenMenu = (ImageView) findViewById(R.id.iv_open_menu);
        llBaseInfoArrow.setOnClickListener(mListener);
        llComplaintInfoArrow.setOnClickListener(mListener);
        llHandlerInfoArrow.setOnClickListener(mListener);
        ivOpenMenu.setOnClickListener(mListener);

        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        tvComplainTelephone = (TextView) findViewById(R.id.tv_complain_telephone);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvCellName = (TextView) findViewById(R.id.tv_cell_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvComplainDate = (TextView) findViewById(R.id.tv_complain_date);
        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        tvComplainClassOne = (TextView) findViewById(R.id.tv_complain_class_one);
        tvComplainClassTwo = (TextView) findViewById(R.id.tv_complain_class_two);
        tvComplainClassOThree = (TextView) findViewById(R.id.tv_complain_class_three);
        tvComplainDetail = (TextView) findViewById(R.id.tv_complain_detail);
        tvDeal = (TextView) findViewById(R.id.tv_deal);

        tvOrderBaseInfoArrow = (TextView) findViewById(R.id.tv_order_base_info_arrow);
        tvComplaintInfoArrow = (TextView) findViewById(R.id.tv_complaint_info_arrow);
        tvHandlerInfoArrow = (TextView) findViewById(R.id.tv_handler_info_arrow);
        ivOrderBaseInfoArrow = (ImageView) findViewById(R.id.iv_order_base_info_arrow);
        ivComplaintInfoArrow = (ImageView) findViewById(R.id.iv_complaint_info_arrow);
        ivHandlerInfoArrow = (ImageView) findViewById(R.id.iv_handler_info_arrow);
    }

    private void initData() {
        // When the Intent carries no extras at all, the four fields below are never assigned and
        // stay null.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            detailData = (ManualOrderDetailEntity) data.getSerializable("detailData");
            // A missing string extra falls back to an empty string rather than null.
            checkState = data.getString("checkState", "");
            orderId = data.getString("orderId", "");
            workOrderId = data.getString("workOrderId", "");
        }

        if (detailData != null) {
            tvOrderTitle.setText(detailData.getOrderTitie());
            tvCity.setText(detailData.getAreaName());
            tvOrderCode.setText(detailData.getOrderCode());
            tvComplainTelephone.setText(detailData.getComplainNbr());
            tvAccount.setText(detailData.getAccNbr());
            tvCellName.setText(detailData.getExchName());
            tvAddress.setText(detailData.getAddrName());
            tvComplainDate.setText(detailData.getComplainDate());
            // Creator and handler both show the signed-in staff name from the session, not a field
            // of the order entity.
            tvCreator.setText(SessionManager.getInstance().getStaffName());
            tvCreateDate.setText(detailData.getCreateDate());
            tvComplainClassOne.setText(detailData.getComplainClassOne());
            tvComplainClassTwo.setText(detailData.getComplainClassTwo());
            tvComplainClassOThree.setText(detailData.getComplainClassThree());
            tvComplainDetail.setText(detailData.getComments());
            tvDeal.setText(SessionManager.getInstance().getStaffName());
        }
    }

    /**
     * Configures repeated high-accuracy location in bd09ll coordinates with address, description
     * and POI results, then starts the client and asks for a first fix right away.
     */
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        int span = 1000 * 60;
        // 1000 * 60 = 60000 ms, so besides the immediate request the client is set to locate again
        // every minute.
        option.setScanSpan(span);
        // 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 可选，默认false,设置是否使用gps
        option.setOpenGps(true);
        // 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        // 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoi里得到
        option.setIsNeedLocationPoiList(true);
        // 设置stop时是否保留定位进程
        option.setIgnoreKillProcess(false);
        // 可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        // 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setEnableSimulateGps(false);

        // Options are applied and the listener registered before start so the very first result
        // reaches myListener.
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // The client was just created, so only isStarted decides whether the immediate
        // requestLocation is sent.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 定位监听，有更新位置的时候记录日志并保存最新位置
     */
    class MyLocationListener implements BDLocationListener {
        /**
         * Runs for each result; a null result returns early so a previous good fix is never
         * replaced by null.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            LogUtil.d(TAG, "========onReceiveLocation=" +
                    "Latitude: " + location.getLatitude() +
                    " ==Longitude: " + location.getLongitude());

            mLocation = location;
            // Also published to AppContext so code outside this screen can read the newest
            // position.
            AppContext.mLocation = location;
        }

    }

    /**
     * One handler for the three section headers and the menu icon, dispatched on the clicked
     * view's id.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_order_base_info_arrow) {// 基本信息展开事件
                // Flip first, then render: true shows the content with "收起" and the down arrow,
                // false sets it GONE so it takes no space, with "展开" and the up arrow.
                isBaseInfoContentShow = !isBaseInfoContentShow;
                if (isBaseInfoContentShow) {
                    llBaseInfoContent.setVisibility(View.VISIBLE);
                    tvOrderBaseInfoArrow.setText("收起");
                    ivOrderBaseInfoArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down));
                } else {
                    llBaseInfoContent.setVisibility(View.GONE);
                    tvOrderBaseInfoArrow.setText("展开");
                    ivOrderBaseInfoArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up));
                }
            } else if (id == R.id.ll_complaint_info_arrow) {// 投诉信息展开事件
                isComplainInfoContentShow = !isComplainInfoContentShow;
                if (isComplainInfoContentShow) {
                    llComplaintInfoContent.setVisibility(View.VISIBLE);
                    tvComplaintInfoArrow.setText("收起");
                    ivComplaintInfoArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down));
                } else {
                    llComplaintInfoContent.setVisibility(View.GONE);
                    tvComplaintInfoArrow.setText("展开");
                    ivComplaintInfoArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up));
                }
            } else if (id == R.id.ll_handler_info_arrow) {// 处理信息展开事件
                isHandlerInfoContentShow = !isHandlerInfoContentShow;
                if (isHandlerInfoContentShow) {
                    llHandlerInfoContent.setVisibility(View.VISIBLE);
                    tvHandlerInfoArrow.setText("收起");
                    ivHandlerInfoArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down));
                } else {
                    llHandlerInfoContent.setVisibility(View.GONE);
                    tvHandlerInfoArrow.setText("展开");
                    ivHandlerInfoArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up));
                }
            } else if (id == R.id.iv_open_menu) {// 展开操作菜单图标
                // paramsMap carries workOrderId, orderId and areaId to initDialog together with
                // the entries; areaId is "" when no detail entity was passed.
                optDialog = new OptDialog(ComplaintOrderDealActivity.this);
                List<OptDialogInfo> menuList = new ArrayList<>();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("workOrderId", workOrderId);
                paramsMap.put("orderId", orderId);
                paramsMap.put("areaId", detailData != null ? detailData.getAreaId() : "");

                // The clock report is only sent while checkState is "N"; any other value shows the
                // already-reported toast instead.
                menuList.add(PrivilegeManager.getReportClockPriv(new View.OnClickListener() { // 报钟
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "开始报钟");
                        if (checkState.equals("N")) {
                            doReportClock();
                        } else {
                            Toast.makeText(getApplicationContext(), "此单已进行过报钟", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
                menuList.add(PrivilegeManager.getConstructionCompletePriv(new View.OnClickListener() { // 施工完成
                    @Override
                    public void onClick(View v) {
                        // Completion uses the opposite gate: it is blocked while checkState is
                        // "N", so a clock report must have succeeded first.
                        if (checkState.equals("N")) {
                            Toast.makeText(getApplicationContext(), "此单未报钟，无法完成", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(ComplaintOrderDealActivity.this, CompletionConfirmationOrderActivity.class);
                            intent.putExtra("workOrderId", workOrderId);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("areaId", detailData != null ? detailData.getAreaId() : "");
                            // Request code 0 is the value onActivityResult checks to close this
                            // screen after a confirmed completion.
                            startActivityForResult(intent, 0);
                        }
                    }
                }));
                // Unlike the clock and completion entries, these two are added without a listener
                // from this screen.
                menuList.add(PrivilegeManager.getOrderTransPriv()); // 转派
                menuList.add(PrivilegeManager.getExchangeMachinePriv());// 换机
                // Hands the built entries and the shared parameters to the dialog.
                optDialog.initDialog(menuList, paramsMap);
            }
        }
    };

    /**
     * @description 报钟，上报当前定位
     */
    private void doReportClock() {
        // With no fix yet nothing is sent and the user is asked to retry; mLocation is filled only
        // once the listener receives a non-null result.
        if (mLocation == null) {
            // 尚未获取到定位
            Toast.makeText(getApplicationContext(), "定位中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Coordinates go out as decimal strings in the bd09ll system configured above, for example
        // a latitude of 30.5 becomes "30.5".
        String latitude = String.valueOf(mLocation.getLatitude());
        String lontitude = String.valueOf(mLocation.getLongitude());
        // reportClock takes longitude before latitude, the reverse of the order they are read in
        // here.
        orderInf.reportClock(workOrderId, orderId, lontitude, latitude, new RequestCallBack() {
            @Override
            public void success(JsonObject data) {
                Log.e(TAG, data.toString());
                // Marking "Y" locally lets the completion entry proceed and makes a second clock
                // click show the already-reported toast without another request.
                checkState = "Y";
                // The success body is read for a string resultMsg, which is what the toast shows.
                String resultMsg = data.get("resultMsg").getAsString();
                Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String msg) {
                // On failure checkState is left unchanged, so the clock entry can be tried again.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the completion screen started with code 0 finishes this
        // activity; other results leave it open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }
}

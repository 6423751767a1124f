/*
 * Shows one work order's details and drives the field actions available on it. onCreate reads the
 * order from the intent, then initData asks the server for the detail and the response listener
 * does most of the work. It copies optional fields into the shared orderInfo, fills an expandable
 * list of titled groups, builds the bottom button row and builds a tool popup. Three reusable
 * dialogs are built once and then shown on demand: terminal serial entry with type, brand and
 * model spinners, a speed test with two countdowns whose start times persist per order in
 * preferences, and a phone-number dialog. Label printing runs from fetching the label XML, through
 * a location permission check and Bluetooth enabling, to choosing a device and printing. Every
 * server call goes through workOrderInf.requestServer with a parameter map and a callback that
 * reads resultCode before touching resultData.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BottomViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewNewAdapter;
import com.welvitor.csdw.entity.jiake.GroupBean;
import com.welvitor.csdw.entity.jiake.IdentiInfBean;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.NameValueBean;
import com.welvitor.csdw.entity.jiake.ToolKitListBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.tabprint.BluetoothUtilDialog;
import com.welvitor.csdw.util.tabprint.PrinterCallBack;
import com.welvitor.csdw.util.tabprint.PrinterContentDialog;
import com.welvitor.csdw.util.tabprint.TabPrintManager;
import com.welvitor.csdw.view.SmartRecognitionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view-filling method below reads orderInfo, so onCreate must get a non-null order before
 * initView and the dialog builders run.
 */
public class JiaKeWorkOrderDetailActivity extends BaseActivity {


    private static final String TAG ="JiaKeWorkOrderDetailActivity" ;
    /**
     * Request code for the barcode capture screen; onActivityResult copies its codedContent extra
     * into the serial field of the scan dialog.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Results arriving with this request code reload the detail through initData. A resultCode of
     * 1 also records the payment on the tool adapter and shows the success tip; any other
     * resultCode shows the failure tip.
     */
    private static final int REQUEST_FOR_PAY_WEB = 1101;
    /**
     * Comes from the intent and is then updated in place by the detail response and by several
     * callbacks. The same instance is handed to the adapters, so values set here are what they
     * see.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Stays null until the detail response carries a non-empty toolKitList. The back-key handler
     * sets it back to null, and the tools button does nothing while it is null.
     */
    private PopupWindow toolsPopWindow;
    ToolsViewAdapter toolsViewAdapter;
    ToolsViewNewAdapter toolsViewNewAdapter;

    /**
     * Filled by getLableContent once the server returns non-empty XML, and sent to the printer
     * when a Bluetooth device is picked in scanBlueToothDevices.
     */
    private String labelXML;
    TabPrintManager tabPrintManager;
    private LocationHelper locationHelper;
    private CallingStateListener mCallingStateListener;

    /**
     * Minimum gap in milliseconds between two accepted taps on the appointment button;
     * lastClickTime holds the time of the last accepted tap.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
    private long lastClickTime = 0;

    @BindView(R.id.expListView)
    ExpandableListView expListView;

    @BindView(R.id.tvTools)
    TextView tvTools;

    @BindView(R.id.rightTextView)
    Button rightTextView;

    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    private MyExpandableListViewAdapter expAdapter;

    /**
     * Key searched for in the terminaDevList entries returned by getTerminalInfos.
     */
    private String TERMINAL_ID = "terminalId";
    /**
     * Remains null until getTerminalInfos finds a non-empty value; each save request sends an
     * empty string in its place while it is null.
     */
    private String terminalId;
    /**
     * Serial-number input inside the scan dialog. showScanDialog clears it, and the barcode scan
     * result fills it.
     */
    EditText etSNRight;
    private Spinner spDeviceType;
    private Spinner spDeviceFactory;
    private Spinner spDeviceNum;

    /**
     * Terminal serial from the last successful speedCheck response; it is shown in the speed
     * dialog and sent by launchSpeed.
     */
    private String result_sn = "";
    /**
     * Length of the launch countdown in seconds; it is multiplied by 1000 before being handed to
     * CountDownTimer.
     */
    private long timeInterval = 60;
    /**
     * Length of the result-query countdown in seconds, converted to milliseconds in the same way.
     */
    private long timeInterval_check = 60;
    /**
     * Appended to the order id to build the preference key that holds the launch time, so each
     * order keeps its own countdown; order id A1 gives the key A1/suffix_luanch_speed.
     */
    private String suffix_luanch_speed = "/suffix_luanch_speed";
    /**
     * Preference key suffix for the time of the last result query, read back by
     * starTimecCountCheck.
     */
    private String suffix_check_speed = "/suffix_check_speed";
    /**
     * Preference key suffix for the task id returned by launchSpeed. An empty stored value means
     * no launch has succeeded for this order yet.
     */
    private String suffix_speed_taskId = "/suffix_speed_taskId";
    /**
     * The last speed and pass flag read from a query result. They are kept across queries, so a
     * result without these fields shows the previous values.
     */
    private String downloadThroughput="";
    private String isValid="";

    /**
     * phoneA, phoneX and phoneAType are filled by judgePhone and changeAXBInfo. phoneA is sent
     * back when changing the binding, and phoneX is the number the call icon dials.
     */
    private String phoneA="";
    private String phoneX="";
    private String phoneAType="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ke_order_detail);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The order is read as a serializable extra under the key OrderInfo.
        orderInfo = (JKOrderInfo) (bundle.getSerializable("OrderInfo"));
        workOrderInf = new JiaKeWorkOrderInf(this);
        // With no order, nothing is requested and none of the dialogs is built, so the screen
        // stays empty.
        if(orderInfo == null) return;

        // initView builds the serial dialog, which reads the product type of the order.
        // createSpeedDialog binds kd_account, which the detail response writes the account number
        // into when it handles orderList.
        initView();
        initEvent();
        initData();
        getTerminalInfos();
       createSpeedDialog();
        createChangePhoneDialog();
    }

    @Override
    public void onDestroy() {
        // The print manager exists only after a Bluetooth device has been picked, so it is closed
        // only in that case.
        if (tabPrintManager != null) {
            tabPrintManager.closeAll();
        }
        if(locationHelper!=null){
            locationHelper.stopLocation();
        }
        // Stops both countdowns so they cannot touch views after the screen is gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(timer_check!=null){
            timer_check.cancel();
            timer_check=null;
        }
        // The call-state listener is started by resetAXBInfo; stopping it here ends monitoring
        // together with the screen.
        if (mCallingStateListener != null) {
            mCallingStateListener.stopListener();
            mCallingStateListener = null;
        }
        super.onDestroy();
    }

    private void initView() {

    // createSnDialog is called first because it calls getProdType() on the order and inflates the
    // spinners that the later callbacks use.
    createSnDialog();

        // The appointment-confirm button appears only for orders flagged as appointments;
        // otherwise it takes no space.
        if (orderInfo.isAppoint()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        } else {
            rightTextView.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Bottom action buttons scroll in a single horizontal row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);
    }

    BluetoothUtilDialog bluetoothUtilsDialog;

    /**
     * Builds the tool popup as an expandable list of grouped tools. A null or empty list returns
     * at once and leaves any existing popup in place, so the tools button may have nothing to
     * show.
     */
    private void initToolPopWindowTwo(List<ToolKitListBean> toolList ) {
        if (toolList == null || toolList.isEmpty()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.jiake_detail_tool_popwindow_two, null);
           ExpandableListView toolsRecyclerView = contentView.findViewById(R.id.toolsExListView);

            toolsViewNewAdapter = new ToolsViewNewAdapter(this, toolList, orderInfo, workOrderInf);

            // Toggles the tapped group with animation and returns true, which consumes the event
            // so the list does not also toggle the group on its own.
            toolsRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, true);
                    }
                    return true;
                }
            });
            toolsRecyclerView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    JKButtonInfo more = (JKButtonInfo) toolsViewNewAdapter.getChild(groupPosition, childPosition);
                    return true;
                }
            });

            // The adapter reports a tool key. Only lablePrint is handled here, and the popup is
            // closed for every key, whether or not it was handled.
            toolsViewNewAdapter.setCallBack(new ToolsViewNewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String key) {
                    //打印标签
                    if ("lablePrint".equals(key)) {
                        // Resource types 1 and 4 ask for the label with empty count and content.
                        // Types 2 and 3 first ask the user for both in PrinterContentDialog. Any
                        // other type, including null, only shows a tip saying the type cannot be
                        // printed.
                        if ("1".equals(orderInfo.getResourceType()) || "4".equals(orderInfo.getResourceType())) {
                            getLableContent("", "");
                        } else if ("2".equals(orderInfo.getResourceType()) || "3".equals(orderInfo.getResourceType())) {
                            PrinterContentDialog dialog = new PrinterContentDialog(JiaKeWorkOrderDetailActivity.this, R.style.base_corner_dialog_style);
                            dialog.setDataCallBack(new PrinterContentDialog.DataCallBack() {
                                @Override
                                public void confirmData(String lableNub, String labelContent) {
                                    getLableContent(labelContent, lableNub);
                                }
                            });
                            dialog.show();
                        } else {
                            showTipsDialog("不支持打印的资源类型");
                        }
                    }
                    toolsPopWindow.dismiss();
                }
            });
            toolsRecyclerView.setAdapter(toolsViewNewAdapter);

            toolsPopWindow = new PopupWindow(contentView);
            // A focusable popup receives key events, which is what lets the back-key listener
            // below close it.
            toolsPopWindow.setFocusable(true);

            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background combined with outside-touchable lets a tap outside the popup
            // close it.
            toolsPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            toolsPopWindow.setOutsideTouchable(true);

            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            //返回键关闭弹窗
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toolsPopWindow.dismiss();
                        toolsPopWindow = null;
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    //定义工具列表
    private void initToolPopWindow(List<JKButtonInfo> toolList ) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.jiake_detail_tool_popwindow, null);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            RecyclerView toolsRecyclerView = (RecyclerView) contentView.findViewById(R.id.toolsRecyclerView);
            toolsRecyclerView.setLayoutManager(layoutManager);

            toolsViewAdapter = new ToolsViewAdapter(this, toolList, orderInfo, workOrderInf);
            toolsViewAdapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String key) {
                    //打印标签
                    if ("lablePrint".equals(key)) {
                        if ("1".equals(orderInfo.getResourceType()) || "4".equals(orderInfo.getResourceType())) {
                            getLableContent("", "");
                        } else if ("2".equals(orderInfo.getResourceType()) || "3".equals(orderInfo.getResourceType())) {
                            PrinterContentDialog dialog = new PrinterContentDialog(JiaKeWorkOrderDetailActivity.this, R.style.base_corner_dialog_style);
                            dialog.setDataCallBack(new PrinterContentDialog.DataCallBack() {
                                @Override
                                public void confirmData(String lableNub, String labelContent) {
                                    getLableContent(labelContent, lableNub);
                                }
                            });
                            dialog.show();
                        } else {
                            showTipsDialog("不支持打印的资源类型");
                        }
                    }
                    toolsPopWindow.dismiss();
                }
            });
            toolsRecyclerView.setAdapter(toolsViewAdapter);

            toolsPopWindow = new PopupWindow(contentView);
            toolsPopWindow.setFocusable(true);

            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            toolsPopWindow.setOutsideTouchable(true);

            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });


            //返回键关闭弹窗
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toolsPopWindow.dismiss();
                        toolsPopWindow = null;
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void initEvent() {
        // As in the tool popup, the group click handler toggles the group itself and returns true
        // so the default handling does not toggle it a second time.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, true);
                }
                return true;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ItemBean child = (ItemBean) expAdapter.getChild(groupPosition, childPosition);
                return true;
            }
        });

        // Opens the tool popup at the bottom right of the window, lifted by 40dp plus the
        // navigation bar height so it sits above the bottom bar; a null popup means the tap does
        // nothing.
        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolsPopWindow != null) {
                    int heightNav = getNavHeight(JiaKeWorkOrderDetailActivity.this);
                    toolsPopWindow.showAtLocation(tvTools, Gravity.BOTTOM|Gravity.RIGHT, 0,dp2px(JiaKeWorkOrderDetailActivity.this,40)+heightNav);
                }
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within one second of the last accepted one is dropped; a tap at 1500 ms
                // after one at 1000 ms gives 500 < 1000 and is ignored, which stops the confirm
                // screen from opening twice.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(JiaKeWorkOrderDetailActivity.this, JiaKeAppointConfirmActivity.class);
                // getChilds() has one entry per group, so this checks that at least one group
                // exists and then passes the displayed items of the first group as BaseInfos.
                if (expAdapter != null && expAdapter.getChilds().size() > 0) {
                    intent.putExtra("BaseInfos", (ArrayList<ItemBean>) expAdapter.getChildDatas(0));
                }
                intent.putExtra("OrderInfo", orderInfo);
                // A RESULT_OK reply to request 5001 makes onActivityResult report success and
                // close this screen.
                startActivityForResult(intent, 5001);
            }
        });
    }


    @SuppressWarnings("unchecked")
    private void initData() {
        Map map = new HashMap();
        map.put("staffId", SessionManager.getInstance().getStaffId() + "");
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForDetailList", map, listener);
    }



    /**
     * Handles the detail response. Any missing required element, such as resultData, titleList or
     * dataList, throws inside the try, and the catch only logs it, so the screen keeps whatever it
     * showed before.
     */
    private BaseActivity.callBackListener listener = new BaseActivity.callBackListener() {

        @Override
        public void updateData(JsonObject resJson) {
            try {
                int resultCode = resJson.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = resJson.get("resultData").getAsJsonObject();
                    JsonArray titleList = resultData.get("titleList").getAsJsonArray();
                    JsonArray dataList = resultData.get("dataList").getAsJsonArray();

                    // Only the first element of dataList is used; its members, keyed by group
                    // code, hold the rows of each group plus buttonList, toolKitList, orderList
                    // and proList.
                    JsonObject jsonDataList = dataList.get(0).getAsJsonObject();

                    // Each optional field is copied only when present, so a value already on
                    // orderInfo survives a response that leaves it out.
                    if (resultData.get("crossUptown") != null) {
                        orderInfo.setCrossUptown(resultData.get("crossUptown").getAsString());
                    }
                    if (resultData.get("eventId") != null) {
                        orderInfo.setEventId(resultData.get("eventId").getAsString());
                    }
                    if (resultData.get("checkState") != null) {
                        orderInfo.setCheckState(resultData.get("checkState").getAsString());
                    }
                    if (resultData.get("isHavePic") != null) {
                        orderInfo.setIsHavePic(resultData.get("isHavePic").getAsString());
                    }
                    if (resultData.get("isUptownOrder") != null) {
                        orderInfo.setIsUptownOrder(resultData.get("isUptownOrder").getAsString());
                    }
                    if (resultData.get("networkType") != null) {
                        orderInfo.setNetworkType(resultData.get("networkType").getAsString());
                    }
                    if (resultData.get("partyName") != null) {
                        orderInfo.setPartyName(resultData.get("partyName").getAsString());
                    }
                    if (resultData.get("partyPhone") != null) {
                        orderInfo.setPartyPhone(resultData.get("partyPhone").getAsString());
                    }
                    if (resultData.get("PayOrderId") != null) {
                        orderInfo.setPayOrderId(resultData.get("PayOrderId").getAsString());
                    }

                    if (resultData.get("isNeedPay") != null) {
                        orderInfo.setIsNeedPay(resultData.get("isNeedPay").getAsString());
                    }

                    if (resultData.get("isNeedName") != null) {
                        orderInfo.setIsNeedName(resultData.get("isNeedName").getAsString());
                    }

                    if (resultData.get("checkBoxStatus") != null) {
                        orderInfo.setCheckBoxStatus(resultData.get("checkBoxStatus").getAsString());
                    }

                    // Feature switches are stored on the order as strings for the adapters and
                    // tools to check. A null module object returns from the whole handler and
                    // skips building the lists below.
                    if (resultData.get("funcModuleIsOpen") != null) {

                        //功能模块开关
                        JsonObject objModule = resultData.getAsJsonObject("funcModuleIsOpen");

                        if (objModule == null) {
                            return;
                        }

                        if (objModule.get("clockLatitudeAndLongitude") != null) {
                            orderInfo.setClockLatitudeAndLongitude(objModule.get("clockLatitudeAndLongitude").getAsString());
                        }

                        if (objModule.get("benchmarkingAreaJH") != null) {
                            orderInfo.setBenchmarkingAreaJH(objModule.get("benchmarkingAreaJH").getAsString());
                        }

                        if (objModule.get("resourcesAndOpticalPower") != null) {
                            orderInfo.setResourcesAndOpticalPower(objModule.get("resourcesAndOpticalPower").getAsString());
                        }

                        if (objModule.get("benchmarkingAreaTXSB") != null) {
                            orderInfo.setBenchmarkingAreaTXSB(objModule.get("benchmarkingAreaTXSB").getAsString());
                        }

                        if (objModule.get("crowdsourcingPlatform") != null) {
                            orderInfo.setCrowdsourcingPlatform(objModule.get("crowdsourcingPlatform").getAsString());
                        }

                        if (objModule.get("reservationConfirmationDX") != null) {
                            orderInfo.setReservationConfirmationDX(objModule.get("reservationConfirmationDX").getAsString());
                        }
                        if (objModule.get("benchmarkingAreaPON") != null) {
                            orderInfo.setBenchmarkingAreaPON(objModule.get("benchmarkingAreaPON").getAsString());
                        }

                        if (objModule.get("frontDeskReservation") != null) {
                            orderInfo.setFrontDeskReservation(objModule.get("frontDeskReservation").getAsString());
                        }

                        if (objModule.get("hguTerminalSwitch") != null) {
                            orderInfo.setHguTerminalSwitch(objModule.get("hguTerminalSwitch").getAsString());
                        }

                        if (objModule.get("ihguTerminalSwitch") != null) {
                            orderInfo.setIhguTerminalSwitch(objModule.get("ihguTerminalSwitch").getAsString());
                        }

                        if (objModule.get("speedCheckSwitch") != null) {
                            orderInfo.setSpeedCheckSwitch(objModule.get("speedCheckSwitch").getAsString());
                        }

                        if (objModule.get("opticalPowerSwitch") != null) {
                            orderInfo.setOpticalPowerSwitch(objModule.get("opticalPowerSwitch").getAsString());
                        }

                        //HDC检测工具开关
                        if (objModule.get("checkHDC") != null) {
                            orderInfo.setCheckHDC(objModule.get("checkHDC").getAsString());
                        }

                        if (objModule.get("ywtSnCheckSwitch") != null) {
                            orderInfo.setYwtSnCheckSwitch(objModule.get("ywtSnCheckSwitch").getAsString());
                        }

                        if (objModule.get("checkBoxResourceSwitch") != null) {
                            orderInfo.setCheckBoxResourceSwitch(objModule.get("checkBoxResourceSwitch").getAsString());
                        }

                    }



                    // The resource type taken here is what the label-print branches test.
                    if (jsonDataList.get("resourceType") != null) {
                        orderInfo.setResourceType(jsonDataList.get("resourceType").getAsString());
                    }

                    Gson gson = new Gson();
                    // Builds one child list per title, in title order, so index i of childList
                    // belongs to group i. A code missing from the data gets an empty list. Only
                    // items whose display is "1" are kept; three items with two flagged "1" give a
                    // group of two rows.
                    if (titleList.size() > 0 && jsonDataList != null) {
                        List<List> childList = new ArrayList<>();
                        List<GroupBean> groupList = gson.fromJson(titleList.toString(), new TypeToken<List<GroupBean>>() {
                        }.getType());
                        for (int j = 0; j < groupList.size(); j++) {
                            String key = groupList.get(j).getCode();
                            if (jsonDataList.has(key)) {
                                JsonArray dataArray = jsonDataList.get(key).getAsJsonArray();
                                List<ItemBean> itemBeanList = gson.fromJson(dataArray.toString(), new TypeToken<List<ItemBean>>() {
                                }.getType());
                                List<ItemBean> displayList = new ArrayList<>();
                                for (ItemBean item : itemBeanList) {
                                    if ("1".equals(item.getDisplay())) {
                                        displayList.add(item);
                                    }
                                }
                                childList.add(displayList);
                            } else {
                                childList.add(new ArrayList());
                            }
                        }
                        expAdapter = new MyExpandableListViewAdapter(JiaKeWorkOrderDetailActivity.this, groupList, childList);
                        expListView.setAdapter(expAdapter);
                    }
                    if (jsonDataList != null) {

                        //底部按钮列表
                        if (jsonDataList.has("buttonList")) {
                            List<JKButtonInfo> buttonList = gson.fromJson(jsonDataList.get("buttonList").getAsJsonArray().toString(), new TypeToken<List<JKButtonInfo>>() {}.getType());
                            // Sorting relies on the ordering that JKButtonInfo defines, so the
                            // button order comes from that class and not from the server.
                            Collections.sort(buttonList);

                            BottomViewAdapter adapter = new BottomViewAdapter(JiaKeWorkOrderDetailActivity.this,buttonList,orderInfo,workOrderInf);

                            adapter.setIsCheckBaozhong(true);

                            bottomRecyclerView.setAdapter(adapter);
                        }

                        // A non-empty toolKitList builds the popup, an empty one hides the tools
                        // button, and a missing one leaves the button visible with whatever popup
                        // existed before.
                        if (jsonDataList.has("toolKitList")) {
                            JsonArray array = jsonDataList.get("toolKitList").getAsJsonArray();
                            if (array.size() > 0) {
                                List<ToolKitListBean> toolsList1 = gson.fromJson(array.toString(), new TypeToken<List<ToolKitListBean>>() {}.getType());
                                initToolPopWindowTwo(toolsList1);
                            } else {
                                tvTools.setVisibility(View.GONE);
                            }
                        }


                        // Scans order rows for the broadband account, which is also written into
                        // the speed dialog and later sent by launchSpeed, and for the appointment
                        // time.
                        if (jsonDataList.has("orderList")) {
                            JsonArray array = jsonDataList.get("orderList").getAsJsonArray();
                            if (array.size() > 0) {
                                List<ItemBean> toolsList = gson.fromJson(array.toString(), new TypeToken<List<ItemBean>>() {}.getType());
                                for (ItemBean bean : toolsList) {
                                    if ("OOKIACCNBR".equals(bean.getK())) {
                                        orderInfo.setOOKIACCNBR(bean.getKv());
                                        kd_account.setText(orderInfo.getOOKIACCNBR());
                                    } else if ("appiontTime".equals(bean.getK())) {
                                        orderInfo.setAppiontTime(bean.getKv());
                                    }
                                }

                            }
                        }
                        // Copies the product id from the product rows onto the order; rows with
                        // other keys are skipped.
                        if (jsonDataList.has("proList") && jsonDataList.get("proList").getAsJsonArray() != null) {
                            JsonArray array = jsonDataList.get("proList").getAsJsonArray();
                            if (array.size() > 0) {
                                List<ItemBean> proList = gson.fromJson(array.toString(), new TypeToken<List<ItemBean>>() {
                                }.getType());
                                for (ItemBean bean : proList) {
                                    if ("prodid".equals(bean.getK())) {
                                        orderInfo.setProdid(bean.getKv());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the logged-in staff member's contact and organisation details to accept the order. On
     * success it returns the success code to the caller and closes. The result message is shown as
     * a toast whether or not the call succeeded.
     */
    private void acceptOrder() {
        Map map = new HashMap();
        try {
            map.put("contactPhone", SessionManager.getInstance().getStaffInfo().getMobile() + "");
            map.put("staffId", SessionManager.getInstance().getStaffInfo().getStaffId() + "");
            map.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());
            map.put("partyOrgId", SessionManager.getInstance().getCurrentJob().getOrgId() + "");
            map.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/accept", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retcode = resJson.get("resultCode").getAsInt();
                    if (retcode == CDConstants.OptCode.OPT_SUCCESS) {
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        finish();
                    }
                    showToast("受理" + resJson.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void getLableContent(String number, String name) {
        Map map = new HashMap();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("printCount", number);
            map.put("printContent", name);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/LablePrint/getLableContent", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    LogUtil.e("dza", "========" + resJson.toString());
                    int resultCode = resJson.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {//成功
                        JsonObject resultData = resJson.get("resultData").getAsJsonObject();
                        // Both a missing resultData and an empty xml string lead to the
                        // empty-content toast, and no print is attempted.
                        if(resultData!=null&&!StringUtils.isEmpty(resultData.get("xml").getAsString())){
                            labelXML = resultData.get("xml").getAsString();
                            checkPermission();
                        }else{
                            showToast("获取的标签内容为空");
                        }


                    } else {
                        showToast("获取标签请求失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data!=null) {
            LogUtil.e("dza", "onActivityResult==zhinengshibie=====" + data.getDataString());
        }

        if (requestCode == 1121 && resultCode == RESULT_OK
                || resultCode == 2112) {
            // Records that a picture exists and sets a success result, but the screen stays open.
            orderInfo.setIsHavePic("Y");
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
        } else if ((resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) || (resultCode == RESULT_OK && requestCode == 5001)) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            finish();
        } else  if(requestCode==1122){
             //智能识别回调
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ToastUtils.showShort("data != null");
                    String result = data.getStringExtra("result");
                    showSmartRecognitionDialog(result);
                } else {
                    ToastUtils.showShort("RESULT_OK");
                }
            } else {
                ToastUtils.showShort("智能识别没内容返回");
            }
        } else if(requestCode==REQUEST_FOR_PAY_WEB){//支付结果的回调
            initData();
            if(resultCode==1){
               if(toolsViewNewAdapter!=null){
                   toolsViewNewAdapter.savePayResult();
               }
               showTipsDialog("支付成功");
           }else{
               showTipsDialog("支付失败");
           }
        } else if (REQUEST_CODE_SCAN == requestCode) {//扫描界面返回结果
            if (data != null) {
                String sn = data.getStringExtra("codedContent");
                if (sn != null) {
                    etSNRight.setText(sn);
                }
            }
        }else if(resultCode==CDConstants.OptCode.OPT_ADDRESS_SUCCESS){
            initData();
        } else if (resultCode == 1124 && requestCode == resultCode) {
            //选择框触发
            orderInfo.setCheckBoxStatus("Y");
        }
    }

    /**
     * Sends the recognised JSON back to the server as content. Only a successful check closes the
     * dialog, and the server message is shown in both cases.
     */
    private void smartRecognitionValidate(String resource,SmartRecognitionDialog dialog){
        Map map = new HashMap();
        try {
            map.put("content",resource);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/IntelligenceService/resourceValidate", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    LogUtil.e("dza", "========" + resJson.toString());
                    int resultCode = resJson.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {//成功
                        dialog.dismiss();
                    }
                    showToast(resJson.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The recognition result must contain portList, name and sn. Three header rows are put at
     * positions 0, 1 and 2 before the ports, so for two ports the dialog shows the header, name,
     * sn, port 1 and port 2.
     */
    private void showSmartRecognitionDialog(String resource){
        JsonObject object = new Gson().fromJson(resource, JsonObject.class);

       List<NameValueBean>dataSource= new Gson().fromJson(object.getAsJsonArray("portList"), new TypeToken<List<NameValueBean>>() {
        }.getType());
        NameValueBean portItem1=new NameValueBean();
        portItem1.setName("端口");
        portItem1.setValue("用户信息");
        NameValueBean portItem2=new NameValueBean();
        portItem2.setName("left-top");
        portItem2.setValue(object.get("name").getAsString());
        NameValueBean portItem3=new NameValueBean();
        portItem3.setName("right-top");
        portItem3.setValue(object.get("sn").getAsString());
        dataSource.add(0,portItem1);
        dataSource.add(1,portItem2);
        dataSource.add(2,portItem3);
        SmartRecognitionDialog dialog = new SmartRecognitionDialog(this, R.style.base_corner_dialog_style, dataSource);
        dialog.show();
        dialog.setBtn_sure(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button sends the unchanged original string, not the rows as
                // displayed.
                smartRecognitionValidate(resource,dialog);
            }
        });
    }

    /**
     * Both coarse and fine location must be granted before Bluetooth scanning starts. Otherwise
     * both are requested with code 1, and onRequestPermissionsResult continues the chain.
     */
    private void checkPermission(){
        int permissionTelResult_coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionTelResult_fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);


        //查看是否有权限
        if(permissionTelResult_coarse == PackageManager.PERMISSION_GRANTED&&
                permissionTelResult_fine == PackageManager.PERMISSION_GRANTED){
            checkBleDevice();
        }else{
            //请求权限
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry is enough to show the failure toast instead of going on to
        // Bluetooth.
        boolean hasPermissionDismiss = false;
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    //若勾选了 不再询问 也认为是拒绝了
                    hasPermissionDismiss = true;
                }
            }
        }
        //如果有权限没有被授予
        if (hasPermissionDismiss) {
            showToast("获取权限失败");
        }else{
            //所需权限都已授予，检查蓝牙
            checkBleDevice();
        }
    }

    /**
     * Turns Bluetooth on if it is off and then opens the device picker. A false return from
     * enable() stops the flow with a toast, and a missing manager or adapter is reported as no
     * Bluetooth support.
     */
    private void checkBleDevice(){
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
               if(!bluetoothAdapter.isEnabled()){
                   boolean enable = bluetoothAdapter.enable();
                   if (!enable) {
                       showToast("蓝牙打开失败");
                   }else{
                      scanBlueToothDevices();
                   }
               }else{
                scanBlueToothDevices();
               }
           }else{
               showToast("该设备不支持蓝牙");
           }
        }else{
            showToast("该设备不支持蓝牙");
        }
    }

    /**
     * Reuses one device-picker dialog and sets its listener again on every call. Picking a device
     * sets up the shared print manager, sends labelXML, and shows a loading dialog that the
     * printer callback dismisses when it reports a result.
     */
    private void scanBlueToothDevices(){
        if(bluetoothUtilsDialog ==null){
            bluetoothUtilsDialog =new BluetoothUtilDialog(this,R.style.base_corner_dialog_style);
        }

        bluetoothUtilsDialog.setOnMenuClickListener(new BluetoothUtilDialog.OnMenuClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device) {
                //获取打印服务
                tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(JiaKeWorkOrderDetailActivity.this);
                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String result) {
                        LogUtil.e("dza", "=====PrinterCallBack====" + result);
                        showToast(result);
                        JiaKeWorkOrderDetailActivity.this.dismissLoadingDialog();
                    }
                });
                tabPrintManager.printWithDevice(device,labelXML);
                showLoadingDialog("打印中...");
                bluetoothUtilsDialog.dismiss();
            }
        });
        bluetoothUtilsDialog.show();
    }


    private AlertDialog scanSNDialog;
    /**
     * Builds the serial-number dialog once. For product type 002 the type, brand and model
     * selectors are hidden and not required. For other types, choosing a type loads brands and
     * choosing a brand loads models, through the spinner listeners below.
     */
    private void createSnDialog(){


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View scanSNView = View.inflate(this, R.layout.dialog_jiake_sn_scan, null);
        TextView tvTitle = scanSNView.findViewById(R.id.tvTitle);
        etSNRight = scanSNView.findViewById(R.id.etRight);
        Button btnScanSn = scanSNView.findViewById(R.id.btnScanSn);
        Button btnCancel = scanSNView.findViewById(R.id.btnCancel);
        Button btnConfirm = scanSNView.findViewById(R.id.btnConfirm);
        LinearLayout list_choose=scanSNView.findViewById(R.id.list_choose);
        spDeviceFactory = scanSNView.findViewById(R.id.spDeviceFactory);
        spDeviceNum = scanSNView.findViewById(R.id.spDeviceNum);
        spDeviceType = scanSNView.findViewById(R.id.spDeviceType);
        if (orderInfo.getProdType().equals("002")) {
            list_choose.setVisibility(View.GONE);
        } else {
            list_choose.setVisibility(View.VISIBLE);
        }


        builder.setView(scanSNView);
        scanSNDialog = builder.create();
        Window window = scanSNDialog.getWindow();
        // 设置显示位置和动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.center_dialog_animation);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Setting a new adapter or choosing a type fires this listener, which starts the brand
        // query for the selected type.
        spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getFactory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spDeviceFactory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getDeviceNum();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //弹窗界面确定提交
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside product type 002, both brand and model must be selected. Without this
                // check, saveSNInfo would call getK() on a null selection.
                if (!orderInfo.getProdType().equals("002")
                        && (spDeviceFactory.getSelectedItem() == null || spDeviceNum.getSelectedItem() == null)) {
                    showToast("请选择终端厂家和型号");
                    return;
                }
                scanSNDialog.dismiss();

                // Type 002 saves the serial with empty brand and model and then submits the
                // terminal network record. Other types send the same serial to both save services
                // with the chosen brand and model.
                if (orderInfo.getProdType().equals("002")) {
                    saveSNInfoIPTVYJ(etSNRight.getText().toString());
                    submitTerminalNet(etSNRight.getText().toString());
                } else {
                    saveSNInfo(etSNRight.getText().toString());
                    saveSNInfoYJ(etSNRight.getText().toString());
                }

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanSNDialog.dismiss();
            }
        });
        btnScanSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The barType extra is passed to the capture screen; its result comes back under
                // REQUEST_CODE_SCAN.
                Intent intent = new Intent(JiaKeWorkOrderDetailActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });



    }

    /**
     * Reloads the device types and clears the previous serial on every opening. The width is set
     * after show() so it applies to the displayed window; a 1080-pixel-wide screen gives a dialog
     * 864 pixels wide.
     */
    public void showScanDialog(){
        getDeviceData();
        etSNRight.setText("");
        scanSNDialog.show();
        Window window = scanSNDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth()*0.8);
        window.setAttributes(lp);
    }

    /**
     * Fills the type spinner. When there is more than one type, the first two are swapped, so [A,
     * B, C] becomes [B, A, C] and B is selected by default. Setting the adapter selects that
     * entry, which starts the brand query.
     */
    private void getDeviceData() {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "getTerminalType");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/getTerminalType", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray array = resJson.getAsJsonArray("resList");
                        if (array != null && array.size() > 0) {
                            List<KeyValueBean> beanList = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            if (beanList.size() > 1) {
                                KeyValueBean temp = beanList.get(1);
                                beanList.set(1, beanList.get(0));
                                beanList.set(0, temp);
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(JiaKeWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, beanList);
                            spDeviceType.setAdapter(arrayAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a selected type, because its key is sent as terminalTypeId.
     */
    private void getFactory() {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "getBrandByTerminalType");
            map.put("terminalTypeId", ((KeyValueBean) spDeviceType.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/getBrandByTerminalType", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    // The brand and model spinners are emptied before the result is read, so a
                    // failed or empty reply leaves nothing selectable instead of a stale brand and
                    // model.
                    spDeviceFactory.setAdapter(null);
                    spDeviceNum.setAdapter(null);
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray array = resJson.getAsJsonArray("resList");
                        if (array != null && array.size() > 0) {
                            List<KeyValueBean> beanList = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            ArrayAdapter arrayAdapter = new ArrayAdapter(JiaKeWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, beanList);
                            spDeviceFactory.setAdapter(arrayAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a selected brand, whose key goes out as brandId. A failed or empty reply leaves the
     * previous model list in place.
     */
    private void getDeviceNum() {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "getTerminalByBrand");
            map.put("brandId", ((KeyValueBean) spDeviceFactory.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/getTerminalByBrand", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray array = resJson.getAsJsonArray("resList");
                        if (array != null && array.size() > 0) {
                            List<KeyValueBean> beanList = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            ArrayAdapter arrayAdapter = new ArrayAdapter(JiaKeWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, beanList);
                            spDeviceNum.setAdapter(arrayAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a new service number. A failure shows the server message, and an empty
     * or unreadable number shows a tip. Otherwise it opens the dialer with the number ready and
     * replaces any running call-state listener with a new one for this order.
     */
    public void resetAXBInfo() {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "resetAXBInfo");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/resetAXBInfo", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    String phoneNo = "";
                    try {
                        int retCode = resJson.get("resultCode").getAsInt();
                        if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                            JsonObject resultObj = resJson.get("resultData").getAsJsonObject();
                            phoneNo = resultObj.get("axbPhone").getAsString();
                        } else {
                            showToast(resJson.get("resultMsg").getAsString());
                           return;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        phoneNo = "";
                    }
                    if (StringUtils.isEmpty(phoneNo)) {
                        ToastUtils.showShort("客服号码为空");
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNo);
                    intent.setData(data);
                    mContext.startActivity(intent);

                    if (mCallingStateListener != null) {
                        mCallingStateListener.stopListener();
                        mCallingStateListener = null;

                    }
                    mCallingStateListener = new CallingStateListener(mContext, orderInfo.getOrderId());
                    mCallingStateListener.startListener();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local name spDeviceNum hides the field of the same name, so the right-hand side uses the
     * qualified this-form to reach the spinner. Both brand and model must be selected, which the
     * confirm button checks first.
     */
    private void saveSNInfo(String sn) {
        KeyValueBean spTypeItem = (KeyValueBean) spDeviceType.getSelectedItem();
        KeyValueBean spTypeFactory = (KeyValueBean) spDeviceFactory.getSelectedItem();
        KeyValueBean spDeviceNum = (KeyValueBean) JiaKeWorkOrderDetailActivity.this.spDeviceNum.getSelectedItem();
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "saveSn");
            map.put("terminalSn", sn);
            map.put("terminalId", terminalId == null ? "" : terminalId);
            map.put("manufacturer", spTypeFactory.getK());
            map.put("terminalItem", spDeviceNum.getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveSn", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {

                    }
                    showToast(resJson.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the terminal id among the terminal device rows. When several rows match, the last
     * one with a non-empty value wins, and with no match terminalId keeps its earlier value.
     */
    private void getTerminalInfos() {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "qryTerminalInfo");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryTerminalInfo", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray array = resJson.getAsJsonArray("terminaDevList");
                        if (array != null && array.size() > 0) {
                            List<KeyValueBean> beanList = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            for (KeyValueBean item : beanList) {
                                if (TERMINAL_ID.equals(item.getK())) {
                                    if (!TextUtils.isEmpty(item.getKv())) {
                                        terminalId = item.getKv();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as saveSNInfo to the second save service; the toast shows the server
     * message whatever the result code.
     */
    private void saveSNInfoYJ(String sn) {
        Map map = new HashMap();
        KeyValueBean spTypeItem = (KeyValueBean) spDeviceType.getSelectedItem();
        KeyValueBean spTypeFactory = (KeyValueBean) spDeviceFactory.getSelectedItem();
        KeyValueBean spDeviceNum = (KeyValueBean) JiaKeWorkOrderDetailActivity.this.spDeviceNum.getSelectedItem();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "saveSn");
            map.put("terminalSn", sn);
            map.put("terminalId", terminalId ==null?"":terminalId);
            map.put("manufacturer", spTypeFactory.getK());
            map.put("terminalItem", spDeviceNum.getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/IRMSService/terminalSnSaveYJ", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {

                    }
                    showToast(resJson.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for product type 002: brand and model go out as empty strings because that dialog
     * variant has no selectors.
     */
    private void saveSNInfoIPTVYJ(String sn) {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());

            map.put("QueryMethod", "saveSn");
            map.put("terminalSn", sn);
            map.put("terminalId", terminalId == null ? "" : terminalId);
            map.put("manufacturer", "");
            map.put("terminalItem", "");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/IRMSService/terminalSnSaveYJ", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {

                    }
                    showToast(resJson.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the serial with isChoose and isPass set to "1". On success a one-button dialog shows
     * the server message and, when tapped, returns the success code and closes the screen. A
     * failure gives no feedback.
     */
    private void submitTerminalNet(String sn) {
        Map map = new HashMap();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "saveTerminalNet");
            map.put("sn", sn);
            map.put("isChoose", "1");
            map.put("isPass", "1");
            map.put("terminalId", terminalId == null ? "" : terminalId);
            map.put("terminalItem", "");
            map.put("manufacturer", "");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveTerminalNet", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retCode = resJson.get("resultCode").getAsInt();
                    if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                        DialogHelper.getOneButtonDialog(JiaKeWorkOrderDetailActivity.this, resJson.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS);
                                finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the detail list. groupList and childList are parallel, and childList holds one list of
     * ItemBean per group, built with the same index order in the response listener.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<GroupBean> groupList;
        private List<List> childList;

        public MyExpandableListViewAdapter(Context context, List<GroupBean> groupList, List<List> childList) {
            this.context = context;
            this.groupList = groupList;
            this.childList = childList;
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        /**
         * The raw child list is returned as typed, which holds because the detail listener only
         * ever adds ItemBean lists.
         */
        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }

        public List<List>getChilds(){
            return childList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are just positions, so they cannot stay stable when the data changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        //组View
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                holder = new GroupViewHolder();
                holder.tvGroupTitle = convertView.findViewById(R.id.tvGroupTitle);
                holder.tvExpand = convertView.findViewById(R.id.tvExpand);
                holder.ivExpand = convertView.findViewById(R.id.ivExpand);
                holder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                holder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            if (isExpanded) {
                holder.tvExpand.setText(context.getString(R.string.hand_in));
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                if (getChildrenCount(groupPosition) == 0) {
                    holder.divide_view.setVisibility(View.VISIBLE);
                } else {
                    holder.divide_view.setVisibility(View.GONE);
                }
            } else {
                holder.tvExpand.setText(context.getString(R.string.hand_out));
                holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.arrow_down_blue));
                holder.divide_view.setVisibility(View.VISIBLE);
            }
            GroupBean bean = (GroupBean) getGroup(groupPosition);
            holder.tvGroupTitle.setText(bean.getTitle());
            String key = bean.getCode();
            // Picks the group icon from the group code; unknown codes get the generic project
            // icon.
            if ("orderList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_info));
            } else if ("siteList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_ting));
            } else if ("resList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_resource));
            } else if ("proList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_product));
            } else if ("terminaDevList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else if ("recordUrlList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else if ("ivrList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else if ("workSpeedList".equals(key)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.project_data));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_exl_item_child, parent, false);
                holder = new ChildViewHolder();
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_value = convertView.findViewById(R.id.tv_value);
                holder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            if (isLastChild) {
                holder.divide_view.setVisibility(View.VISIBLE);
            } else {
                holder.divide_view.setVisibility(View.GONE);
            }
            ItemBean child = (ItemBean) getChild(groupPosition, childPosition);
            holder.tv_name.setText(child.getKn());
            //在此处理客户姓名隐私
            if (child.getK().equals("CONTACT_NAME")) {
                holder.tv_value.setText(StringUtils.replaceNameX(child.getKv() == null ? "" : child.getKv()));
            } else {
                holder.tv_value.setText(child.getKv());
            }
            String key = child.getK();
            // Rows keyed isBG or CUST_TYPE are shown in red; every other row is reset to the
            // normal value colour.
            if ("isBG".equals(key) || "CUST_TYPE".equals(key)) {
                holder.tv_value.setTextColor(ContextCompat.getColor(context,R.color.light_red));
            } else {
                holder.tv_value.setTextColor(ContextCompat.getColor(context,R.color.appRightTextColor));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class GroupViewHolder {
            TextView tvGroupTitle;
            TextView tvExpand;
            ImageView ivExpand;
            ImageView ivFlag;
            View divide_view;
        }

        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }
    }

    /**
     * Countdowns that lock the launch and query buttons. Each is null while idle, and a running
     * one is never replaced.
     */
    private CountDownTimer timer = null;
    private CountDownTimer timer_check = null;
    /**
     * Durations in milliseconds for the next countdown. They are set just before initCountTimer or
     * initCheckCountTimer, either to the full interval or to the time left.
     */
    private long RESEND_TIMEOUT;
    private long RESEND_TIMEOUT_CHECK;

    private AlertDialog checkSpeedDialog;

    /**
     * Views inside the speed dialog, bound by createSpeedDialog; kd_account is also written by the
     * detail response.
     */
    TextView kd_account;
    TextView terminadev_code;
    TextView tv_speed;
    TextView tv_reach_standard;
    TextView tv_note;
    Button btnLaunch;
    Button btnCheck;
    RelativeLayout rel_close;

    /**
     * Does nothing while a launch countdown is running. Each tick greys out and disables the
     * button and shows the seconds left, using integer division, so 59,500 ms left shows 59s.
     */
    private void initCountTimer() {
        if (timer == null) {
            timer = new CountDownTimer(RESEND_TIMEOUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_note.setVisibility(View.VISIBLE);
                    btnLaunch.setBackgroundResource(R.drawable.dialog_corner_bg_gray);
                    btnLaunch.setEnabled(false);
                    btnLaunch.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tv_note.setVisibility(View.GONE);
                    btnLaunch.setEnabled(true);
                    btnLaunch.setText("发起测速");
                    btnLaunch.setBackgroundResource(R.drawable.dialog_corner_bg_blue);
                    // Clearing the field lets the next launch build a new timer; the stored start
                    // time is removed too, so reopening the dialog starts with no countdown.
                    timer = null;
                    //清除本地存储发起测速的时间
                    PrefUtils.putString(orderInfo.getOrderId() + suffix_luanch_speed, "", JiaKeWorkOrderDetailActivity.this);
                }
            }.start();
        }
    }

    /**
     * Same pattern as initCountTimer for the query button, without the note text; it is a no-op
     * while a query countdown is running.
     */
    private void initCheckCountTimer() {
        if (timer_check == null) {
            timer_check = new CountDownTimer(RESEND_TIMEOUT_CHECK, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnCheck.setBackgroundResource(R.drawable.dialog_corner_bg_gray);
                    btnCheck.setEnabled(false);
                    btnCheck.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    btnCheck.setEnabled(true);
                    btnCheck.setText("查询测速结果");
                    btnCheck.setBackgroundResource(R.drawable.dialog_corner_bg_blue);
                    timer_check = null;
                    //清除本地存储查询工单测速的时间
                    PrefUtils.putString(orderInfo.getOrderId() + suffix_check_speed, "", JiaKeWorkOrderDetailActivity.this);
                }
            }.start();
        }
    }

    /**
     * Builds the speed dialog once. Launch and query are allowed only when the last speedCheck
     * reply set isLaunchSpeedCheck to Y. A query also needs a task id stored by a successful
     * launch.
     */
    private void createSpeedDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View speedView = View.inflate(this, R.layout.dialog_launch_speed, null);
        kd_account = speedView.findViewById(R.id.kd_account);
        terminadev_code = speedView.findViewById(R.id.terminadev_code);
        tv_speed = speedView.findViewById(R.id.tv_speed);
        tv_reach_standard = speedView.findViewById(R.id.tv_reach_standard);
        tv_note = speedView.findViewById(R.id.tv_note);
        btnLaunch = speedView.findViewById(R.id.btnLaunch);
        btnCheck = speedView.findViewById(R.id.btnCheck);
        rel_close = speedView.findViewById(R.id.rel_close);


        builder.setView(speedView);
        checkSpeedDialog = builder.create();
        Window window = checkSpeedDialog.getWindow();
        // 设置显示位置和动画
        window.setGravity(Gravity.CENTER);
        // Outside taps do not close the dialog, so the close area is the way it is dismissed on
        // screen.
        checkSpeedDialog.setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Y".equals(isLaunchSpeedCheck)) {
                    launchSpeed();
                } else {
                    showToast("该终端不能发起测速");
                }

            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Y".equals(isLaunchSpeedCheck)) {
                    if (PrefUtils.getString(orderInfo.getOrderId() + suffix_speed_taskId, "", JiaKeWorkOrderDetailActivity.this).equals("")) {
                        showToast("您尚未成功发起测速，请发起测速后查询测速结果");
                    } else {
                        getSpeedInfo();
                    }
                } else {
                    showToast("该终端不能查询测速结果");
                }
            }
        });

        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stops only the launch countdown, leaving the query countdown running.
                // The stored launch time stays, so starTimeCount restores the time left when the
                // dialog opens again.
                checkSpeedDialog.dismiss();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
    }

    private AlertDialog changeDialog;
    private TextView tv_changePhone;
    private TextView tv_phone_type;


    /**
     * Builds the phone-number dialog once. Reset asks for a new service number and dials it, the
     * call icon dials the current phoneX, and change asks the server to rebind the current phoneA.
     */
    private void createChangePhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View speedView = View.inflate(this, R.layout.dialog_swith_phone, null);
        tv_changePhone = speedView.findViewById(R.id.tv_phone);
        tv_phone_type = speedView.findViewById(R.id.phone_type);
        Button btnReset = speedView.findViewById(R.id.btnReset);
        Button btnChange = speedView.findViewById(R.id.btnChange);
        RelativeLayout layout1 = speedView.findViewById(R.id.rel_close);
        ImageView callIcon = speedView.findViewById(R.id.call_iv);


        builder.setView(speedView);
        changeDialog = builder.create();
        Window window = changeDialog.getWindow();
        // 设置显示位置和动画
        window.setGravity(Gravity.CENTER);
        changeDialog.setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAXBInfo();
            }
        });
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever phoneX holds at the moment of the tap, which is empty until
                // judgePhone or changeAXBInfo has filled it.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneX);
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAXBInfo();
            }
        });
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDialog.dismiss();
            }
        });
    }

    /**
     * Starts a refresh of the numbers through judgePhone, then shows the dialog at 80% of the
     * screen width.
     */
    public void showChangePhoneDialog() {
        judgePhone();
        changeDialog.show();
        Window window = changeDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth()*0.8);
        window.setAttributes(lp);
    }

    /**
     * Checks whether speed tests are allowed and restores both countdowns from their stored start
     * times before showing, so the buttons come up locked if a cooldown is still running.
     */
    public void showSpeedDialog() {
        speedCheck();
        starTimeCount();
        starTimecCountCheck();
        checkSpeedDialog.show();
        Window window = checkSpeedDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth()*0.8);
        window.setAttributes(lp);
    }
    /**
     * Sends the current phoneA and, on success, copies back any returned numbers. Type 0 is
     * labelled contact phone, 1 broadband account and 2 unknown; any other type leaves the label
     * as it was. A failure shows the server message.
     */
    public void changeAXBInfo() {
        Map map = new HashMap();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("phoneA", phoneA);
            map.put("QueryMethod", "changeAXBRelation");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/changeAXBRelation", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    try {
                        int retCode = resJson.get("resultCode").getAsInt();
                        if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                            JsonObject resultObj = resJson.get("resultData").getAsJsonObject();
                            if (resultObj.get("phoneA") != null) {
                                phoneA = resultObj.get("phoneA").getAsString();
                            }
                            tv_changePhone.setText(phoneA);
                            if (resultObj.get("phoneX") != null) {
                                phoneX = resultObj.get("phoneX").getAsString();
                            }
                            if (resultObj.get("phoneAType") != null) {
                                phoneAType = resultObj.get("phoneAType").getAsString();
                            }
                            if (phoneAType.equals("0")) {
                                tv_phone_type.setText("联系电话");
                            } else if (phoneAType.equals("1")) {
                                tv_phone_type.setText("宽带账号");
                            } else if (phoneAType.equals("2")) {
                                tv_phone_type.setText("未知");
                            }

                        } else {
                            showToast(resJson.get("resultMsg").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same fields and labels as changeAXBInfo from the current binding; a failure is
     * silent.
     */
    public void judgePhone() {
        Map map = new HashMap();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "judgeCustomPhone");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/judgeCustomPhone", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    try {
                        int retCode = resJson.get("resultCode").getAsInt();
                        if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
                            JsonObject resultObj = resJson.get("resultData").getAsJsonObject();
                            if (resultObj.get("phoneA") != null) {
                                phoneA = resultObj.get("phoneA").getAsString();
                            }
                            tv_changePhone.setText(phoneA);
                            if (resultObj.get("phoneX") != null) {
                                phoneX = resultObj.get("phoneX").getAsString();
                            }
                            if (resultObj.get("phoneAType") != null) {
                                phoneAType = resultObj.get("phoneAType").getAsString();
                            }
                            if (phoneAType.equals("0")) {
                                tv_phone_type.setText("联系电话");
                            } else if (phoneAType.equals("1")) {
                                tv_phone_type.setText("宽带账号");
                            } else if (phoneAType.equals("2")) {
                                tv_phone_type.setText("未知");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On success, the whole response is turned into IdentiInfBean and passed, together with
     * resultData as a JSON string, to the web view screen.
     */
    public void getGateWayIdentiInfRequest() {
        Map map = new HashMap();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("pbossOrderCode", orderInfo.getWorkOrderID());
            map.put("QueryMethod", "getGateWayIdentiInfRequest");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/QualityService/getGateWayIdentiInfRequest", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retcode = resJson.get("resultCode").getAsInt();
                    if (retcode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = resJson.getAsJsonObject("resultData");
                        Intent intent = new Intent(JiaKeWorkOrderDetailActivity.this, JiaKeWebviewActivity.class);
                        IdentiInfBean identiInfBean = new Gson().fromJson(resJson, IdentiInfBean.class);
                        intent.putExtra("identiInfBean", identiInfBean);
                        intent.putExtra("jsonStr", resultData.toString());
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until speedCheck succeeds; both speed buttons compare it with Y, so a null value blocks
     * them.
     */
    private String isLaunchSpeedCheck;

    /**
     * Asks whether this order's terminal may run a speed test. The serial shown is the new one
     * when the reply carries sn, or else the one kept from before.
     */
    private void speedCheck() {
        Map map = new HashMap();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "launchSpeedCheck");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/SpeedPlatformService/launchSpeedCheck", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retcode = resJson.get("resultCode").getAsInt();
                    if (retcode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = resJson.getAsJsonObject("resultData");
                        isLaunchSpeedCheck = resultData.get("isLaunchSpeedCheck").getAsString();
                        if (resultData.has("sn")) {
                            result_sn = resultData.get("sn").getAsString();
                        }
                        terminadev_code.setText(result_sn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The start time is stored and both countdowns are started before the request is sent, so the
     * buttons lock at once even if the request then fails; timeInterval 60 gives 60,000 ms. A task
     * id is stored only when it is neither -1 nor empty, and the query button needs that stored
     * id.
     */
    private void launchSpeed() {
        String str = DateUtils.getCurrentDateStr();
        PrefUtils.putString(orderInfo.getOrderId() + suffix_luanch_speed, str, JiaKeWorkOrderDetailActivity.this);
        RESEND_TIMEOUT = timeInterval * 1000;
       initCountTimer();

        RESEND_TIMEOUT_CHECK = timeInterval_check * 1000;
        initCheckCountTimer();

        Map map = new HashMap();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("accNbr", orderInfo.getOOKIACCNBR());
            map.put("sn", result_sn);
            map.put("userId", SessionManager.getInstance().getStaffId() + "");
            map.put("QueryMethod", "launchSpeedInfo");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/SpeedPlatformService/launchSpeedInfo", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retcode = resJson.get("resultCode").getAsInt();
                    if (retcode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = resJson.getAsJsonObject("resultData");
                        if (resultData.has("taskId")) {
                            String taskId = resultData.get("taskId").getAsString();
                            if (taskId != null && !taskId.equals("-1") && !taskId.equals("")) {
                                //存入本地sharePreference 中
                                PrefUtils.putString(orderInfo.getOrderId() + suffix_speed_taskId, taskId, JiaKeWorkOrderDetailActivity.this);
                            }
                        }
                    }
                    showToast(resJson.get("resultMsg").getAsString());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the query cooldown and sends the task id stored for this order. A result with isValid
     * "1" is shown as meeting the standard, and anything else, including a missing flag, as not
     * meeting it.
     */
    private void getSpeedInfo() {
        String str = DateUtils.getCurrentDateStr();
        PrefUtils.putString(orderInfo.getOrderId() + suffix_check_speed, str, JiaKeWorkOrderDetailActivity.this);
        RESEND_TIMEOUT_CHECK = timeInterval_check * 1000;
        initCheckCountTimer();
        Map map = new HashMap();
        try {
            // taskId传送测速后存在本地的taskId
            map.put("taskId", PrefUtils.getString(orderInfo.getOrderId() + suffix_speed_taskId, "", JiaKeWorkOrderDetailActivity.this));
            map.put("orderId", orderInfo.getOrderId());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/SpeedPlatformService/querySpeedInfo", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject resJson) {
                    int retcode = resJson.get("resultCode").getAsInt();
                    if (retcode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = resJson.getAsJsonObject("resultData");
                        if (resultData.getAsJsonObject("result") != null) {
                            JsonObject result = resultData.getAsJsonObject("result");
                            if (result.get("downloadThroughput") != null) {
                                downloadThroughput = result.get("downloadThroughput").getAsString();
                            }
                            if (result.get("isValid") != null) {
                                isValid = result.get("isValid").getAsString();
                            }

                            if ("1".equals(isValid)) {
                                tv_reach_standard.setText("达标");
                            } else {
                                tv_reach_standard.setText("未达标");
                            }

                            tv_speed.setText(downloadThroughput);
                        }
                    }
                    showToast(resJson.get("resultMsg").getAsString());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restores the launch cooldown from the stored start time. If 25 seconds have passed out of
     * 60, a 35,000 ms countdown starts. Past the interval, the stored time is cleared. A countdown
     * that is already running is left as it is.
     */
    private void starTimeCount() {
        //恢复发起测速的倒计时
        String timeStr = PrefUtils.getString(orderInfo.getOrderId() + suffix_luanch_speed, "", JiaKeWorkOrderDetailActivity.this);
        LogUtil.e("time-==", timeStr);
        if (!timeStr.equals("")) {
            long currentSec = DateTimeUtils.timeToSec(DateUtils.getCurrentDateStr());
            long lastSec = DateTimeUtils.timeToSec(timeStr);
            long timeCount = currentSec - lastSec;
            LogUtil.e("timeCount-==", "" + timeCount);
            if (timeCount <= timeInterval) {
                //开始倒计时
                RESEND_TIMEOUT = (timeInterval - timeCount) * 1000;
                initCountTimer();
            } else {
                PrefUtils.putString(orderInfo.getOrderId() + suffix_luanch_speed, "", JiaKeWorkOrderDetailActivity.this);
            }
        }
    }

    /**
     * Restores the query cooldown in the same way. When the elapsed time is exactly the interval,
     * the countdown is zero long and unlocks the button straight away.
     */
    private void starTimecCountCheck() {
        String timeStr_check = PrefUtils.getString(orderInfo.getOrderId() + suffix_check_speed, "", JiaKeWorkOrderDetailActivity.this);
        LogUtil.e("time-check==", timeStr_check);
        if (!timeStr_check.equals("")) {
            long currentSec_check = DateTimeUtils.timeToSec(DateUtils.getCurrentDateStr());
            long lastSec_check = DateTimeUtils.timeToSec(timeStr_check);
            long timeCount_check = currentSec_check - lastSec_check;
            LogUtil.e("timeCount-==", "" + timeCount_check);
            if (timeCount_check <= timeInterval_check) {
                //开始倒计时
                RESEND_TIMEOUT_CHECK = (timeInterval_check - timeCount_check) * 1000;
                initCheckCountTimer();
            } else {
                PrefUtils.putString(orderInfo.getOrderId() + suffix_check_speed, "", JiaKeWorkOrderDetailActivity.this);
            }
        }
    }
}

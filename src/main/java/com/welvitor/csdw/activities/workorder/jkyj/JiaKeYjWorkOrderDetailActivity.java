/*
 * Shows one emergency work order in detail: it loads the order from the server, copies status
 * fields and feature switches into orderInfo, and builds an expandable list of field groups, a row
 * of bottom buttons and a tools popup from the response. A label-print tool fetches label XML into
 * labelXML, checks location permissions, turns Bluetooth on and lets the user pick a printer that
 * prints that XML. An SN dialog chains three spinners (type, then factory, then model), takes a
 * typed or scanned code and saves it with the terminalId loaded at startup. Results from child
 * screens are routed in onActivityResult, and a local broadcast with BROADCAST_ORDER_DETAIL closes
 * the page.
 */
package com.welvitor.csdw.activities.workorder.jkyj;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.welvitor.csdw.entity.jiake.GroupBean;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.NameValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.LocationHelper;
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
 * @Description :加客应急工单-工单详情页面
 */
public class JiaKeYjWorkOrderDetailActivity extends BaseActivity {

    private static final String TAG = JiaKeYjWorkOrderDetailActivity.class.getSimpleName();

    @BindView(R.id.rightTextView)
    Button rightTextView;
    @BindView(R.id.expListView)
    ExpandableListView expListView;
    @BindView(R.id.tvTools)
    TextView tvTools;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    /**
     * Window in milliseconds in which a second tap on the appointment button is ignored; taps at
     * 10000 and 10600 ms differ by 600, which is under 1000, so the second tap returns early.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at 0 lets the first tap always pass, because the current time minus 0 is far above
     * the 1000 ms window.
     */
    private long lastClickTime = 0L;
    /**
     * Built in onCreate with this activity; every server request in this class goes through its
     * requestServer, and the same instance is handed to the bottom-button and tool adapters.
     */
    private JiaKeWorkOrderInf workOrderInf;  //工单接口类
    /**
     * Read from the "OrderInfo" extra; the detail response then overwrites many of its fields, and
     * its resourceType later decides which label-print path runs.
     */
    private JKOrderInfo orderInfo;  //传递的工单相关信息

    /**
     * Stays null until a detail response carries a non-empty toolKitList; the tools label does
     * nothing while it is null, and the back-key handler sets it back to null after dismissing.
     */
    private PopupWindow toolsPopWindow;

    /**
     * Created together with the tools popup; the pay-result branch of onActivityResult calls
     * savePayResult on it.
     */
    ToolsViewAdapter toolsViewAdapter;
    /**
     * Assigned only when titleList is non-empty, so the appointment button checks it for null
     * before reading the first group's rows.
     */
    private MyExpandableListViewAdapter expAdapter;
    //海信蓝牙打印
    TabPrintManager tabPrintManager;
    /**
     * Created on the first printer search and reused afterwards, with its item listener replaced
     * each time the search dialog opens.
     */
    BluetoothUtilDialog bluetoothUtilsDialog;
    // 打印标签所需参数
    private String labelXML;
    /**
     * 获取位置信息
     */
    private LocationHelper locationHelper;
    /**
     * Registered in registerMessageReceiver and unregistered in onDestroy; stays null when
     * onCreate returns early for a missing order.
     */
    private RefreshReceiver refreshReceiver;
    /**
     * Any local broadcast with this action makes RefreshReceiver finish the page.
     */
    public static final String BROADCAST_ORDER_DETAIL = "com.welvitor.csdw.order.detail";

    //扫码请求码
    private static final int REQUEST_CODE_SCAN = 0x0001;
    //获取支付链接回掉码
    private static final int REQUEST_FOR_PAY_WEB = 0x044D;
    /**
     * Built once by createSnDialog during initView and reopened by showScanDialog, so its spinners
     * and text field keep their views between uses.
     */
    private AlertDialog scanSNDialog;
    /**
     * Second link of the chain: filled by getFactory after a type is chosen, and its own selection
     * triggers getDeviceNum.
     */
    private Spinner spDeviceFactory;
    /**
     * Last link of the chain: filled by getDeviceNum, and its selected key is sent as terminalItem
     * when saving.
     */
    private Spinner spDeviceNum;
    /**
     * First link of the chain: filled by getDeviceData each time the SN dialog is shown, and its
     * selection triggers getFactory.
     */
    private Spinner spDeviceType;
    /**
     * Cleared on each showScanDialog, filled by a scan result or by typing, and read when the
     * confirm button saves the SN.
     */
    EditText etSNRight;

    /**
     * Set by getTerminalInfos from the terminaDevList entry whose key matches TERMINAL_ID;
     * saveSNInfoYJ sends an empty string while it is still null.
     */
    private String terminalId;
    /**
     * Key searched for among terminaDevList entries to find the terminal id.
     */
    private String TERMINAL_ID = "terminalId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views can be found in it.
        setContentView(R.layout.activity_jia_ke_order_detail);
        ButterKnife.bind(this);

        //获取传递过来的参数
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        // Created before the null check, so it exists even when the page shows nothing.
        workOrderInf = new JiaKeWorkOrderInf(this);

        // Without order data no views are set up, no request is sent and no receiver is
        // registered, which is why onDestroy checks each resource for null.
        if (orderInfo == null) {
            return;
        }

        // Order matters: initView creates the SN dialog and the bottom layout manager, and
        // initEvent attaches listeners, before initData's reply installs the adapters.
        initView();
        initEvent();
        initData();
        // Loaded at start so terminalId is ready before the user can save an SN.
        getTerminalInfos();
        registerMessageReceiver();
    }

    @Override
    public void onDestroy() {
        // Each resource is released only if it was created, since any of them can still be null
        // here.
        if (tabPrintManager != null) {
            tabPrintManager.closeAll();
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }

        if (refreshReceiver != null) {
            // Unregisters from the same LocalBroadcastManager instance used for registration in
            // registerMessageReceiver.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    private void initView() {
        // The SN dialog and its spinners must exist before showScanDialog can be called, so they
        // are built here, ahead of any data.
        createSnDialog();
        // Appointment orders show the "预约确认" action in the title bar; other orders hide it
        // entirely.
        if (orderInfo.isAppoint()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        // Horizontal layout so the bottom buttons set by the detail reply line up in one scrolling
        // row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Finishes the page when the BROADCAST_ORDER_DETAIL action arrives; any exception while
     * handling the intent is swallowed.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (BROADCAST_ORDER_DETAIL.equals(action)) {
                    finish();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 初始化工具包的PopWindow
     */
    private void initToolPopWindow(List<JKButtonInfo> toolList) {
        // When no inflater is available the method returns, toolsPopWindow stays null and tapping
        // the tools label does nothing.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;
        final View popupView = inflater.inflate(R.layout.jiake_detail_tool_popwindow, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView toolsRecyclerView = (RecyclerView) popupView.findViewById(R.id.toolsRecyclerView);
        toolsRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same orderInfo and workOrderInf as the page, so tool actions read
        // and change the same order state.
        toolsViewAdapter = new ToolsViewAdapter(JiaKeYjWorkOrderDetailActivity.this, toolList, orderInfo, workOrderInf);
        toolsViewAdapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
            @Override
            public void callBack(String type) {
                // For "lablePrint", resource types "1" and "4" fetch the label with empty count
                // and content, while "2" and "3" ask for them first in PrinterContentDialog; any
                // other type only shows a tip and sends no request.
                if ("lablePrint".equals(type)) {
                    if ("1".equals(orderInfo.getResourceType()) || "4".equals(orderInfo.getResourceType())) {
                        getLableContent("", "");
                    } else if ("2".equals(orderInfo.getResourceType()) || "3".equals(orderInfo.getResourceType())) {
                        final PrinterContentDialog printerContentDialog = new PrinterContentDialog(JiaKeYjWorkOrderDetailActivity.this, R.style.base_corner_dialog_style);
                        printerContentDialog.setDataCallBack(new PrinterContentDialog.DataCallBack() {
                            @Override
                            public void confirmData(String content, String quality) {
                                // Argument order is swapped on purpose: confirmData gives
                                // (content, quality) but getLableContent takes (quality,
                                // formatType), so quality becomes printCount and content becomes
                                // printContent.
                                getLableContent(quality, content);
                            }
                        });
                        printerContentDialog.show();
                    } else {
                        showTipsDialog("不支持打印的资源类型");
                    }
                }

                // Runs for every tool callback type, so the popup closes after any tool is chosen,
                // not only printing.
                toolsPopWindow.dismiss();
            }
        });
        toolsRecyclerView.setAdapter(toolsViewAdapter);
        // Focusable so the popup view receives key events, which the back-key listener below
        // depends on.
        toolsPopWindow = new PopupWindow(popupView);
        toolsPopWindow.setFocusable(true);
        // 设置显示的菜单
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int popupWidth = dm.widthPixels;
        toolsPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        toolsPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        toolsPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolsPopWindow.setOutsideTouchable(true);

        toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
        toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Back dismisses the popup, clears the field and consumes the key; after this the tools
        // label stays inert until a new detail load rebuilds the popup.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toolsPopWindow.dismiss();
                    toolsPopWindow = null; //释放对象
                    return true; // 拦截返回键
                }
                return false; // 返回事件继续执行
            }
        });
    }


    /**
     * Listens only for BROADCAST_ORDER_DETAIL on the app-local broadcast bus; the receiver is kept
     * in a field so onDestroy can unregister it.
     */
    public void registerMessageReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ORDER_DETAIL); // 此处设置需要监听消息的标题
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private void initEvent() {
        // Toggles the group by hand with animation and returns true so the list's default handler
        // does not toggle it a second time.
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
        // Returning true consumes child taps, so tapping a row has no further effect.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ItemBean item = (ItemBean) expAdapter.getChild(groupPosition, childPosition);
                return true;
            }
        });
        // Opens the popup anchored at bottom-right, lifted by the navigation bar height from
        // getNavHeight plus 40 dp from dp2px so it sits above the bottom bar; nothing happens
        // while the popup is null.
        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (toolsPopWindow != null) {
                    int navHeight = getNavHeight(JiaKeYjWorkOrderDetailActivity.this);
                    int offY = navHeight + dp2px(JiaKeYjWorkOrderDetailActivity.this, 40);
                    toolsPopWindow.showAtLocation(JiaKeYjWorkOrderDetailActivity.this.tvTools, Gravity.BOTTOM | Gravity.RIGHT, 0, offY);
                }
            }
        });

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: a tap within FAST_CLICK_DELAY_TIME of the last accepted tap is dropped
                // and does not move lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                //预约确认按钮，跳转到预约确认页面
                Intent intent = new Intent(JiaKeYjWorkOrderDetailActivity.this, JiaKeYjAppointConfirmActivity.class);
                // getChilds().size() counts groups, not rows; when at least one group exists the
                // first group's rows go along as "BaseInfos", even if that list is empty.
                if (expAdapter != null && expAdapter.getChilds().size() > 0) {
                    intent.putExtra("BaseInfos", (ArrayList<ItemBean>) expAdapter.getChildDatas(0));
                }
                intent.putExtra("OrderInfo", orderInfo);
                // Request code 5001 comes back through onActivityResult, where RESULT_OK sets
                // OPT_ORDER_SUCCESS and finishes this page too.
                startActivityForResult(intent, 5001);
            }
        });
    }

    /**
     * 获取工单详情
     */
    private void initData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The staff id is concatenated with an empty string so it is sent as text.
        map.put("staffId", SessionManager.getInstance().getStaffId() + "");
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());

        // The reply is handled by the listener field below, which fills orderInfo and builds the
        // list, buttons and tools; it runs again after a pay result.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/queryForDetailList", map, listener);
    }

    /**
     * 请求回调
     */
    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject response) {
            // All parsing sits in one try block, so any missing key or wrong type stops the rest;
            // an empty dataList, for example, throws at get(0) and nothing is built.
            try {
                // Only the success code is handled; any other result code leaves the screen as it
                // was.
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = response.get("resultData").getAsJsonObject();
                    JsonArray titleList = resultData.get("titleList").getAsJsonArray();
                    JsonArray dataList = resultData.get("dataList").getAsJsonArray();
                    // Only the first element of dataList is used; group rows, buttons and tools
                    // are all read from it.
                    JsonObject dataObj = dataList.get(0).getAsJsonObject();

                    // Each field is copied only when its key is present, so keys missing from the
                    // reply keep whatever orderInfo already held.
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

                    // Feature switches from funcModuleIsOpen are copied one by one into orderInfo,
                    // again only for keys that are present.
                    if (resultData.get("funcModuleIsOpen") != null) {
                        JsonObject resultDataJb = resultData.getAsJsonObject("funcModuleIsOpen");
                        if (resultDataJb == null) {
                            // This return leaves the whole callback, so resourceType, the list,
                            // the buttons and the tools below are skipped too.
                            return;
                        }
                        if (resultDataJb.get("clockLatitudeAndLongitude") != null) {
                            orderInfo.setClockLatitudeAndLongitude(resultDataJb.get("clockLatitudeAndLongitude").getAsString());
                        }
                        if (resultDataJb.get("benchmarkingAreaJH") != null) {
                            orderInfo.setBenchmarkingAreaJH(resultDataJb.get("benchmarkingAreaJH").getAsString());
                        }
                        if (resultDataJb.get("resourcesAndOpticalPower") != null) {
                            orderInfo.setResourcesAndOpticalPower(resultDataJb.get("resourcesAndOpticalPower").getAsString());
                        }
                        if (resultDataJb.get("benchmarkingAreaTXSB") != null) {
                            orderInfo.setBenchmarkingAreaTXSB(resultDataJb.get("benchmarkingAreaTXSB").getAsString());
                        }
                        if (resultDataJb.get("crowdsourcingPlatform") != null) {
                            orderInfo.setCrowdsourcingPlatform(resultDataJb.get("crowdsourcingPlatform").getAsString());
                        }
                        if (resultDataJb.get("reservationConfirmationDX") != null) {
                            orderInfo.setReservationConfirmationDX(resultDataJb.get("reservationConfirmationDX").getAsString());
                        }
                        if (resultDataJb.get("benchmarkingAreaPON") != null) {
                            orderInfo.setBenchmarkingAreaPON(resultDataJb.get("benchmarkingAreaPON").getAsString());
                        }
                        if (resultDataJb.get("frontDeskReservation") != null) {
                            orderInfo.setFrontDeskReservation(resultDataJb.get("frontDeskReservation").getAsString());
                        }
                        if (resultDataJb.get("hguTerminalSwitch") != null) {
                            orderInfo.setHguTerminalSwitch(resultDataJb.get("hguTerminalSwitch").getAsString());
                        }
                        if (resultDataJb.get("ihguTerminalSwitch") != null) {
                            orderInfo.setIhguTerminalSwitch(resultDataJb.get("ihguTerminalSwitch").getAsString());
                        }
                        if (resultDataJb.get("speedCheckSwitch") != null) {
                            orderInfo.setSpeedCheckSwitch(resultDataJb.get("speedCheckSwitch").getAsString());
                        }
                        if (resultDataJb.get("opticalPowerSwitch") != null) {
                            orderInfo.setOpticalPowerSwitch(resultDataJb.get("opticalPowerSwitch").getAsString());
                        }
                    }

                    // resourceType decides which label-print path the tools callback takes.
                    if (dataObj.get("resourceType") != null) {
                        orderInfo.setResourceType(dataObj.get("resourceType").getAsString());
                    }

                    Gson gson = new Gson();

                    //构建可展开的ListView
                    if (titleList.size() > 0 && dataObj != null) {
                        // Groups come from titleList, and each group's code names the key in
                        // dataObj that holds that group's item array.
                        List<GroupBean> groupList = gson.fromJson(titleList.toString(),
                                new TypeToken<List<GroupBean>>() {
                                }.getType());
                        // One entry per group, in the same order, so child index i always belongs
                        // to group i and getChildrenCount never goes past the end.
                        List<List> childLists = new ArrayList<>();

                        for (int i = 0; i < groupList.size(); i++) {
                            GroupBean group = groupList.get(i);
                            String code = group.getCode();
                            if (dataObj.has(code)) {
                                JsonArray arr = dataObj.get(code).getAsJsonArray();

                                List<ItemBean> itemList = gson.fromJson(arr.toString(),
                                        new TypeToken<List<ItemBean>>() {
                                        }.getType());

                                // Only items whose display is "1" are kept; three items with
                                // display "1", "0", "1" give two rows.
                                List<ItemBean> newItemList = new ArrayList<>();
                                for (ItemBean bean : itemList) {
                                    if ("1".equals(bean.getDisplay())) {
                                        newItemList.add(bean);
                                    }
                                }
                                childLists.add(newItemList);
                            } else {
                                // A group whose code is missing from dataObj still gets an empty
                                // list, keeping both lists the same length.
                                childLists.add(new ArrayList<ItemBean>());
                            }
                        }

                        // A new adapter replaces the old one on every successful load, such as the
                        // reload that follows a payment.
                        expAdapter = new MyExpandableListViewAdapter(JiaKeYjWorkOrderDetailActivity.this, groupList, childLists);
                        expListView.setAdapter(expAdapter);
                    }

                    //底部按钮
                    if (dataObj != null) {
                        if (dataObj.has("buttonList")) {
                            JsonArray buttonArr = dataObj.get("buttonList").getAsJsonArray();

                            List<JKButtonInfo> buttonList = gson.fromJson(buttonArr.toString(),
                                    new TypeToken<List<JKButtonInfo>>() {
                                    }.getType());
                            // Collections.sort uses JKButtonInfo's own ordering, which it must
                            // provide by being Comparable.
                            Collections.sort(buttonList);
                            // The button adapter shares orderInfo and workOrderInf, so its actions
                            // use the state just updated from this reply.
                            BottomViewAdapter buttonAdapter = new BottomViewAdapter(JiaKeYjWorkOrderDetailActivity.this, buttonList, orderInfo, workOrderInf);
                            buttonAdapter.setIsCheckBaozhong(true);
                            bottomRecyclerView.setAdapter(buttonAdapter);
                        }

                        // A non-empty toolKitList builds the popup, an empty one hides the tools
                        // label, and a missing key leaves the label as it was.
                        if (dataObj.has("toolKitList")) {
                            JsonArray buttonArr = dataObj.get("toolKitList").getAsJsonArray();
                            if (buttonArr.size() > 0) {
                                List<JKButtonInfo> buttonList = gson.fromJson(buttonArr.toString(),
                                        new TypeToken<List<JKButtonInfo>>() {
                                        }.getType());
                                initToolPopWindow(buttonList);
                            } else {
                                tvTools.setVisibility(View.GONE);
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
     * 获取打印标签内容
     */
    private void getLableContent(String quality, String formatType) {
        // Success with non-empty XML stores it in labelXML and goes on to checkPermission, which
        // leads to the printer search; an empty or failed reply only shows a toast.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("printCount", quality);
            map.put("printContent", formatType);
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/LablePrint/getLableContent", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    LogUtil.e("dza", "========" + response.toString());
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = response.get("resultData").getAsJsonObject();
                        // Both a non-null resultData and a non-empty "xml" value are needed before
                        // printing can start.
                        if (resultData != null && !StringUtils.isEmpty(resultData.get("xml").getAsString())) {
                            labelXML = resultData.get("xml").getAsString();
                            checkPermission();
                        } else {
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
        // Branches are tried top to bottom and only the first match runs; for example, resultCode
        // 2112 from any request, even a scan, only marks the picture and stops there.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LogUtil.e("dza", "onActivityResult==zhinengshibie=====" + data.getDataString());
        }
        // Request 1121 with RESULT_OK, or result 2112 from any request, sets isHavePic to "Y" and
        // reports OPT_ORDER_SUCCESS to the caller without closing the page.
        if ((requestCode == 1121 && resultCode == RESULT_OK) || resultCode == 2112) {
            orderInfo.setIsHavePic("Y");
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
        } else if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS
                || (requestCode == 5001 && resultCode == RESULT_OK)) {
            // An OPT_ORDER_SUCCESS result from any child screen, or RESULT_OK from the appointment
            // page (5001), is passed on to the caller and the page closes.
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            finish();
        } else if (requestCode == 1122) {
            // Request 1122: a successful result carries a JSON string under "result" that feeds
            // showSmartRecognitionDialog.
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
        } else if (requestCode == REQUEST_FOR_PAY_WEB) {
            // The detail is reloaded whatever the outcome; resultCode 1 counts as paid and
            // anything else as a failed payment.
            initData();
            //获取支付结果
            if (resultCode == 1) {
                //支付成功回调
                toolsViewAdapter.savePayResult();
                showTipsDialog("支付成功");
            } else {
                //支付失败回调
                showTipsDialog("支付失败");
            }
        } else if (REQUEST_CODE_SCAN == requestCode && data != null) {
            // The scan result fills the SN field of scanSNDialog, which is still open because
            // starting the scanner did not dismiss it.
            String codedContent = data.getStringExtra("codedContent");
            if (codedContent != null) {
                etSNRight.setText(codedContent);
            }
        }
    }

    /**
     * 智能识别验证
     */
    private void smartRecognitionValidate(String content, SmartRecognitionDialog dialog) {
        // Sends the raw recognition JSON; the dialog closes only on success, but the server's
        // resultMsg is shown as a toast either way.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("content", content);
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/IntelligenceService/resourceValidate", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    LogUtil.e("dza", "========" + response.toString());
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        dialog.dismiss();
                    }
                    showToast(response.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 智能识别弹出
     *
     * @param result 智能识别返回的JSON内容
     */
    private void showSmartRecognitionDialog(String result) {
        List<NameValueBean> nameValueBeans;
        final SmartRecognitionDialog mDialog;
        // After portList is parsed, three header rows go in at positions 0 to 2: the "端口"/"用户信息"
        // header, the name under "left-top" and the sn under "right-top"; a portList of 4 entries
        // gives 7 rows.
        JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
        nameValueBeans = new Gson().fromJson(jsonObject.getAsJsonArray("portList"), new TypeToken<List<NameValueBean>>() {
        }.getType());
        NameValueBean nameValueBean = new NameValueBean();
        nameValueBean.setName("端口");
        nameValueBean.setValue("用户信息");
        NameValueBean userNameValueBean = new NameValueBean();
        userNameValueBean.setName("left-top");
        userNameValueBean.setValue(jsonObject.get("name").getAsString());
        NameValueBean scanNameValueBean = new NameValueBean();
        scanNameValueBean.setName("right-top");
        scanNameValueBean.setValue(jsonObject.get("sn").getAsString());
        nameValueBeans.add(0, nameValueBean);
        nameValueBeans.add(1, userNameValueBean);
        nameValueBeans.add(2, scanNameValueBean);
        // The dialog is shown before its confirm listener is set; confirming sends the original
        // result string for validation.
        mDialog = new SmartRecognitionDialog(this, R.style.base_corner_dialog_style, nameValueBeans);
        mDialog.show();
        mDialog.setBtn_sure(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartRecognitionValidate(result, mDialog);
            }
        });
    }

    /**
     * 使用海信蓝牙打印
     */

    private void checkPermission() {
        // 检测权限
        int accessLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both coarse and fine location must be granted before printing goes on; otherwise both
        // are requested with code 1, which onRequestPermissionsResult handles.
        int accessFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (accessLocation == PackageManager.PERMISSION_GRANTED && accessFineLocation == PackageManager.PERMISSION_GRANTED) {
            checkBleDevice();
        } else {
            //权限不足去请求
            ActivityCompat.requestPermissions(JiaKeYjWorkOrderDetailActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled here. isAllGranted starts as true only when results are
        // not empty, so an empty array, as when the request is cancelled, counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        boolean isAllGranted = grantResults.length > 0;
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                //判断是否所有的权限都已经授予了
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
        }
        if (isAllGranted == false) {
            showToast("获取权限失败");
        } else {
            checkBleDevice();
        }
    }

    /**
     * Tries to switch Bluetooth on when it is off; enable() returning false shows a toast, true
     * goes straight to the printer search, and a missing manager or adapter counts as no Bluetooth
     * support.
     */
    private void checkBleDevice() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    boolean isEnable = bluetoothAdapter.enable();
                    if (!isEnable) {
                        showToast("蓝牙打开失败");
                    } else {
                        scanBlueToothDevices();
                    }
                } else {
                    scanBlueToothDevices();
                }
            } else {
                showToast("该设备不支持蓝牙");
            }
        } else {
            showToast("该设备不支持蓝牙");
        }
    }

    /**
     * Opens the printer picker; choosing a device prints the current labelXML on it, shows a
     * "打印中..." loading dialog and closes the picker, while the printer callback shows the result
     * and hides the loading dialog.
     */
    private void scanBlueToothDevices() {
        if (bluetoothUtilsDialog == null) {
            bluetoothUtilsDialog = new BluetoothUtilDialog(this, R.style.base_corner_dialog_style);
        }
        bluetoothUtilsDialog.setOnMenuClickListener(new BluetoothUtilDialog.OnMenuClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device) {
                // The shared TabPrintManager instance gets this activity as context and a fresh
                // callback each time a device is chosen.
                tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(JiaKeYjWorkOrderDetailActivity.this);

                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String result) {
                        LogUtil.e("dza", "=====PrinterCallBack====" + result);
                        showToast(result);
                        dismissLoadingDialog();
                    }
                });
                // Prints the XML stored by the most recent getLableContent reply.
                tabPrintManager.printWithDevice(device, labelXML);
                showLoadingDialog("打印中...");
                bluetoothUtilsDialog.dismiss();
            }
        });

        bluetoothUtilsDialog.show();
    }

    /**
     * 创建扫码dialog
     */
    private void createSnDialog() {
        // Built once: the list_choose section is made visible, and the spinners form a chain in
        // which choosing a type loads factories and choosing a factory loads models.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View
                .inflate(this, R.layout.dialog_jiake_sn_scan, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        etSNRight = (EditText) view.findViewById(R.id.etRight);

        Button btnScanSn = (Button) view.findViewById(R.id.btnScanSn);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        LinearLayout listChoose = (LinearLayout) view.findViewById(R.id.list_choose);
        spDeviceFactory = (Spinner) view.findViewById(R.id.spDeviceFactory);
        spDeviceNum = (Spinner) view.findViewById(R.id.spDeviceNum);
        spDeviceType = (Spinner) view.findViewById(R.id.spDeviceType);
        listChoose.setVisibility(View.VISIBLE);

        builder.setView(view);
        scanSNDialog = builder.create();
        Window dialogWindow = scanSNDialog.getWindow();
        // The window must be configured before the dialog is shown; its width is set later in
        // showScanDialog.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.center_dialog_animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A Spinner reports its first selection after an adapter is set, so loading the types also
        // loads the factories for the first type, and in turn the models.
        spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getFactory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spDeviceFactory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDeviceNum();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the save request is sent, and the result appears only
                // as a toast.
                scanSNDialog.dismiss();

                saveSNInfoYJ(etSNRight.getText().toString());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSNDialog.dismiss();
            }
        });
        btnScanSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到扫码页面
                Intent cameraCode = new Intent(JiaKeYjWorkOrderDetailActivity.this, CaptureActivity.class);
                // Request code REQUEST_CODE_SCAN routes the scanned "codedContent" back into
                // etSNRight.
                cameraCode.putExtra("barType", true);
                startActivityForResult(cameraCode, REQUEST_CODE_SCAN);
            }
        });
    }

    public void showScanDialog() {
        //重新获取设备类型数据
        getDeviceData();
        etSNRight.setText("");
        scanSNDialog.show();
        Window window = scanSNDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set after show() to 80% of the screen width; a 1080-pixel-wide screen gives 864
        // pixels.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        window.setAttributes(lp);
    }

    /**
     * 获取设备类型
     */
    private void getDeviceData() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // Same order keys as the other lookups, plus QueryMethod naming the server operation.
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "getTerminalType");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalType", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resultData = response.getAsJsonArray("resList");
                        if (resultData != null && resultData.size() > 0) {
                            List<KeyValueBean> nameValueBeans = new Gson().fromJson(resultData.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            // 这里需要将第二个index和第一个item交换,才有预期
                            if (nameValueBeans.size() > 1) {
                                // A list [A, B, C] ends up shown as [B, A, C]; a list with a
                                // single entry is left unchanged.
                                KeyValueBean keyValueBean = nameValueBeans.get(1);
                                nameValueBeans.set(1, nameValueBeans.get(0));
                                nameValueBeans.set(0, keyValueBean);
                            }

                            // ArrayAdapter shows each KeyValueBean using its toString.
                            ArrayAdapter<KeyValueBean> deviceTypeSpinnerAdapter = new ArrayAdapter<>(JiaKeYjWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, nameValueBeans);
                            spDeviceType.setAdapter(deviceTypeSpinnerAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取生产厂商
     */
    private void getFactory() {
        // The selected type's key is sent as terminalTypeId; if nothing is selected, the cast and
        // call throw inside the try and no request goes out.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "getBrandByTerminalType");
            map.put("terminalTypeId", ((KeyValueBean) spDeviceType.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/getBrandByTerminalType", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    // Factory and model spinners are cleared before the result is checked, so a
                    // failed or empty reply leaves them empty instead of showing entries for the
                    // previous type.
                    spDeviceFactory.setAdapter(null);
                    spDeviceNum.setAdapter(null);
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {

                        JsonArray resultData = response.getAsJsonArray("resList");
                        if (resultData != null && resultData.size() > 0) {
                            List<KeyValueBean> nameValueBeans = new Gson().fromJson(resultData.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());

                            ArrayAdapter<KeyValueBean> deviceFactorySpinnerAdapter = new ArrayAdapter<>(JiaKeYjWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, nameValueBeans);
                            spDeviceFactory.setAdapter(deviceFactorySpinnerAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends the selected factory's key as brandId; unlike getFactory, it leaves the model spinner
     * untouched when the reply fails or is empty.
     */
    private void getDeviceNum() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "getTerminalByBrand");
            map.put("brandId", ((KeyValueBean) spDeviceFactory.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalByBrand", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resultData = response.getAsJsonArray("resList");
                        if (resultData != null && resultData.size() > 0) {
                            List<KeyValueBean> nameValueBeans = new Gson().fromJson(resultData.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            ArrayAdapter<KeyValueBean> deviceNumSpinnerAdapter = new ArrayAdapter<>(JiaKeYjWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, nameValueBeans);
                            spDeviceNum.setAdapter(deviceNumSpinnerAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads terminaDevList once at startup; when several entries match TERMINAL_ID with a
     * non-empty value, the last one wins.
     */
    private void getTerminalInfos() {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "qryTerminalInfo");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/qryTerminalInfo", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resultData = response.getAsJsonArray("terminaDevList");
                        // Needs a non-null, non-JSON-null, non-empty array before parsing.
                        if (resultData != null && !resultData.isJsonNull() && resultData.size() > 0) {
                            List<KeyValueBean> nameValueBeans = new Gson().fromJson(resultData.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            for (KeyValueBean keyValueBean : nameValueBeans
                                    ) {
                                if (TERMINAL_ID.equals(keyValueBean.getK()) && !TextUtils.isEmpty(keyValueBean.getKv())) {
                                    terminalId = keyValueBean.getKv();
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
     * 保存SN码信息
     */
    private void saveSNInfoYJ(String terminalSn) {
        Map<String, Object> map = new HashMap<String, Object>();

        // Selected items are read before the try, and deviceFactory and deviceNum are dereferenced
        // inside it, so an empty spinner throws there and no request is sent.
        KeyValueBean deviceType = ((KeyValueBean) spDeviceType.getSelectedItem());
        KeyValueBean deviceFactory = ((KeyValueBean) spDeviceFactory.getSelectedItem());
        KeyValueBean deviceNum = ((KeyValueBean) spDeviceNum.getSelectedItem());
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "saveSn");
            map.put("terminalSn", terminalSn);
            // A terminal id that has not been loaded is sent as an empty string.
            map.put("terminalId", terminalId == null ? "" : terminalId);
            map.put("manufacturer", deviceFactory.getK());
            map.put("terminalItem", deviceNum.getK());

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/saveSn", map, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    } else {
                    }
                    // The server's resultMsg is shown for success and failure alike.
                    showToast(response.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义扩展ExpandableListView的适配器
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        /**
         * Holds the group titles and a parallel list of row lists built by the detail reply;
         * positions index straight into both lists.
         */
        private Context context;
        private List<GroupBean> groupList;
        /**
         * Raw inner lists hold ItemBean rows; getChildDatas returns one of them with an unchecked
         * conversion.
         */
        private List<List> childList;

        public MyExpandableListViewAdapter(Context context, List<GroupBean> groupList, List<List> childList) {
            this.context = context;
            this.groupList = groupList;
            this.childList = childList;
        }

        /**
         * 获得某个父项的某个子项
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Looks up by position in the parallel lists; the appointment button uses the same
            // structure through getChildDatas.
            return childList.get(groupPosition).get(childPosition);
        }

        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }
        /**
         * The outer list has one entry per group, so its size equals the group count.
         */
        public List<List> getChilds(){
            return childList;
        }

        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }

        /**
         * 获得某个父项的某个子项的id
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return childPosition;
        }

        /**
         * 获得子项的总数
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return childList.get(groupPosition).size();
        }

        public class GroupViewHolder {
            TextView tvGroupTitle;
            TextView tvExpand;
            ImageView ivExpand;
            ImageView ivFlag;
            View divide_view;
        }

        /**
         * 获得某个父项
         */
        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * 获得父项的数目
         */
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Reuses a recycled row through the holder stored in its tag and inflates a new row
            // only when none is given.
            GroupViewHolder groupViewHolder = null;
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                groupViewHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                groupViewHolder.tvExpand = (TextView) convertView.findViewById(R.id.tvExpand);
                groupViewHolder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
                groupViewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                groupViewHolder.divide_view = (View) convertView.findViewById(R.id.divide_view);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // An expanded group shows its divider only when it has no rows; otherwise the group's
            // last row draws the closing divider in getChildView.
            if (isExpanded) {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_in));
                groupViewHolder.ivExpand.setImageDrawable(
                        ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));

                if (getChildrenCount(groupPosition) == 0) {
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.divide_view.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_out));
                groupViewHolder.ivExpand.setImageDrawable(
                        ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));

                // A collapsed group always shows its divider, since none of its rows are visible.
                groupViewHolder.divide_view.setVisibility(View.VISIBLE);
            }

            GroupBean group = (GroupBean) getGroup(groupPosition);
            groupViewHolder.tvGroupTitle.setText(group.getTitle());
            String code = group.getCode();
            // The icon is chosen by group code; four codes share jk_net_info and any unknown code
            // falls back to project_data.
            if ("orderList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_info));
            } else if ("siteList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_ting));
            } else if ("resList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_resource));
            } else if ("proList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_product));
            } else if ("terminaDevList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            }  else if ("recordUrlList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            }else if ("ivrList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else if ("workSpeedList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else {
                groupViewHolder.ivFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.project_data));
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            // Same holder reuse as for groups, with a separate row layout.
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_exl_item_child, parent, false);
                childViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                childViewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                childViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            // Only the last row of a group shows a divider, closing off the expanded group.
            if (isLastChild) {
                childViewHolder.divide_view.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divide_view.setVisibility(View.GONE);
            }

            ItemBean item = (ItemBean) getChild(groupPosition, childPosition);
            childViewHolder.tv_name.setText(item.getKn());
            // CONTACT_NAME values go through StringUtils.replaceNameX, with null turned into an
            // empty string first; other values are shown unchanged.
            if (item.getK().equals("CONTACT_NAME")) {
                String value = item.getKv() == null ? "" : item.getKv();
                childViewHolder.tv_value.setText(StringUtils.replaceNameX(value));
            } else {
                childViewHolder.tv_value.setText(item.getKv());
            }
            String key = item.getK();
            // isBG and CUST_TYPE values use light_red; every other row sets appRightTextColor,
            // which is needed because rows are recycled and would otherwise keep the red.
            if ("isBG".equals(key) || "CUST_TYPE".equals(key)) {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            } else {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.appRightTextColor));
            }

            return convertView;
        }

        /**
         * 当选择子节点的时候，调用该方法
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows report themselves as selectable so the list passes row taps to the child click
            // listener set in initEvent.
            return true;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions that change when the data is replaced, so they are not declared
            // stable.
            return false;
        }
    }
}

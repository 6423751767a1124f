/*
 * Shows the details of one work order and drives label printing for it. onCreate reads the
 * JKOrderInfo passed in the "OrderInfo" extra, prepares the views and listeners, and then posts
 * the staff, order and work-order ids to a detail query. The response callback copies flags into
 * orderInfo and builds three things: grouped name/value rows for the expandable list, a horizontal
 * bottom button bar, and a tools popup that tvTools opens. Choosing label print in the popup
 * fetches label XML into labelXML, then checks location permission, enables Bluetooth and lets the
 * user pick a device before TabPrintManager prints it. onActivityResult passes the outcome of
 * child screens back to the caller as OPT_ORDER_SUCCESS.
 */
package com.welvitor.csdw.activities.workorder.kdhh;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeAppointConfirmActivity;
import com.welvitor.csdw.adapter.BottomViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewNewAdapter;
import com.welvitor.csdw.entity.jiake.GroupBean;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.NameValueBean;
import com.welvitor.csdw.entity.jiake.ToolKitListBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.IntervalClickListener;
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

public class JiaKeKDHHWorkOrderDetailActivity extends BaseActivity {

    private static final String TAG = "JiaKeKDHHWorkOrderDetailActivity";
    @BindView(R.id.expListView)
    ExpandableListView expListView;
    @BindView(R.id.tvTools)
    TextView tvTools;
    @BindView(R.id.rightTextView)
    Button rightTextView;
    /**
     * Shared order state. The detail response fills it in, the adapters and the appointment screen
     * receive it, and its resource type decides which print path a label print request takes.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private MyExpandableListViewAdapter expAdapter;
    /**
     * Stays null until a detail response carries a non-empty toolKitList, and tvTools clicks do
     * nothing while it is null. Each popup build replaces it.
     */
    private PopupWindow toolsPopWindow;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    private LocationHelper locationHelper;
    /**
     * Assigned only when the user picks a printer in the Bluetooth dialog; onDestroy closes it if
     * it was ever set.
     */
    TabPrintManager tabPrintManager;
    BluetoothUtilDialog bluetoothUtilsDialog;//设备蓝牙连接弹框
    /**
     * Label XML from the last successful label request. It is written before the permission and
     * Bluetooth chain starts, and read when a device is chosen.
     */
    private String labelXML;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ke_order_detail);
        ButterKnife.bind(this);
        // getExtras() must be non-null here; an intent without extras would throw before any view
        // is prepared.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        // The order of these calls matters: initView reads orderInfo.isAppoint(), so the extra
        // must already be read, and ButterKnife must have bound the views before initData's
        // response can set adapters on them.
        initView();
        initEvent();
        initData();

    }

    @Override
    public void onDestroy() {
        // Printer connections are closed and location is stopped before the base class tears the
        // activity down.
        if (tabPrintManager != null) tabPrintManager.closeAll();
        //定位的退出接口
        if (locationHelper != null) locationHelper.stopLocation();
        super.onDestroy();
    }

    private void initView() {
        // The appointment-confirm button appears only for orders flagged as appointments;
        // otherwise it takes no layout space.
        if (orderInfo.isAppoint()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The bottom button bar scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds the tools popup from toolkit groups, shown as an expandable list of groups and
     * buttons. A null or empty list returns at once, leaving toolsPopWindow as it was.
     */
    private void initToolPopWindowTwo(List<ToolKitListBean> toolKitList) {
        if(toolKitList == null || toolKitList.isEmpty())return;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View view = mLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow_two, null);
            ExpandableListView toolsExListView = view.findViewById(R.id.toolsExListView);
            // Kept in a field because the child-click and callback closures below read it after
            // this method returns.
            toolsViewNewAdapter = new ToolsViewNewAdapter(this, toolKitList, orderInfo, workOrderInf);
            // Returning true consumes the click, so this handler alone toggles the group and
            // animates the expansion.
            toolsExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    //点击列表，分组部分折叠和展开
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, true);
                    }
                    return true;
                }
            });
            // Consumes child clicks, so tapping a row does nothing further in the list itself.
            toolsExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    JKButtonInfo buttonInfo = (JKButtonInfo) toolsViewNewAdapter.getChild(groupPosition, childPosition);
                    return true;
                }
            });
            toolsViewNewAdapter.setCallBack(new ToolsViewNewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String code) {
                    // Only the "lablePrint" code is handled here. Resource types "1" and "4"
                    // request the label straight away with empty strings. Types "2" and "3" first
                    // open PrinterContentDialog to collect a count and content. Any other type,
                    // including a null one, shows a not-supported tip. For example, resourceType
                    // "3" leads to the dialog and then to getLableContent with the values it
                    // confirms.
                    if ("lablePrint".equals(code)) {
                        //标签打印
                        if ("1".equals(orderInfo.getResourceType()) || "4".equals(orderInfo.getResourceType())) {
                            getLableContent("", "");
                        } else if ("2".equals(orderInfo.getResourceType()) || "3".equals(orderInfo.getResourceType())) {
                            PrinterContentDialog printerContentDialog = new PrinterContentDialog(JiaKeKDHHWorkOrderDetailActivity.this, R.style.base_corner_dialog_style);
                            printerContentDialog.setDataCallBack(new PrinterContentDialog.DataCallBack() {
                                @Override
                                public void confirmData(String printerCount, String printerContent) {
                                    getLableContent(printerContent, printerCount);
                                }
                            });
                            printerContentDialog.show();
                        } else {
                            showTipsDialog("不支持打印的资源类型");
                        }
                    }
                    // The popup is dismissed after every callback code, whether or not it
                    // triggered printing.
                    toolsPopWindow.dismiss();
                }
            });
            toolsExListView.setAdapter(toolsViewNewAdapter);
            //创建PopupWindow对象
            toolsPopWindow = new PopupWindow(view);
            //设置可以获取焦点
            toolsPopWindow.setFocusable(true);
            //设置popupwindow自身的大小
            view.measure(0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A fully transparent but non-null background, so outside touches can dismiss the
            // popup on platform versions that need a background for that.
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            //设置popupwindow的背景
            toolsPopWindow.setBackgroundDrawable(colorDrawable);
            //设置popupwindow之外部分点击可以dismiss
            toolsPopWindow.setOutsideTouchable(true);
            //设置动画
            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            //返回键关闭popupwindow
            view.setOnKeyListener(new View.OnKeyListener() {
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

    /**
     * Builds the same popup style from a flat list of JKButtonInfo in a vertical RecyclerView. Its
     * print handling matches initToolPopWindowTwo, and it also replaces toolsPopWindow.
     */
    private void initToolPopWindow(List<JKButtonInfo> buttonList) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View view = mLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow, null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            RecyclerView toolsRecyclerView = view.findViewById(R.id.toolsRecyclerView);
            //线性布局管理器
            toolsRecyclerView.setLayoutManager(linearLayoutManager);
            ToolsViewAdapter toolsViewAdapter = new ToolsViewAdapter(this, buttonList, orderInfo, workOrderInf);
            toolsViewAdapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String code) {
                        // Same resource-type routing as the toolkit popup: types "1"/"4" fetch
                        // directly, "2"/"3" ask for count and content first, anything else shows a
                        // tip.
                        if ("lablePrint".equals(code)) {
                            //标签打印
                            if ("1".equals(orderInfo.getResourceType()) || "4".equals(orderInfo.getResourceType())) {
                                getLableContent("", "");
                            } else if ("2".equals(orderInfo.getResourceType()) || "3".equals(orderInfo.getResourceType())) {
                                PrinterContentDialog printerContentDialog = new PrinterContentDialog(JiaKeKDHHWorkOrderDetailActivity.this, R.style.base_corner_dialog_style);
                                printerContentDialog.setDataCallBack(new PrinterContentDialog.DataCallBack() {
                                    @Override
                                    public void confirmData(String printerCount, String printerContent) {
                                        getLableContent(printerContent, printerCount);
                                    }
                                });
                                printerContentDialog.show();
                            } else {
                                showTipsDialog("不支持打印的资源类型");
                            }
                        }
                    // Dismissed for every code, after any dialog has been opened.
                    toolsPopWindow.dismiss();
                }
            });
            toolsRecyclerView.setAdapter(toolsViewAdapter);
            //创建PopupWindow对象
            toolsPopWindow = new PopupWindow(view);
            //设置可以获取焦点
            toolsPopWindow.setFocusable(true);
            //设置popupwindow自身的大小
            view.measure(0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            //设置popupwindow的背景
            toolsPopWindow.setBackgroundDrawable(colorDrawable);
            //设置popupwindow之外部分点击可以dismiss
            toolsPopWindow.setOutsideTouchable(true);
            //设置动画
            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            //返回键关闭popupwindow
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Clearing the field disables the tvTools trigger until the popup is built
                        // again.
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
        // Same manual expand/collapse as the popup list; returning true stops the default group
        // handling.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //点击列表，分组部分折叠和展开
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
                // The click is consumed, so a detail row does not react to taps.
                ItemBean itemBean = (ItemBean) expAdapter.getChild(groupPosition, childPosition);
                return true;
            }
        });

        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before a detail response with a toolkit arrives, this field is null and the tap
                // is ignored.
                if (toolsPopWindow != null) {
                    int statusBarHeight = getNavHeight(JiaKeKDHHWorkOrderDetailActivity.this);
                    // Offsets the popup upward from the bottom-right by the navigation-bar height
                    // plus 40 dp, so it sits above the bottom area.
                    int y = dp2px(JiaKeKDHHWorkOrderDetailActivity.this, 40) + statusBarHeight;
                    toolsPopWindow.showAtLocation(tvTools, Gravity.RIGHT | Gravity.BOTTOM, 0, y);
                }
            }
        });

        rightTextView.setOnClickListener(new IntervalClickListener() {
            @Override
            public void onIntervalClick(View v) {
                Intent intent = new Intent(JiaKeKDHHWorkOrderDetailActivity.this, JiaKeAppointConfirmActivity.class);
                // Passes the visible rows of the first group as "BaseInfos", but only when the
                // list adapter exists and has at least one group; getChilds().size() counts
                // groups, not rows.
                if (expAdapter != null && expAdapter.getChilds().size() > 0) {
                    intent.putExtra("BaseInfos", (ArrayList) expAdapter.getChildDatas(0));
                }
                intent.putExtra("OrderInfo", orderInfo);
                // Request code 5001 is matched in onActivityResult, where a result of -1
                // (RESULT_OK) ends this screen with OPT_ORDER_SUCCESS.
                startActivityForResult(intent, 5001);
            }
        });
    }

    private void initData() {
        Map<String, Object> formData = new HashMap<>();
        //员工id
        formData.put("staffId", SessionManager.getInstance().getStaffId() + "");
        formData.put("orderId", orderInfo.getOrderId());
        //工单Id
        formData.put("workOrderId", orderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForDetailList", formData, listener);

    }

    /**
     * Parses the detail response and builds every dynamic part of the screen. Any missing required
     * key or wrong JSON type throws, and the exception is caught below; nothing after the failing
     * step is built.
     */
    private BaseActivity.callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject json) {
            try {
                int resultCode = json.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = json.get("resultData").getAsJsonObject();
                    JsonArray titleArray = resultData.get("titleList").getAsJsonArray();
                    JsonArray dataList = resultData.get("dataList").getAsJsonArray();
                    // Only the first dataList entry is used. An empty array throws here, so no
                    // list, button bar or tools popup is built.
                    JsonObject dataobJ = dataList.get(0).getAsJsonObject();
                    // These three keys are optional and are copied only when present; checkState
                    // and isHavePic are read without a check.
                    if (resultData.get("isNeedPay") != null)
                        orderInfo.setIsNeedPay(resultData.get("isNeedPay").getAsString());
                    if (resultData.get("isNeedName") != null)
                        orderInfo.setIsNeedName(resultData.get("isNeedName").getAsString());
                    if (resultData.get("speedCheckSwitch") != null)
                        orderInfo.setSpeedCheckSwitch(resultData.get("speedCheckSwitch").getAsString());
                    orderInfo.setCheckState(resultData.get("checkState").getAsString());
                    orderInfo.setIsHavePic(resultData.get("isHavePic").getAsString());
                    // Once funcModuleIsOpen is present, each of the eight module switches inside
                    // it is read as a string without a presence check.
                    if (resultData.get("funcModuleIsOpen") != null) {
                        //控制客户端功能模块
                        JsonObject moduleOpen = resultData.getAsJsonObject("funcModuleIsOpen");
                        orderInfo.setClockLatitudeAndLongitude(moduleOpen.get("clockLatitudeAndLongitude").getAsString());
                        orderInfo.setBenchmarkingAreaJH(moduleOpen.get("benchmarkingAreaJH").getAsString());
                        orderInfo.setResourcesAndOpticalPower(moduleOpen.get("resourcesAndOpticalPower").getAsString());
                        orderInfo.setBenchmarkingAreaTXSB(moduleOpen.get("benchmarkingAreaTXSB").getAsString());
                        orderInfo.setCrowdsourcingPlatform(moduleOpen.get("crowdsourcingPlatform").getAsString());
                        orderInfo.setReservationConfirmationDX(moduleOpen.get("reservationConfirmationDX").getAsString());
                        orderInfo.setBenchmarkingAreaPON(moduleOpen.get("benchmarkingAreaPON").getAsString());
                        orderInfo.setFrontDeskReservation(moduleOpen.get("frontDeskReservation").getAsString());
                    }
                    // This value later chooses the label-print path in the tools popup callbacks.
                    if (dataobJ.get("resourceType") != null)
                        orderInfo.setResourceType(dataobJ.get("resourceType").getAsString());

                    Gson gson = new Gson();
                    // Each title gets exactly one child list at the same index, so groups and rows
                    // stay aligned. A group whose code is missing from the data gets an empty
                    // list. Only items whose display equals "1" are kept. For example, titles
                    // [orderList, resList] with three orderList items, two of them shown, and no
                    // resList key give [[2 items], []].
                    if (titleArray.size() > 0 && dataobJ != null) {
                        List<List> allItemBeanList = new ArrayList<>();

                        List groupBeanList = gson.fromJson(titleArray.toString(), new TypeToken<List<GroupBean>>() {
                        }.getType());
                        for (int i = 0; i < groupBeanList.size(); i++) {
                            String key = ((GroupBean) groupBeanList.get(i)).getCode();
                            List itemBeanList = new ArrayList<ItemBean>();
                            if (dataobJ.has(key)) {
                                List<ItemBean> tempList = gson.fromJson(dataobJ.get(key).getAsJsonArray().toString(), new TypeToken<List<ItemBean>>() {
                                }.getType());
                                for (ItemBean itemBean : tempList) {
                                    if ("1".equals(itemBean.getDisplay())) {//展示是1
                                        itemBeanList.add(itemBean);
                                    }
                                }
                            }
                            allItemBeanList.add(itemBeanList);
                        }
                        // A new adapter replaces any earlier one, so a repeated query rebuilds the
                        // whole list.
                        expAdapter = new MyExpandableListViewAdapter(JiaKeKDHHWorkOrderDetailActivity.this, groupBeanList, allItemBeanList);

                        expListView.setAdapter(expAdapter);
                    }
                    if (dataobJ != null) {
                        if (dataobJ.has("buttonList")) {
                            JsonArray buttonList = dataobJ.get("buttonList").getAsJsonArray();
                            List<JKButtonInfo> oamTitleList1 = gson.fromJson(buttonList.toString(), new TypeToken<List<JKButtonInfo>>() {
                            }.getType());
                            // Collections.sort needs JKButtonInfo to be Comparable; the buttons
                            // are shown in that natural order.
                            Collections.sort(oamTitleList1);
                            BottomViewAdapter bottomViewAdapter = new BottomViewAdapter(JiaKeKDHHWorkOrderDetailActivity.this, oamTitleList1, orderInfo, workOrderInf);
                            // The bottom adapter gets the same orderInfo and workOrderInf as the
                            // popups, with setIsCheckBaozhong set to true.
                            bottomViewAdapter.setIsCheckBaozhong(true);
                            bottomRecyclerView.setAdapter(bottomViewAdapter);
                        }

                        if (dataobJ.has("toolKitList")) {
                            JsonArray toolKitList = dataobJ.get("toolKitList").getAsJsonArray();
                            // A non-empty toolkit builds the popup and an empty one hides tvTools.
                            // If the key is absent, tvTools keeps its current visibility.
                            if(toolKitList.size() > 0){
                                List<ToolKitListBean> toolKitListBeans = gson.fromJson(toolKitList.toString(), new TypeToken<List<ToolKitListBean>>() {
                                }.getType());
                                initToolPopWindowTwo(toolKitListBeans);
                            }else{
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
     * Set by initToolPopWindowTwo and read back by that popup's child-click listener.
     */
    ToolsViewNewAdapter toolsViewNewAdapter;

    //  受理工单接口
    private void acceptOrder() {
        Map<String, Object> formData = new HashMap<>();
        try {
            //联系电话
            formData.put("contactPhone", SessionManager.getInstance().getStaffInfo().getMobile() + "");
            //操作员工
            formData.put("staffId", SessionManager.getInstance().getStaffInfo().getStaffId() + "");
            //操作员工姓名
            formData.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());
            //操作部门
            formData.put("partyOrgId", SessionManager.getInstance().getCurrentJob().getOrgId() + "");
            //部门名称
            formData.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/accept", formData, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {

                        //回传给列表页，页面刷新
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        finish();
                    }
                    // Prefixes the server message with the word for "accept", whether the request
                    // succeeded or failed.
                    showToast("受理" + json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests label XML for this order. When non-empty XML comes back, it is stored and the
     * permission and Bluetooth chain starts; otherwise a toast reports an empty label or a failed
     * request.
     */
    private void getLableContent(String printerCount, String printerContent) {
        Map<String, Object> formData = new HashMap<>();
        try {
            formData.put("orderId", orderInfo.getOrderId());
            formData.put("printCount", printerCount);
            formData.put("printContent", printerContent);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/LablePrint/getLableContent", formData, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    LogUtil.e("dza", "========" + jsonObject.toString());
                    int resultCode = jsonObject.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                        // The XML string must be present and non-empty; an empty value stops the
                        // print flow before any permission prompt.
                        if (resultData != null && !StringUtils.isEmpty(resultData.get("xml").getAsString())) {
                            //标签xml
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

    /**
     * Renders groupList as headers and childList as their rows. The two lists are parallel, so
     * childList.get(i) holds the rows for groupList.get(i), and both must have the same size.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private List<GroupBean> groupList;
        private List<List> childList;
        private Context context;

        public MyExpandableListViewAdapter(Context context, List<GroupBean> groupList, List<List> childList) {
            this.context = context;
            this.groupList = groupList;
            this.childList = childList;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are just positions, so they are not stable when the data changes.
            return false;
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
         * Returns the group's raw row list itself; the appointment screen receives it cast to
         * ArrayList.
         */
        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }

        public List<List> getChilds() {
            return childList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group id is its position.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The child id is its position within the group, so it repeats across groups.
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                groupViewHolder.tvExpand = (TextView) convertView.findViewById(R.id.tvExpand);
                groupViewHolder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
                groupViewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                groupViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // Divider rule: a collapsed group shows its divider. An expanded group shows it only
            // when it has no rows; otherwise the last row draws the line instead.
            if (isExpanded) {
                //展开时的状态
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_in));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                if (getChildrenCount(groupPosition) == 0) {
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.divide_view.setVisibility(View.GONE);
                }
            } else {
                //合起时的状态
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_out));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));
                groupViewHolder.divide_view.setVisibility(View.VISIBLE);
            }
            GroupBean groupBean = (GroupBean) getGroup(groupPosition);
            groupViewHolder.tvGroupTitle.setText(groupBean.getTitle());
            String code = groupBean.getCode();
            // The group icon depends on the group code; any unknown code falls back to the generic
            // project icon.
            if ("orderList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_info));
            } else if ("siteList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_ting));
            } else if ("resList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_resource));
            } else if ("proList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_product));
            } else if ("terminaDevList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.project_data));
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_exl_item_child, parent, false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                childViewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                childViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // Only the last row of a group shows its divider, so each expanded group ends with one
            // separating line.
            if (isLastChild) {
                childViewHolder.divide_view.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divide_view.setVisibility(View.GONE);
            }
            ItemBean childBean = (ItemBean) getChild(groupPosition, childPosition);
            childViewHolder.tv_name.setText(childBean.getKn());
            childViewHolder.tv_value.setText(childBean.getKv());

            String keyText = childBean.getK();
            // Values for the keys "isBG" and "CUST_TYPE" are drawn in light red. Every other row
            // resets to the normal colour, which matters because views are recycled.
            if ("isBG".equals(keyText) || "CUST_TYPE".equals(keyText)) {
                //红色
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            } else {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.appRightTextColor));
            }
            return convertView;
        }

        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }

        public class GroupViewHolder {
            TextView tvGroupTitle;
            TextView tvExpand;
            ImageView ivExpand;
            ImageView ivFlag;
            View divide_view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LogUtil.e("dza", "onActivityResult==zhinengshibie=====" + data.getDataString());
        }
        //拍照成功
        if ((requestCode == 1121 && resultCode == RESULT_OK)
                || (resultCode == 2112)) {
            orderInfo.setIsHavePic("Y");
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
        } else if ((resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS)
                || (requestCode == 5001 && resultCode == -1)) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            finish();
        } else if (requestCode == 1122) {
            // 返回智能识别内容
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ToastUtils.showShort("data != null");
                    // The "result" extra is parsed as JSON by showSmartRecognitionDialog.
                    showSmartRecognitionDialog(data.getStringExtra("result"));

                } else {
                    ToastUtils.showShort("RESULT_OK");
                }
            } else {
                ToastUtils.showShort("智能识别没内容返回");
            }
        }

    }

    /**
     * 智能识别弹框
     *
     * @param result
     */
    private void showSmartRecognitionDialog(String result) {
        // Expects a JSON object with a portList array plus name and sn strings. It prepends a
        // header row, a name row and an sn row at indices 0 to 2 ahead of the ports, so a portList
        // of 4 entries gives the dialog 7 rows.
        JsonObject resultData = new Gson().fromJson(result, JsonObject.class);
        List<NameValueBean> nameValueBeans = new Gson().fromJson(resultData.getAsJsonArray("portList"), new TypeToken<List<NameValueBean>>() {
        }.getType());
        NameValueBean topBean = new NameValueBean();
        topBean.setName("端口");
        topBean.setValue("用户信息");

        NameValueBean leftBean = new NameValueBean();
        leftBean.setName("left-top");
        leftBean.setValue(resultData.get("name").getAsString());

        NameValueBean rightBean = new NameValueBean();
        rightBean.setName("right-top");
        rightBean.setValue(resultData.get("sn").getAsString());

        nameValueBeans.add(0, topBean);
        nameValueBeans.add(1, leftBean);
        nameValueBeans.add(2, rightBean);

        SmartRecognitionDialog smartRecognitionDialog = new SmartRecognitionDialog(this, R.style.base_corner_dialog_style, nameValueBeans);
        smartRecognitionDialog.show();
    }

    /**
     * With both coarse and fine location granted, it goes straight to the Bluetooth check.
     * Otherwise it requests both under request code 1, and onRequestPermissionsResult continues
     * the flow.
     */
    private void checkPermission() {
        //检查定位权限,没有的时候请求权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //先检查蓝牙连接
            checkBleDevice();
        } else {
            //第三个参数是权限的请求码，在回调中作为判断是哪个权限的条件
            ActivityCompat.requestPermissions(JiaKeKDHHWorkOrderDetailActivity.this
                    , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionPass = true;
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, counts as a failure,
                // and so does any single denial.
                permissionPass = grantResults.length > 0;
                //任一权限被拒绝则视为失败
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionPass = false;
                    }
                }
                break;
            // Other request codes are left to the base class call above and do not start
            // Bluetooth.
            default:
                return;
        }
        if (!permissionPass) {
            showToast("获取权限失败");
        } else {
            checkBleDevice();
        }
    }


    /**
     * 检查设备蓝牙是否可用，未开启时尝试开启
     */
    private void checkBleDevice() {
        // A missing Bluetooth service or adapter both mean no Bluetooth support. If the adapter is
        // off, enable() is tried. A true result means the enable request started, so the device
        // dialog can appear while the adapter is still turning on.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    if (!bluetoothAdapter.enable()) {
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
     * 弹出蓝牙设备选择对话框，用户选择设备后打印标签
     */
    private void scanBlueToothDevices() {

        // The dialog is created once and reused. Its listener is set again on every call, so a
        // selection always prints the current labelXML.
        if (bluetoothUtilsDialog == null) {
            bluetoothUtilsDialog = new BluetoothUtilDialog(this, R.style.base_corner_dialog_style);
        }
        bluetoothUtilsDialog.setOnMenuClickListener(new BluetoothUtilDialog.OnMenuClickListener() {
            @Override
            public void onItemClick(BluetoothDevice B_Device) {
                // The shared TabPrintManager instance gets this activity's context and a fresh
                // callback on each selection. The callback shows the print result and dismisses
                // the loading dialog.
                tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(JiaKeKDHHWorkOrderDetailActivity.this);
                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String printResult) {
                        LogUtil.e("dza", "=====PrinterCallBack====" + printResult);
                        showToast(printResult);
                        dismissLoadingDialog();
                    }
                });
                tabPrintManager.printWithDevice(B_Device, labelXML);
                // The loading dialog is shown after printWithDevice returns;
                // PrinterCallBack.onResult dismisses it.
                showLoadingDialog("打印中...");
                bluetoothUtilsDialog.dismiss();
            }
        });
        bluetoothUtilsDialog.show();
    }
}

/*
 * Shows one work order's details as an expandable list of groups, with a horizontal row of bottom
 * action buttons and a pop-up tool menu, all built from a single server response. onCreate reads
 * the order and a state flag from the Intent extras, then runs initView, initEvent and initData in
 * that order; initData sends a request whose callback rebuilds the list adapter, the bottom
 * adapter and the tool pop-up. The old- and new-terminal device groups read the terminalState and
 * oldTerminalState fields set by that callback. Their buttons open teardown or install screens,
 * and a successful result from either screen runs initData again to reload. A label-print tool
 * goes through location-permission and Bluetooth checks before a device picker hands the chosen
 * printer to a shared print manager, which onDestroy closes.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.Manifest;
import android.app.Activity;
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BottomViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewNewAdapter;
import com.welvitor.csdw.entity.jiake.GroupBean;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ToolKitListBean;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.IntervalClickListener;
import com.welvitor.csdw.util.tabprint.BluetoothUtilDialog;
import com.welvitor.csdw.util.tabprint.PrinterCallBack;
import com.welvitor.csdw.util.tabprint.TabPrintManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JDHHJDetailActivity extends BaseActivity {
    private static final String TAG = JDHHJDetailActivity.class.getSimpleName();

    public static final int REQUESTCODE = 2001;
    /**
     * Request codes given to startActivityForResult for the teardown and install screens, and
     * matched in onActivityResult to trigger a reload.
     */
    public static int REQUEST_TEARDOWN_DEVICE = 0, REQUEST_INSTALL_DEVICE = 1;
    /**
     * Group codes that mark the old-terminal and new-terminal device groups. They decide both
     * which groups are auto-expanded after a load and which group layout the adapter uses.
     */
    public static String OLDTERMINADEVLIST = "oldTerminaDevList";
    public static String TERMINADEVLIST = "terminaDevList";

    @BindView(R.id.rightTextView)
    Button rightTextView;
    @BindView(R.id.terminalInfo)
    ExpandableListView expListView;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.tvTools)
    TextView tvTools;
    /**
     * Stays "0" when the extras carry no state. The value "1" hides the insert button in both
     * device groups.
     */
    private String orderState = "0";

    /**
     * Holds the most recently built tool pop-up. It is null until toolkit data arrives, and Back
     * inside the pop-up sets it to null again, so the tools label does nothing until a later
     * reload builds a new one.
     */
    private PopupWindow toolsPopWindow;//工具栏PopWindow

    /**
     * Replaced with a new instance on every successful load, so group expansion resets each time.
     */
    private MyExpandableListViewAdapter expAdapter;
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Both states are overwritten only when the response field is not JSON null, so a reload that
     * sends null keeps the previous value.
     */
    private String terminalState;
    private String oldTerminalState;
    /**
     * Set only when the user picks a printer, which is why onDestroy checks it for null before
     * closing.
     */
    TabPrintManager tabPrintManager;
    BluetoothUtilDialog bluetoothUtilsDialog;
    ToolsViewNewAdapter toolsViewNewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ke_order_detail);
        // Must run before initView and initEvent, because it fills the @BindView fields those
        // methods use.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Callers must supply a JKOrderInfo under "OrderInfo". initView, initData, the
            // adapters and the launched screens all dereference this object.
            orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
            orderState = bundle.getString("orderState","0");
        }
        // Created before initData because the detail request is sent through it, and the same
        // instance is shared with the bottom and tool adapters.
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        // Closes the print manager's connections only if a printer was chosen during this
        // activity's life.
        if(tabPrintManager!=null){
            tabPrintManager.closeAll();
        }
        super.onDestroy();
    }

    private void initView() {
        // The appointment-confirm button appears only for appointment orders. onActivityResult
        // hides it again after a successful confirm (request 5001).
        if (orderInfo.isAppoint()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        }

        //用于管理单个的layout的一个类。可以设置横竖向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Lays the bottom action buttons out in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the grouped tool pop-up from toolKitList. A null or empty list returns early and
     * leaves any earlier pop-up in toolsPopWindow untouched.
     */
    private void initToolPopWindowTwo(List<ToolKitListBean> toolkitList) {
        if (toolkitList == null || toolkitList.isEmpty()) {
            return;
        }
        LayoutInflater toolsLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (toolsLayoutInflater != null) {
            View toolsView2 = toolsLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow_two, null);
            ExpandableListView toolsListView=toolsView2.findViewById(R.id.toolsExListView);
            toolsViewNewAdapter = new ToolsViewNewAdapter(JDHHJDetailActivity.this, toolkitList, orderInfo, workOrderInf);
            toolsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                    // Toggles the group by hand. Returning true below stops ExpandableListView
                    // from also applying its default toggle, which would otherwise undo this one.
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, true);
                    }
                    return true;// 返回true后，点击没效果无展开箭头（InvalidGroup），返回false，有默认点击效果有展开箭头
                }
            });
            toolsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Returning true consumes the child click, so the list applies no default
                    // handling.
                    JKButtonInfo buttonInfo = (JKButtonInfo) toolsViewNewAdapter.getChild(groupPosition, childPosition);
                    return true;
                }
            });
            toolsViewNewAdapter.setCallBack(new ToolsViewNewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String type) {
                    // Every tool action closes the pop-up. Only the "lablePrint" type also starts
                    // the permission-and-Bluetooth print flow.
                    if ("lablePrint".equals(type)) {
                        checkPermission();
                    }
                    toolsPopWindow.dismiss();
                }
            });
            toolsListView.setAdapter(toolsViewNewAdapter);
            // Replaces any earlier pop-up. Focusable lets the pop-up take key events, including
            // Back.
            toolsPopWindow = new PopupWindow(toolsView2);
            toolsPopWindow.setFocusable(true);
            // Measures the content with unspecified size specs so the pop-up can wrap its natural
            // size.
            toolsView2.measure(0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background combined with outside-touchable lets a tap outside the
            // pop-up dismiss it.
            toolsPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            toolsPopWindow.setOutsideTouchable(true);
            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            toolsView2.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
                        toolsPopWindow.dismiss();
                        // Clearing the field makes the tools label ignore taps until initData
                        // builds a new pop-up.
                        toolsPopWindow = null;
                        return true;
                    }
                    return false;// 继续传递该事件
                }
            });
        }

    }

    /**
     * Builds a flat tool pop-up with a vertical RecyclerView of JKButtonInfo entries. Unlike the
     * grouped version, it does not check the list for null or empty. Its dismissal, print and Back
     * handling match initToolPopWindowTwo.
     */
    private void initToolPopWindow(List<JKButtonInfo> toolkitList) {
        LayoutInflater toolsLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (toolsLayoutInflater != null) {
            View toolsView = toolsLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow, null);
            //用于管理单个的layout的一个类。可以设置横竖向
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            RecyclerView recyclerView = toolsView.findViewById(R.id.toolsRecyclerView);
            recyclerView.setLayoutManager(layoutManager);

            ToolsViewAdapter adapter = new ToolsViewAdapter(JDHHJDetailActivity.this, toolkitList, orderInfo, workOrderInf);
            adapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String type) {
                    // As in the grouped pop-up, "lablePrint" starts the print flow, and every
                    // action closes the pop-up.
                    if ("lablePrint".equals(type)) {
                        checkPermission();
                    }
                    toolsPopWindow.dismiss();
                }
            });
            recyclerView.setAdapter(adapter);

            toolsPopWindow = new PopupWindow(toolsView);
            toolsPopWindow.setFocusable(true);

            toolsView.measure(0, 0);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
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
            toolsView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
                        toolsPopWindow.dismiss();
                        toolsPopWindow = null;
                        return true;
                    }
                    return false;// 继续传递该事件
                }
            });
        }
    }

    private void initEvent() {
        // The detail list toggles groups manually, following the same pattern as the tool pop-up.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, true);
                }
                return true;// 返回true后，点击没效果无展开箭头（InvalidGroup），返回false，有默认点击效果有展开箭头
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The click is consumed with no navigation, so tapping a field row only selects
                // it.
                ItemBean itemBean = (ItemBean) expAdapter.getChild(groupPosition, childPosition);
                return true;
            }
        });

        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a load with a non-empty toolKitList has built a pop-up.
                if (toolsPopWindow != null) {
                    // 计算 popMenu 距屏幕底部的偏移
                    int navHeight = getNavHeight(JDHHJDetailActivity.this);
                    // The bottom offset adds the navigation height to the dp2px value, so the
                    // pop-up sits above the navigation bar. It is anchored to the bottom-right
                    // corner.
                    int padding = dp2px(JDHHJDetailActivity.this, 40f) + navHeight;
                    toolsPopWindow.showAtLocation(tvTools, Gravity.BOTTOM | Gravity.RIGHT, 0, padding);
                }
            }
        });

        rightTextView.setOnClickListener(new IntervalClickListener() {
            @Override
            public void onIntervalClick(View view) {
                Intent intent = new Intent(JDHHJDetailActivity.this,JDHHJAppointConfirmActivity.class);
                intent.putExtra("OrderInfo",orderInfo);
                // Request code 5001 is matched in onActivityResult, which clears the appointment
                // flag and reloads on RESULT_OK.
                startActivityForResult(intent,5001);
            }
        });
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // staffId is converted to a string by concatenation. The order and work-order ids come
        // from the order passed in the Intent.
        paramsMap.put("staffId", SessionManager.getInstance().getStaffId() + "");
        paramsMap.put("orderId", orderInfo.getOrderId());
        paramsMap.put("workOrderId", orderInfo.getWorkOrderID());

        // The response goes to listener, which rebuilds the whole screen. Every reload path in
        // this class calls this same method.
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForDetailList", paramsMap, listener);
    }

    /**
     * The whole update runs inside one try block, so any parse failure prints a stack trace and shows a toast.
     * A resultCode other than success is ignored with no message.
     */
    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject object) {
            try {
                // Any other resultCode skips the whole update, so the current screen stays as it
                // is.
                if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                    JsonObject resultData = object.get("resultData").getAsJsonObject();
                    JsonArray titleList = resultData.get("titleList").getAsJsonArray();
                    JsonArray dataListArray = resultData.get("dataList").getAsJsonArray();
                    // Only the first element of dataList is read. An empty dataList throws here,
                    // the catch below reports it, and the screen keeps whatever it showed before.
                    JsonObject dataJson = dataListArray.get(0).getAsJsonObject();
                    // These optional flags are copied into the shared orderInfo only when present,
                    // so the adapters and screens that receive orderInfo can read them.
                    if (resultData.get("isNeedPay") != null) {
                        orderInfo.setIsNeedPay(resultData.get("isNeedPay").getAsString());
                    }
                    if (resultData.get("isNeedName") != null) {
                        orderInfo.setIsNeedName(resultData.get("isNeedName").getAsString());
                    }
                    if (resultData.get("speedCheckSwitch") != null) {
                        orderInfo.setSpeedCheckSwitch(resultData.get("speedCheckSwitch").getAsString());
                    }

                    // A missing key makes get return null and throws here. The catch below then
                    // reports it as a parse failure.
                    if (!resultData.get("terminalState").isJsonNull()) {
                        terminalState = resultData.get("terminalState").getAsString();
                    }
                    if (!resultData.get("oldTerminalState").isJsonNull()) {
                        oldTerminalState = resultData.get("oldTerminalState").getAsString();
                        orderInfo.setOldTerminalState(oldTerminalState);
                    }

                    Gson gson = new Gson();
                    // The group list is rebuilt only when titleList has at least one entry.
                    if (titleList.size() > 0 && dataJson != null) {
                        //组下child数据
                        List<List> childList = new ArrayList<>();

                        // Each titleList entry becomes a group, and the loop adds exactly one
                        // child list per group. That keeps childList index-aligned with
                        // groupBeanList, which the adapter's position lookups rely on.
                        List<GroupBean> groupBeanList = gson.fromJson(titleList.toString(), new TypeToken<List<GroupBean>>() {
                        }.getType());

                        // Positions of the old- and new-terminal groups, with -1 meaning absent.
                        // If a code repeats, the later index wins.
                        int k = -1;
                        int k1 = -1;
                        for (int i = 0; i < groupBeanList.size(); i++) {
                            GroupBean groupBean = groupBeanList.get(i);
                            String key = groupBean.getCode();
                            if (dataJson.has(key)) {
                                if(OLDTERMINADEVLIST.equals(key)){
                                    k=i;
                                }else if(TERMINADEVLIST.equals(key)){
                                    k1=i;
                                }
                                // The value under a group code must be a JSON array, otherwise
                                // this throws and the catch reports it.
                                JsonArray dataArray = dataJson.get(key).getAsJsonArray();

                                List<ItemBean> itemBeanList = gson.fromJson(dataArray.toString(), new TypeToken<List<ItemBean>>() {
                                }.getType());

                                List<ItemBean> itemBeanList2 = new ArrayList<>();

                                for (ItemBean bean : itemBeanList) {
                                    String display = bean.getDisplay();
                                    // Only items whose display is exactly "1" are shown. For
                                    // example, items with display "1", "0" and null yield a single
                                    // child.
                                    if ("1".equals(display)) {
                                        itemBeanList2.add(bean);
                                    }
                                }

                                childList.add(itemBeanList2);

                            } else {
                                // A group with no data still gets an empty list, keeping indexes
                                // aligned. The group then shows with zero children.
                                childList.add(new ArrayList<ItemBean>());
                            }

                        }

                        // A new adapter replaces the old one, collapsing every group. The device
                        // groups are then expanded without animation.
                        expAdapter = new MyExpandableListViewAdapter(JDHHJDetailActivity.this, groupBeanList, childList);
                        expListView.setAdapter(expAdapter);

                        if(k!=-1){
                            expListView.expandGroup(k,false);
                        }
                        if(k1!=-1){
                            expListView.expandGroup(k1,false);
                        }
                    }

                    if (dataJson != null) {
                        // Each of the bottom-button and toolkit sections is applied only when its
                        // key is present. A missing key leaves the existing bottom adapter or tool
                        // state in place.
                        if (dataJson.has("buttonList")) {
                            //底部按钮
                            JsonArray buttonListArray = dataJson.get("buttonList").getAsJsonArray();
                            List<JKButtonInfo> buttonInfoList = gson.fromJson(buttonListArray.toString(), new TypeToken<List<JKButtonInfo>>() {
                            }.getType());

                            // Sorts with JKButtonInfo's own natural ordering, which fixes the
                            // left-to-right order of the bottom buttons.
                            Collections.sort(buttonInfoList);

                            BottomViewAdapter adapter = new BottomViewAdapter(JDHHJDetailActivity.this, buttonInfoList, orderInfo, workOrderInf);
                            bottomRecyclerView.setAdapter(adapter);
                        }

                        if (dataJson.has("toolKitList")) {
                            //工具栏
                            JsonArray toolArray = dataJson.get("toolKitList").getAsJsonArray();
                            // A non-empty toolKitList builds the grouped pop-up. An empty one
                            // hides the tools label instead.
                            if(toolArray.size()>0){
                                List<ToolKitListBean> toolKitList = gson.fromJson(toolArray.toString(), new TypeToken<List<ToolKitListBean>>() {
                                }.getType());
                                initToolPopWindowTwo(toolKitList);
                            }else {
                                tvTools.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                // Catches every failure inside the update. The screen keeps its previous content
                // and shows a parse-failure toast.
                ex.printStackTrace();
                showToast("数据解析失败");
            }
        }
    };

    /**
     * Sends an accept request with the staff's phone, id and name and the current job's org id and
     * name from the session. The try covers building the map and handing the request to
     * workOrderInf.
     */
    private void acceptOrder() {
        Map<String, Object> paramsMap = new HashMap<>();
        try {
            paramsMap.put("contactPhone", SessionManager.getInstance().getStaffInfo().getMobile() + "");
            paramsMap.put("staffId", SessionManager.getInstance().getStaffInfo().getStaffId() + "");
            paramsMap.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());
            paramsMap.put("partyOrgId", SessionManager.getInstance().getCurrentJob().getOrgId() + "");
            paramsMap.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/accept", paramsMap, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    // On success it returns OPT_ORDER_SUCCESS to the caller and closes.
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                        finish();
                    }
                    // The toast shows in both cases, with the accept label prefixed to the
                    // server's resultMsg.
                    showToast("受理" + object.get("resultMsg").getAsString());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 returns success to this screen's caller and closes. Any result other than
        // RESULT_OK leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            // Clears the appointment flag before reloading, so a later initView-style check or
            // shared orderInfo reader no longer treats the order as an appointment.
            orderInfo.setAppoint(false);
            rightTextView.setVisibility(View.GONE);
            initData();
        }else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_INSTALL_DEVICE) {
            //新装设备返回数据
            initData();
        }else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TEARDOWN_DEVICE) {
            //拆除设备返回数据
            initData();
        }
    }

    //基本设备列表适配器

    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        /**
         * View-type ids for group rows. They must stay within 0 to getGroupTypeCount() - 1.
         */
        private static final int NORMAL_TYPE = 0;
        private static final int TERNIMAL_DEVICE_TYPE = 1;


        private Context context;
        /**
         * A raw list holding one List<ItemBean> per group, in the same order as groupList.
         */
        private List<List> childList;
        private List<GroupBean> groupList;

        public MyExpandableListViewAdapter(Context ctx, List<GroupBean> groupList, List<List> childList) {
            this.context = ctx;
            this.groupList = groupList;
            this.childList = childList;
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on childList having one entry per group. A shorter list would throw here.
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
         * An unchecked view of the raw entry. Every entry the listener adds is a List<ItemBean>.
         */
        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }

        public List<List> getChilds() {
            return childList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds reports false to match, since positions
            // shift when a reload changes the groups.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }


        //在组中做标记，以便按照不同的方式布局刷新
        @Override
        public int getGroupType(int groupPosition) {
            // Old- and new-terminal groups use the device layout with its status text and insert
            // button. Every other group uses the expandable layout.
            GroupBean groupBean = (GroupBean) getGroup(groupPosition);
            String key = groupBean.getCode();
            if (OLDTERMINADEVLIST.equals(key) || TERMINADEVLIST.equals(key)) {
                return TERNIMAL_DEVICE_TYPE;
            }
            return NORMAL_TYPE;
        }

        @Override
        public int getGroupTypeCount() {
            // Must equal the number of distinct group types. The list recycles convertViews only
            // within one type, and handleGroupData depends on that because each holder's fields
            // differ by type.
            return 2;
        }

        private View getGroupViewByType(int groupType, ViewGroup parent) {
            View view;
            switch (groupType) {
                case TERNIMAL_DEVICE_TYPE:
                    // Each type inflates its own layout. The unknown-type default falls back to
                    // the normal layout.
                    view =LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group_ternimal_info, parent, false);
                    break;
                case NORMAL_TYPE:
                default:
                    view =LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                    break;
            }
            return view;
        }

        /**
         * The device layout fills tvTips and btnInsert, while the normal layout fills tvExpand and
         * ivExpand. The fields of the other type stay null, so handleGroupData must only touch
         * fields that match the type.
         */
        private void handleGroupViewAndHolder(int groupType, View convertView, @NonNull GroupViewHolder holder) {
            switch (groupType) {
                case TERNIMAL_DEVICE_TYPE:
                    holder.tvGroupTitle = convertView.findViewById(R.id.tvGroupTitle);
                    holder.tvTips = convertView.findViewById(R.id.tvTips);
                    holder.btnInsert = convertView.findViewById(R.id.btnInsert);
                    holder.ivFlag=convertView.findViewById(R.id.ivFlag);
                    holder.divide_view=convertView.findViewById(R.id.divide_view);
                    break;
                case NORMAL_TYPE:
                default:
                    holder.tvGroupTitle = convertView.findViewById(R.id.tvGroupTitle);
                    holder.tvExpand = convertView.findViewById(R.id.tvExpand);
                    holder.ivExpand = convertView.findViewById(R.id.ivExpand);
                    holder.ivFlag=convertView.findViewById(R.id.ivFlag);
                    holder.divide_view=convertView.findViewById(R.id.divide_view);
                    break;
            }
        }

        /**
         * Runs on every bind, including for recycled views, so it sets every view state it uses
         * rather than assuming defaults.
         */
        private void handleGroupData(int groupType, GroupViewHolder holder, int groupPosition, boolean isExpanded) {
            GroupBean groupBean = (GroupBean) getGroup(groupPosition);
            switch (groupType) {
                case TERNIMAL_DEVICE_TYPE:
                    // Captured as final so the install click listener below can pass the group's
                    // visible items to the install screen.
                    final List<ItemBean> childDatas = getChildDatas(groupPosition);
                    if("1".equals(orderState)){
                        holder.btnInsert.setVisibility(View.GONE);
                    }
                    if (OLDTERMINADEVLIST.equals(groupBean.getCode())) {
                        // "N" shows the pending-teardown label and "I" the in-progress label. Any
                        // other value, including null before the first load, shows the removed
                        // label.
                        if ("N".equals(oldTerminalState)) {
                            holder.tvTips.setText("(待拆除)");
                        }else if("I".equals(oldTerminalState)){
                            holder.tvTips.setText("(拆除中)");
                        }else {
                            holder.tvTips.setText("(已拆除)");
                        }
                        holder.btnInsert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Teardown opens only when oldTerminalState is neither "Y" nor
                                // "I". For example, "N" or null opens the teardown screen, while
                                // "I" shows the already-removed toast.
                                if("Y".equals(oldTerminalState) || "I".equals(oldTerminalState)){
                                    showToast("该设备已进行拆除!");
                                }else {
                                    Intent intent = new Intent(mContext, JDHHJTearDownDeviceActivity.class);
                                    intent.putExtra("OrderInfo", orderInfo);
                                    startActivityForResult(intent, REQUEST_TEARDOWN_DEVICE);
                                }
                            }
                        });
                    } else if (TERMINADEVLIST.equals(groupBean.getCode())) {
                        // "N" shows the pending-install label. Any other value, including null,
                        // shows the installed label.
                        if ("N".equals(terminalState)) {
                            holder.tvTips.setText("(待安装)");
                        } else {
                            holder.tvTips.setText("(已安装)");
                        }
                        holder.btnInsert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // New installation is allowed only after oldTerminalState is
                                // exactly "Y", so the old device must be torn down first.
                                if(!"Y".equals(oldTerminalState)){
                                    showToast("旧设备还未拆除成功，无法进行新装");
                                }else {
                                    Intent intent=new Intent(mContext,JDHHJInstallNewDeviceActivity.class);
                                    // Both paths in the listener create ArrayLists for child
                                    // lists, so this cast holds. The result comes back under
                                    // REQUEST_INSTALL_DEVICE and triggers a reload.
                                    intent.putExtra("DeviceInfos", (ArrayList) childDatas);
                                    intent.putExtra("OrderInfo",orderInfo);
                                    startActivityForResult(intent,REQUEST_INSTALL_DEVICE);
                                }
                            }
                        });
                    }

                    // The group's divider shows when the group is collapsed or expanded with no
                    // children. It is hidden when the group is expanded with children, because
                    // getChildView draws the divider under the last child instead.
                    if (isExpanded) {
                        if(getChildrenCount(groupPosition)==0){
                            holder.divide_view.setVisibility(View.VISIBLE);
                        }else {
                            holder.divide_view.setVisibility(View.GONE);
                        }
                    } else {
                        holder.divide_view.setVisibility(View.VISIBLE);
                    }
                    break;
                case NORMAL_TYPE:
                default:
                    // Swaps the expand/collapse text and arrow with the expanded state. The
                    // divider rule matches the device groups.
                    if (isExpanded) {
                        holder.tvExpand.setText(context.getString(R.string.hand_in));
                        holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                        if(getChildrenCount(groupPosition)==0){
                            holder.divide_view.setVisibility(View.VISIBLE);
                        }else {
                            holder.divide_view.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvExpand.setText(context.getString(R.string.hand_out));
                        holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));
                        holder.divide_view.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The icon is chosen by group code. Unlisted codes, including the old-terminal group,
            // get the default project icon.
            holder.tvGroupTitle.setText(groupBean.getTitle());
            String typeCode = groupBean.getCode();
            if ("orderList".equals(typeCode)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_info));
            }else if ("siteList".equals(typeCode)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_ting));
            }else if ("resList".equals(typeCode)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_resource));
            }else if ("proList".equals(typeCode)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_product));
            }else if ("terminaDevList".equals(typeCode)) {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            }else {
                holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.project_data));
            }
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The type is computed before the null check so a new view gets the matching layout
            // and holder fields.
            int groupType = getGroupType(groupPosition);
            final View view;
            final GroupViewHolder holder;
            if (convertView == null) {
                view = getGroupViewByType(groupType, parent);
                holder = new GroupViewHolder();
                view.setTag(holder);
                handleGroupViewAndHolder(groupType, view, holder);
            } else {
                view = convertView;
                holder = (GroupViewHolder) view.getTag();
            }
            // Data binding happens outside the branch because a recycled view still shows the
            // previous group's content.
            handleGroupData(groupType, holder, groupPosition, isExpanded);

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            View view;
            ChildViewHolder holder;

            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.jiake_detail_exl_item_child, parent, false);

                holder = new ChildViewHolder();
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_value = view.findViewById(R.id.tv_value);
                holder.divide_view=view.findViewById(R.id.divide_view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ChildViewHolder) view.getTag();
            }

            // Only the last child of a group shows its divider, which matches the group divider
            // rule above.
            if(isLastChild){
                holder.divide_view.setVisibility(View.VISIBLE);
            }else {
                holder.divide_view.setVisibility(View.GONE);
            }

            ItemBean child = (ItemBean) getChild(groupPosition, childPosition);

            holder.tv_name.setText(child.getKn());
            holder.tv_value.setText(child.getKv());

            String key=child.getK();
            // Values for keys "isBG" and "CUST_TYPE" are drawn in red. The else branch resets the
            // color, because a recycled row may still be red from an earlier key.
            if("isBG".equals(key)||"CUST_TYPE".equals(key)){
                holder.tv_value.setTextColor(ContextCompat.getColor(context,R.color.light_red));
            } else {
                holder.tv_value.setTextColor(ContextCompat.getColor(context,R.color.appRightTextColor));
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets the list deliver child clicks to the listener set in initEvent.
            return true;
        }


        /**
         * Caches the group row's views in the row's tag. Which fields are filled depends on the
         * group type.
         */
        public class GroupViewHolder {
            TextView tvGroupTitle;//标题
            Button btnInsert;//新装
            TextView tvTips;//待安装等字样
            TextView tvExpand;//展开、收起
            ImageView ivExpand;//展开、收起箭头
            ImageView ivFlag;
            View divide_view;
        }

        /**
         * Caches the child row's views, which are filled once when the row is first inflated.
         */
        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }
    }

    private void checkPermission() {
        // This request code is the one onRequestPermissionsResult checks in its case 1.
        final int CHECK_BLE_PERMISSION_FLAG = 1;
        //检查定位权限，有+蓝牙的打开，无蓝牙关闭提示； 有+蓝牙关闭=》打开蓝牙，弹出dialog选择打印机蓝牙设备；
        //无=》申请定位权限弹框
        if (ContextCompat.checkSelfPermission(JDHHJDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(JDHHJDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Bluetooth discovery on many Android versions requires location permission, so both
            // permissions must be granted before the Bluetooth check runs.
            checkBleDevice();
        } else {
            ActivityCompat.requestPermissions(JDHHJDetailActivity.this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, CHECK_BLE_PERMISSION_FLAG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as true and turns false if any entry in grantResults for request 1 is not
        // granted. For example, coarse granted but fine denied shows the failure toast.
        boolean hasPermission = true;
        switch (requestCode) {
            case 1: {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                break;
            }
        }
        if (!hasPermission) {
            showToast("获取权限失败");
        } else {
            checkBleDevice();
        }
    }

    private void checkBleDevice() {
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager or adapter both mean the device has no Bluetooth, and both
        // show the same toast.
        if (bluetoothManager != null) {
            final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            // Check device supports Bluetooth
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    // enable() returns false when the adapter cannot begin turning on. A true
                    // result starts the scan dialog right away.
                    if (!bluetoothAdapter.enable()) {
                        showToast("蓝牙打开失败");
                    } else {
                        // Kick off a new scan.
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

    //扫描蓝牙
    private void scanBlueToothDevices() {
        // The picker dialog is created once and reused. Its listener is set again on each call,
        // replacing the previous one.
        if (bluetoothUtilsDialog == null) {
            bluetoothUtilsDialog = new BluetoothUtilDialog(JDHHJDetailActivity.this, R.style.base_corner_dialog_style);
        }
        bluetoothUtilsDialog.setOnMenuClickListener(new BluetoothUtilDialog.OnMenuClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device) {
                // The shared print manager is fetched and pointed at this activity on every pick.
                // Its callback is what shows the result and closes the loading dialog.
                tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(JDHHJDetailActivity.this);
                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String message) {
                        LogUtil.e("dza", "=====PrinterCallBack===="+message);
                        showToast(message);
                        dismissLoadingDialog();
                    }
                });
                List<PrintBean> datalist = new ArrayList<>();
                PrintBean printBean = new PrintBean();
                printBean.setPrintType(1101);
                printBean.setCode("sdfasdzvsd");
                printBean.setTextOne("A-9-11 <-> POS002 / 7");
                printBean.setTextTwo("TO 示例花园8栋2单元302室");

                PrintBean printBean2 = new PrintBean();
                printBean2.setPrintType(1101);
                printBean2.setCode("sdfasdzvsd");
                printBean2.setTextOne("示例花园8栋2单元302室");
                printBean2.setTextTwo("FLP001 / 6");
                datalist.add(printBean2);
                datalist.add(printBean);
                datalist.add(printBean);
                // Starts printing on the chosen device. The loading dialog shown next stays up
                // until PrinterCallBack reports a result.
                tabPrintManager.printWithDevice(device, "");
                showNoCloseLoadingDialog("打印中...");
                // Closes the picker once the print has been handed off. The dialog object is kept
                // for the next print.
                bluetoothUtilsDialog.dismiss();
            }
        });
        bluetoothUtilsDialog.show();
    }

}

/*
 * Loads one work order's details from the server and shows them. The order comes from the intent,
 * and the server returns group headers with item lists, bottom action buttons and an optional
 * toolkit popup. The request sends the staff id, order id and work-order id, and the shared
 * listener parses the JSON reply into an expandable list, a horizontal button bar and a tools
 * popup. The two device groups get a button that opens a teardown or install screen for a result,
 * and those results either reload the details or finish with a success code. A toolkit callback
 * starts label printing: location permission, then Bluetooth enabling, then a device picker
 * dialog, then the print manager. The order object, the two terminal-state strings and the popup
 * field are shared between the response listener, the adapter and the click handlers.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.welvitor.csdw.activities.workorder.jk.JiaKeAppointConfirmActivity;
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

/**
 * Detail screen for one work order: fetches detail data once on create and again after a device
 * teardown or install returns OK, and passes success results back to its caller.
 */
public class JiaKeKDHJDetailActivity extends BaseActivity {
    private static final String TAG = JiaKeKDHJDetailActivity.class.getSimpleName();

    @BindView(R.id.expListView)
    ExpandableListView expListView;

    @BindView(R.id.rightTextView)
    Button rightTextView;

    @BindView(R.id.tvTools)
    TextView tvTools;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;

    private JKOrderInfo orderInfo;

    private JiaKeWorkOrderInf workOrderInf;

    private PopupWindow toolsPopWindow;

    private MyExpandableListViewAdapter expAdapter;

    /**
     * Both strings are copied from the detail response and read by the group adapter on every
     * bind. oldTerminalState "N" shows pending removal, "I" shows in progress and any other value,
     * null included, shows removed. Install is allowed only when oldTerminalState is exactly "Y".
     */
    private String terminalState;
    private String oldTerminalState;

    /**
     * Group codes that mark the two device groups; the response listener and the adapter's type
     * check both compare GroupBean codes against them, so changing either value changes which
     * groups get the device layout.
     */
    public static String OLDTERMINADEVLIST = "oldTerminaDevList";
    public static String TERMINADEVLIST = "terminaDevList";

    /**
     * Defaults to "0" when the extra is absent; the value "1" hides the add button on both device
     * group headers.
     */
    private String orderState = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ke_order_detail);
        ButterKnife.bind(this);

        // orderInfo is read from the "OrderInfo" serializable extra; initView, initData and every
        // adapter dereference it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");

            orderState = extras.getString("orderState", "0");
        }
        // workOrderInf must exist before initData sends the detail request and before the adapters
        // that receive it are built.
        workOrderInf = new JiaKeWorkOrderInf(this);
        // Views and listeners are set up before initData, because the asynchronous response writes
        // into the list, button bar and tools views.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        // tabPrintManager is assigned only after a printer is picked in the Bluetooth dialog, so
        // it stays null when nothing was printed; closeAll runs before super so the connection is
        // released while the activity still exists.
        if (null != tabPrintManager) {
            tabPrintManager.closeAll();
        }
        super.onDestroy();

    }

    private void initView() {
        // The appointment-confirm button stays hidden unless the order is an appointment; its
        // click handler is wired in initEvent either way.
        if (orderInfo.isAppoint()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The bottom buttons scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Builds the tools popup from grouped toolkit entries. On null or empty input, or when no
     * inflater is available, it returns early and toolsPopWindow keeps its old value; if that is
     * null, the tools label click does nothing.
     */
    private void initToolPopWindowTwo(List<ToolKitListBean> toolInfos) {
        if (toolInfos == null || toolInfos.isEmpty())
            return;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);

        if (null == inflater)
            return;

        @SuppressLint("InflateParams") View popContainer = inflater.inflate(R.layout.jiake_detail_tool_popwindow_two, null);

        ExpandableListView toolsExListView = (ExpandableListView) popContainer.findViewById(R.id.toolsExListView);

        // Kept in a field so the child click listener below can look up entries through the same
        // adapter that the list uses.
        toolsViewNewAdapter = new ToolsViewNewAdapter(this, toolInfos, orderInfo, workOrderInf);

        // Expansion is toggled by hand with animation; returning true stops the list's default
        // group-click handling so it does not toggle a second time.
        toolsExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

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


        // Returning true marks every child click as handled.
        toolsExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                JKButtonInfo itemBean = (JKButtonInfo) toolsViewNewAdapter.getChild(groupPosition, childPosition);

                return true;
            }
        });

        // Each tag from the adapter closes the popup, and only "lablePrint" also starts the print
        // flow through the permission check, which runs first.
        toolsViewNewAdapter.setCallBack(new ToolsViewNewAdapter.ToolsAdapterCliCkCallBack() {
            @Override
            public void callBack(String tag) {
                if ("lablePrint".equals(tag)) {//打印布放标签

                    checkPermission();
                }
                toolsPopWindow.dismiss();
            }
        });

        toolsExListView.setAdapter(toolsViewNewAdapter);

        toolsPopWindow = new PopupWindow(popContainer);

        // Focusable so the popup gets key events, including Back, handled by the key listener
        // below.
        toolsPopWindow.setFocusable(true);

        popContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null, fully transparent background together with outside-touchable lets a tap
        // outside the popup dismiss it.
        toolsPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        toolsPopWindow.setOutsideTouchable(true);
        toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
        toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Back dismisses the popup and clears the field. After that the tools label shows nothing
        // until a later detail response rebuilds the popup through initToolPopWindowTwo.
        popContainer.setOnKeyListener(new View.OnKeyListener() {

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

    /**
     * Adapter of the current grouped tools popup; it is replaced each time initToolPopWindowTwo
     * runs.
     */
    ToolsViewNewAdapter toolsViewNewAdapter;

    /**
     * Builds the same kind of popup from a flat button list shown in a vertical RecyclerView. Its
     * adapter callback has the same tag handling, and Back has the same dismiss-and-clear
     * behaviour.
     */
    private void initToolPopWindow(List<JKButtonInfo> toolInfos) {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);

        if (null == inflater)
            return;

        View popContainer = inflater.inflate(R.layout.jiake_detail_tool_popwindow, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView toolsRecyclerView = (RecyclerView) popContainer.findViewById(R.id.toolsRecyclerView);
        toolsRecyclerView.setLayoutManager(layoutManager);
        ToolsViewAdapter toolsViewAdapter = new ToolsViewAdapter(this, toolInfos, orderInfo, workOrderInf);
        toolsViewAdapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
            @Override
            public void callBack(String tag) {
                // "lablePrint" starts the permission, Bluetooth and printer chain; every tag
                // dismisses the popup.
                if ("lablePrint".equals(tag)) {//打印布放标签

                    checkPermission();
                }
                toolsPopWindow.dismiss();
            }
        });
        toolsRecyclerView.setAdapter(toolsViewAdapter);

        toolsPopWindow = new PopupWindow(popContainer);

        toolsPopWindow.setFocusable(true);

        popContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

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

        // Same Back handling as the grouped popup: dismiss, then null the field so the tools label
        // click is ignored.
        popContainer.setOnKeyListener(new View.OnKeyListener() {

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

    private void initEvent() {

        // Same manual toggle as the tools list, with the default handling suppressed by returning
        // true.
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

        // Child rows are consumed with no action; isChildSelectable returning true is what lets
        // this listener fire.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ItemBean itemBean = (ItemBean) expAdapter.getChild(groupPosition, childPosition);
                return true;
            }
        });

        tvTools.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup exists only after a detail response with a non-empty toolKitList, or
                // not at all if Back cleared it, so early taps do nothing.
                if (toolsPopWindow != null) {
                    //显示在工具条上面
                    int offset = BaseActivity.getNavHeight(JiaKeKDHJDetailActivity.this) + BaseActivity.dp2px(JiaKeKDHJDetailActivity.this, 40.0F);
                    toolsPopWindow.showAtLocation(tvTools, Gravity.BOTTOM | Gravity.RIGHT, 0, offset);
                }
            }
        });

        rightTextView.setOnClickListener(new IntervalClickListener() {

            @Override
            public void onIntervalClick(View v) {
                Intent intent = new Intent(JiaKeKDHJDetailActivity.this, JiaKeAppointConfirmActivity.class);
                // expAdapter is null until the first successful detail response, giving 0 here.
                // getChilds returns one inner list per group, so its size is the group count.
                int childDataSize = expAdapter == null ? 0 : expAdapter.getChilds().size();
                if (childDataSize > 0) {
                    // The cast holds because the response listener builds every inner list as an
                    // ArrayList, which is also what lets it be put as a Serializable extra. Only
                    // group 0's displayed items are sent.
                    ArrayList<ItemBean> infos = (ArrayList<ItemBean>) expAdapter.getChildDatas(0);
                    intent.putExtra("BaseInfos", infos);
                }
                intent.putExtra("OrderInfo", orderInfo);
                startActivity(intent);
            }

        });

    }

    /**
     * Sends the detail request; the shared listener renders the reply. onActivityResult calls this
     * again to refresh after a teardown or install returns OK.
     */
    private void initData() {
        //键值对参数
        Map<String, Object> param = new HashMap<>();
        // Prefixing with an empty string turns the staff id into a String whatever its type, so
        // the server always gets text.
        param.put("staffId", "" + SessionManager.getInstance().getStaffId());
        param.put("orderId", orderInfo.getOrderId());
        param.put("workOrderId", orderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryForDetailList", param, listener);
    }

    /**
     * Accepts the order using contact, staff and organisation data from the session. Any exception
     * thrown while reading the session is printed and no request is sent.
     */
    private void acceptOrder() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("contactPhone", "" + SessionManager.getInstance().getStaffInfo().getMobile());
            param.put("staffId", "" + SessionManager.getInstance().getStaffInfo().getStaffId());
            param.put("staffName",  SessionManager.getInstance().getStaffInfo().getStaffName());
            param.put("partyOrgId", "" + SessionManager.getInstance().getCurrentJob().getOrgId());
            param.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/accept", param, new callBackListener() {

                @Override
                public void updateData(JsonObject json) {
                    // On success the caller gets OPT_ORDER_SUCCESS and the screen closes; the
                    // toast below shows the server message whether or not the call succeeded.
                    if (json.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        //刷新数据
                        JiaKeKDHJDetailActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        JiaKeKDHJDetailActivity.this.finish();
                    }
                    showToast("受理" + json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes for the teardown and install screens; a RESULT_OK from either triggers a
     * reload in onActivityResult.
     */
    public static int REQUEST_TEARDOWN_DEVICE = 0;
    public static int REQUEST_INSTALL_DEVICE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照成功
        if ((requestCode == 1121 && resultCode == RESULT_OK) || resultCode == 2112 ) {
             orderInfo.setIsHavePic("Y");

             setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());

        }else if(resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS||( requestCode==5001 &&  resultCode == RESULT_OK)){//回单、放弃成功
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
            finish();
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_TEARDOWN_DEVICE || requestCode == REQUEST_INSTALL_DEVICE || requestCode == 3001)) {
            initData();
        }
    }

    //获取信息的监听器
    private callBackListener listener = new callBackListener() {

        // Parses the detail reply. Any missing key, wrong JSON type or empty array throws and is
        // caught below, which leaves the views as they were before this reply. The flags read here
        // are written into orderInfo, which is the same object handed to the button and tools
        // adapters.
        @Override
        public void updateData(JsonObject json) {
            try {
                if (json.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = json.get("resultData").getAsJsonObject();
                    JsonArray groupListData = resultData.get("titleList").getAsJsonArray();
                    // Only the first element of dataList is used as the order's detail object; an
                    // empty dataList throws and nothing is rendered.
                    JsonObject jKOrderDetailinfo = resultData.get("dataList").getAsJsonArray().get(0).getAsJsonObject();
                    // JsonObject.get returns null for an absent key, so these optional flags are
                    // copied only when present.
                    if (resultData.get("isNeedPay") != null) {
                        orderInfo.setIsNeedPay(resultData.get("isNeedPay").getAsString());
                    }
                    if (resultData.get("isNeedName") != null) {
                        orderInfo.setIsNeedName(resultData.get("isNeedName").getAsString());
                    }
                    // A speedCheckSwitch inside funcModuleIsOpen is applied later and overwrites
                    // this top-level value.
                    if (resultData.get("speedCheckSwitch") != null) {
                        orderInfo.setSpeedCheckSwitch(resultData.get("speedCheckSwitch").getAsString());
                    }
                    // Unlike the flags above, terminalState and oldTerminalState must be present
                    // as keys (a JSON null is allowed and leaves the field unchanged). A missing
                    // key throws, and the catch skips everything after it.
                    if (!resultData.get("terminalState").isJsonNull()) {
                        terminalState = resultData.get("terminalState").getAsString();
                    }
                    if (!resultData.get("oldTerminalState").isJsonNull()) {
                        oldTerminalState = resultData.get("oldTerminalState").getAsString();
                        orderInfo.setOldTerminalState(oldTerminalState);
                    }
                    // Each module switch is copied to orderInfo only when its key is present, so
                    // switches missing from the reply keep their previous values.
                    if(resultData.get("funcModuleIsOpen")!=null){//功能模块开关
                        JsonObject funcModuleIsOpen = resultData.getAsJsonObject("funcModuleIsOpen");
                       if(funcModuleIsOpen==null) return;
                        if (funcModuleIsOpen.get("hguTerminalSwitch") != null) {
                            orderInfo.setHguTerminalSwitch(funcModuleIsOpen.get("hguTerminalSwitch").getAsString());
                        }
                        if (funcModuleIsOpen.get("ihguTerminalSwitch") != null) {
                            orderInfo.setIhguTerminalSwitch(funcModuleIsOpen.get("ihguTerminalSwitch").getAsString());
                        }
                        if (funcModuleIsOpen.get("speedCheckSwitch") != null) {
                            orderInfo.setSpeedCheckSwitch(funcModuleIsOpen.get("speedCheckSwitch").getAsString());
                        }
                        if (funcModuleIsOpen.get("opticalPowerSwitch") != null) {
                            orderInfo.setOpticalPowerSwitch(funcModuleIsOpen.get("opticalPowerSwitch").getAsString());
                        }
                        if (funcModuleIsOpen.get("checkHDC") != null) {
                            orderInfo.setCheckHDC(funcModuleIsOpen.get("checkHDC").getAsString());
                        }
                    }
                    Gson gson = new Gson();
                    if (groupListData.size() > 0&&jKOrderDetailinfo!=null) {

                        List<List> childList = new ArrayList<>();
                        List<GroupBean> groupList = gson.fromJson(groupListData.toString(), new TypeToken<List<GroupBean>>() {
                        }.getType());
                        int oldTerminaDevGroup = -1;
                        int terminaDevGroup = -1;
                        // Builds one child list per group so that childList indices match
                        // groupList indices. For example, titles [orderList, terminaDevList,
                        // other], where the detail has no "other" key, give child lists of sizes
                        // [n, m, 0], and "other" shows as a header with no rows.
                        for (int i = 0; i < groupList.size(); i++) {
                            GroupBean groupBean = groupList.get(i);
                            String groupTitle = groupBean.getCode();

                            if (jKOrderDetailinfo.has(groupTitle)) {//包含工单信息字段
                                // Remembers the positions of the device groups so they can be
                                // expanded after the adapter is set. If a code appears twice, the
                                // later position wins.
                                if (OLDTERMINADEVLIST.equals(groupTitle)) {//旧设备清单
                                    oldTerminaDevGroup = i;

                                } else if (TERMINADEVLIST.equals(groupTitle)) {//设备清单
                                    terminaDevGroup = i;
                                }
                                JsonArray infoListData = jKOrderDetailinfo.get(groupTitle).getAsJsonArray();

                                List<ItemBean> temp = gson.fromJson(infoListData.toString(), new TypeToken<List<ItemBean>>() {
                                }.getType());

                                List<ItemBean> infoList = new ArrayList<>();
                                for (ItemBean itemBean : temp) {
                                    // Only items whose display value is exactly "1" are kept;
                                    // every other value, null included, is dropped before reaching
                                    // the list.
                                    if ("1".equals(itemBean.getDisplay())) {
                                        infoList.add(itemBean);
                                    }
                                }
                                childList.add(infoList);
                            } else {
                                childList.add(new ArrayList<ItemBean>());
                            }
                        }

                        // A new adapter replaces the old one on every reload, so expansion state
                        // resets and is reapplied below.
                        expAdapter = new MyExpandableListViewAdapter(JiaKeKDHJDetailActivity.this, groupList, childList);

                        expListView.setAdapter(expAdapter);

                        // Expansion is applied after setAdapter because it acts on the adapter
                        // currently attached. Device groups open without animation, and all other
                        // groups start collapsed.
                        if (oldTerminaDevGroup != -1) {
                            expListView.expandGroup(oldTerminaDevGroup, false);
                        }
                        if (terminaDevGroup != -1) {
                            expListView.expandGroup(terminaDevGroup, false);
                        }
                    }
                    //显示底部按钮
                    if (jKOrderDetailinfo != null) {
                        if (jKOrderDetailinfo.has("buttonList")) {
                            // JKButtonInfo must be Comparable for Collections.sort; the buttons
                            // appear in that natural order.
                            List<JKButtonInfo> buttonInfos = gson.fromJson(jKOrderDetailinfo.get("buttonList").getAsJsonArray().toString(), new com.google.gson.reflect.TypeToken<List<JKButtonInfo>>() {
                            }.getType());

                            Collections.sort(buttonInfos);

                            BottomViewAdapter bottomViewAdapter = new BottomViewAdapter(JiaKeKDHJDetailActivity.this, buttonInfos, orderInfo, workOrderInf);
                            bottomRecyclerView.setAdapter(bottomViewAdapter);
                        }
                        // A non-empty toolKitList rebuilds the popup on every reload, and an empty
                        // one hides the tools label. If the key is absent, the label and popup
                        // stay as they were.
                        if (jKOrderDetailinfo.has("toolKitList")) {
                            JsonArray toolKitList = jKOrderDetailinfo.get("toolKitList").getAsJsonArray();
                            if (toolKitList.size() > 0) {
                                List<ToolKitListBean> toolKitListBeans = gson.fromJson(toolKitList.toString(), new com.google.gson.reflect.TypeToken<List<ToolKitListBean>>() {
                                }.getType());
                                initToolPopWindowTwo(toolKitListBeans);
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


    private void checkPermission() {
        // Both coarse and fine location must be granted, because Android ties Bluetooth device
        // discovery to location permission. Request code 1 is the one onRequestPermissionsResult
        // accepts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请定位权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            checkBleDevice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        // Starts true only for a non-empty result array (Android returns an empty one when the
        // request is cancelled) and is then ANDed with each result. For example, [GRANTED, DENIED]
        // gives true, then true, then false, so the failure toast is shown.
        boolean isGranted = grantResults.length > 0;
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                isGranted = (isGranted && (grantResult == PackageManager.PERMISSION_GRANTED));
            }
        }
        if (!isGranted) {
            showToast("获取权限失败");
        } else {
            checkBleDevice();
        }
    }

    /**
     * A missing Bluetooth service or adapter both lead to the unsupported toast. When Bluetooth is
     * off, enable() only starts turning the radio on and returns at once, so scanning begins while
     * the radio may still be starting.
     */
    private void checkBleDevice() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (null != bluetoothManager) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (null != bluetoothAdapter) {
                if (!bluetoothAdapter.isEnabled()) {
                    // 未打开蓝牙
                    if (bluetoothAdapter.enable()) {
                        scanBlueToothDevices();
                    } else {
                        showToast("蓝牙打开失败");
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
     * The picker dialog is created once and reused across prints; the print manager comes from a
     * shared instance.
     */
    BluetoothUtilDialog bluetoothUtilsDialog;
    TabPrintManager tabPrintManager;

    private void scanBlueToothDevices() {
        //开始搜索蓝牙设备

        if (null == bluetoothUtilsDialog) {
            bluetoothUtilsDialog = new BluetoothUtilDialog(this, R.style.base_corner_dialog_style);
        }

        // The listener is set again on every call, so the current picker click always uses this
        // activity as the print manager's context.
        bluetoothUtilsDialog.setOnMenuClickListener(new BluetoothUtilDialog.OnMenuClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device) {
                // getInstance returns a shared manager, so its context and callback are reset for
                // this activity before each print.
                tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(JiaKeKDHJDetailActivity.this);

                // The callback is the only place the non-closable loading dialog opened below is
                // dismissed, so the dialog stays until the printer reports a result.
                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String s) {
                        LogUtil.e("dza", "=====PrinterCallBack====" + s);
                        JiaKeKDHJDetailActivity.this.showToast(s);
                        dismissLoadingDialog();
                    }
                }
                );
                List mPrintList = new ArrayList<PrintBean>();
                PrintBean p1 = new PrintBean();
                p1.setPrintType(1101);
                p1.setCode("sdfasdzvsd");
                p1.setTextOne("A-9-11 <-> POS002 / 7");
                p1.setTextTwo("TO 示例小区1栋1单元101室");
                PrintBean p2 = new PrintBean();
                p2.setPrintType(1101);
                p2.setCode("sdfasdzvsd");
                p2.setTextOne("示例小区1栋1单元101室");
                p2.setTextTwo("FLP001 / 6");
                mPrintList.add(p2);
                mPrintList.add(p1);
                mPrintList.add(p1);
                // Printing starts on the chosen device before the loading dialog appears and
                // before the picker closes.
                tabPrintManager.printWithDevice(device,"");
                showNoCloseLoadingDialog("打印中...");
                bluetoothUtilsDialog.dismiss();
            }
        });
        bluetoothUtilsDialog.show();
    }
    /**
     * Adapter for the detail groups. childList must hold one list per entry in groupList at the
     * same index. Device groups use their own header layout, and all groups share one child row
     * layout.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        private List<GroupBean> groupList;
        private List<List> childList;
        private Context context;
        /**
         * getGroupTypeCount returns 2, so getGroupType must only return these two values; the list
         * then recycles header views per type, and a holder always matches its layout.
         */
        private static final int NORMAL_TYPE = 0;
        private static final int TERNIMAL_DEVICE_TYPE = 1;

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
            // Relies on the parallel childList; a group with no matching list would throw here.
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
         * Ids are plain positions, which is consistent with hasStableIds returning false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Unchecked conversion of the raw inner list; it holds ItemBean objects because the
         * response listener only puts parsed ItemBean lists there.
         */
        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }

        public List<List> getChilds(){
            return childList;
        }
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getGroupTypeCount() {
            return 2;
        }

        @Override
        public int getGroupType(int groupPosition) {
            // A group whose code is either device-list constant gets the device header layout, and
            // every other code gets the normal layout.
            GroupBean groupBean = (GroupBean) getGroup(groupPosition);
            String code = groupBean.getCode();
            if (OLDTERMINADEVLIST.equals(code) || TERMINADEVLIST.equals(code)) {
                return TERNIMAL_DEVICE_TYPE;
            } else {
                return NORMAL_TYPE;
            }
        }

        /**
         * Type 1 gets the device header layout; type 0 and any unexpected value get the normal
         * header.
         */
        private View getGroupViewByType(int groupType, ViewGroup parent) {
            View convertView;
            switch (groupType) {
                case NORMAL_TYPE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                    break;
                case TERNIMAL_DEVICE_TYPE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group_ternimal_info, parent, false);
                    break;
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                    break;
            }
            return convertView;
        }


        /**
         * 分类处理组件视图及组件容器（使展开折叠视图看起来统一）
         *
         * @param groupType
         * @param convertView
         * @param groupViewHolder
         */
        private void handleGroupViewAndHolder(int groupType, View convertView, GroupViewHolder groupViewHolder) {
            if (TERNIMAL_DEVICE_TYPE == groupType) {
                groupViewHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                groupViewHolder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
                groupViewHolder.btnInsert = (Button) convertView.findViewById(R.id.btnInsert);
                groupViewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                groupViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
            } else {
                groupViewHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                groupViewHolder.tvExpand = (TextView) convertView.findViewById(R.id.tvExpand);
                groupViewHolder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
                groupViewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                groupViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
            }
        }

        /**
         * Runs on every bind, including recycled views, so every visible state must be set here
         * explicitly.
         */
        private void handleGroupData(int groupType, GroupViewHolder groupViewHolder, int groupPosition, boolean isExpanded) {
            final GroupBean groupBean = (GroupBean) getGroup(groupPosition);
            if (TERNIMAL_DEVICE_TYPE == groupType) {
                final List<ItemBean> infos = getChildDatas(groupPosition);
                // Once hidden, the button is never made visible again here; orderState is fixed
                // for the life of the screen, so all device headers agree.
                if ("1".equals(orderState)){
                    groupViewHolder.btnInsert.setVisibility(View.GONE);
                }

                if (OLDTERMINADEVLIST.equals(groupBean.getCode())) {
                    if ("N".equals(oldTerminalState)) {
                        groupViewHolder.tvTips.setText("(待拆除)");
                    } else if ("I".equals(oldTerminalState)) {
                        groupViewHolder.tvTips.setText("(拆除中)");
                    } else {
                        groupViewHolder.tvTips.setText("(已拆除)");
                    }
                    // The click listener is replaced on each bind and captures this group's own
                    // item list.
                    groupViewHolder.btnInsert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Teardown is refused when the old device is already removed ("Y") or
                            // in progress ("I"); "N" and any other value, null included, continue
                            // to the teardown screen.
                            if ("Y".equals(oldTerminalState) || "I".equals(oldTerminalState)) {
                                showToast("该设备已进行拆除!");
                                return;
                            }
                            //跳转至拆除设备页面
                            Intent intent = new Intent(mContext, JiaKeKDHJTearDownDeviceActivity.class);
                            // Safe cast for the same reason as in the appointment button: each
                            // child list is built as an ArrayList.
                            intent.putExtra("DeviceInfos", (ArrayList<ItemBean>) infos);
                            intent.putExtra("OrderInfo", orderInfo);
                            startActivityForResult(intent, REQUEST_TEARDOWN_DEVICE);
                        }
                    });
                } else if (TERMINADEVLIST.equals(groupBean.getCode())) {
                    if ("N".equals(terminalState)) {
                        groupViewHolder.tvTips.setText("(待安装)");
                    } else {
                        groupViewHolder.tvTips.setText("(已安装)");
                    }
                    groupViewHolder.btnInsert.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转至安装新设备页面
                            if (!"Y".equals(oldTerminalState)) {
                                showToast("旧设备还未拆除成功，无法进行新装");
                                return;
                            }
                            Intent intent = new Intent(mContext, JiaKeKDHJInstallNewDeviceActivity.class);
                            intent.putExtra("DeviceInfos", (ArrayList<ItemBean>) infos);
                            intent.putExtra("OrderInfo", orderInfo);
                            startActivityForResult(intent, REQUEST_INSTALL_DEVICE);
                        }
                    });
                }

                // The header's divider shows when collapsed, or when expanded with no children.
                // With children, the last child row shows its own divider instead, so exactly one
                // line closes the group.
                if (isExpanded) {
                    int length = getChildrenCount(groupPosition);
                    if (length == 0) {
                        groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.divide_view.setVisibility(View.GONE);
                    }
                } else {
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                }
            } else {
                // Normal headers switch both the expand text and the arrow icon with the expansion
                // state.
                if (isExpanded) {
                    groupViewHolder.tvExpand.setText(context.getString(R.string.hand_in));
                    groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                    int length = getChildrenCount(groupPosition);
                    if (length == 0) {
                        groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.divide_view.setVisibility(View.GONE);
                    }
                } else {
                    groupViewHolder.tvExpand.setText(context.getString(R.string.hand_out));
                    groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                }
            }

            groupViewHolder.tvGroupTitle.setText(groupBean.getTitle());

            //根据code更改展开折叠左边的icon
            String code = groupBean.getCode();

            // The icon is chosen by group code; oldTerminaDevList and any unknown code fall back
            // to the default icon.
            if ("orderList".equals(code)) {//工单信息
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_info));
            } else if ("siteList".equals(code)) {//站点信息
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_ting));
            } else if ("resList".equals(code)) {//资源信息
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_resource));
            } else if ("proList".equals(code)) {//产品信息
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_product));
            } else if ("terminaDevList".equals(code)) {//终端设备清单
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.project_data));
            }
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            int groupType = getGroupType(groupPosition);
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = getGroupViewByType(groupType, parent);
                groupViewHolder = new GroupViewHolder();
                convertView.setTag(groupViewHolder);
                handleGroupViewAndHolder(groupType, convertView, groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            handleGroupData(groupType, groupViewHolder, groupPosition, isExpanded);
            return convertView;
        }

        public class GroupViewHolder {

            TextView tvGroupTitle;
            TextView tvTips;
            TextView tvExpand;
            ImageView ivFlag;
            ImageView ivExpand;
            Button btnInsert;
            View divide_view;

        }

        /**
         * Child rows all share one layout. Only the last row in a group shows the divider, and
         * this pairs with the header divider rule above.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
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

            if (isLastChild) {
                childViewHolder.divide_view.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divide_view.setVisibility(View.GONE);
            }
            ItemBean itemBean = (ItemBean) getChild(groupPosition, childPosition);
            childViewHolder.tv_name.setText(itemBean.getKn());
            childViewHolder.tv_value.setText(itemBean.getKv());

            //根据不同的字符段设置不同的value颜色提醒
            String key = itemBean.getK();
            // Values for the keys "isBG" and "CUST_TYPE" are shown in light red. The else branch
            // sets the normal color explicitly, so a recycled red row does not keep its red text.
            if ("isBG".equals(key) || "CUST_TYPE".equals(key)) {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            } else {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.appRightTextColor));
            }
            return convertView;
        }

        /**
         * Ids are positions and the adapter is replaced on every reload, so they are not stable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }
    }
}

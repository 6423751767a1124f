/*
 * Shows the detail of a JiaKe home-network work order and the actions available on it. onCreate
 * reads a serialized JKOrderInfo from the intent, and initData sends a detail query through
 * JiaKeWorkOrderInf. The shared listener turns the reply into three things: grouped key/value rows
 * for the expandable list, a sorted horizontal button bar, and a tools popup. The same orderInfo
 * object is updated in place with switches from the reply and handed to the button and tools
 * adapters. The appointment button opens JiaKeAppointConfirmActivity for a result, and
 * onActivityResult then either finishes this screen with order success or reloads the detail.
 * resetAXBInfo asks the server for a dial number, opens the dialer and starts a call-state
 * listener.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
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
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 家客新组网工单详情
 */

public class JiaKeNetWorkOrderDetailActivity extends BaseActivity {
    private static final String TAG = "JiaKeNetWorkOrderDetailActivity";
    /**
     * Static, so every instance of this activity shares it. It is read only in onActivityResult:
     * when it is true on a RESULT_OK result, the appointment button is re-shown and the flag is
     * set back to false.
     */
    public static boolean isAppoint = false;
    @BindView(R.id.title_text)
    TextView             titleTextView;
    @BindView(R.id.right_text)
    Button               rightTextView;
    @BindView(R.id.tvTools)
    TextView             tvTools;//工具
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.expListView)
    ExpandableListView expListView;
    /**
     * Built by the detail callback and null until the first successful reply. The appointment
     * click checks it for null before reading group 0.
     */
    private MyExpandableListViewAdapter expAdapter;
    private LocationHelper locationHelper;
    /**
     * Time of the last accepted appointment-button tap. Together with FAST_CLICK_DELAY_TIME, it
     * drops repeat taps that come within 1000 ms.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击的判定时间
    private static final int REQUEST_CODE_SCAN = 1;

    /**
     * Kept so that resetAXBInfo can stop any earlier listener before starting a new one.
     */
    private CallingStateListener mCallingStateListener;
    /**
     * Deserialized from the "OrderInfo" extra in onCreate. Reply switches are written into this
     * same object, which the button and tools adapters hold and which is forwarded to the confirm
     * screen.
     */
    private JKOrderInfo         orderInfo;  //订单或者工单信息
    private JiaKeWorkOrderInf   workOrderInf;
    /**
     * Handles the detail query reply. Work is done only when resultCode equals OPT_SUCCESS. Any
     * exception while parsing is caught and printed, and whatever is already on screen stays as it
     * was; examples are a missing key or an empty dataList, where get(0) throws.
     */
    private BaseActivity.callBackListener listener = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject jsonObject) {
            try {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    JsonArray titleArray = resultData.get("titleList").getAsJsonArray();
                    JsonArray dataList = resultData.get("dataList").getAsJsonArray();
                    // Only the first dataList element is read. It holds one row array per group
                    // code, plus the optional buttonList and toolKitList arrays.
                    JsonObject dataObject = dataList.get(0).getAsJsonObject();

                    // Each optional flag is copied into orderInfo only when its key is present, so
                    // an absent key keeps the value orderInfo already had.
                    if (resultData.get("isNeedPay") != null) {
                        orderInfo.setIsNeedPay(resultData.get("isNeedPay").getAsString());
                    }

                    if (resultData.get("isNeedName") != null) {
                        orderInfo.setIsNeedName(resultData.get("isNeedName").getAsString());
                    }

                    if (resultData.get("speedCheckSwitch") != null) {
                        orderInfo.setSpeedCheckSwitch(resultData.get("speedCheckSwitch").getAsString());
                    }

                    if (resultData.get("funcModuleIsOpen") != null) {

                        JsonObject funcModuleIsOpen = resultData.getAsJsonObject("funcModuleIsOpen");
                        if (funcModuleIsOpen == null) {
                            return;
                        }

                        if (funcModuleIsOpen.get("homeNetworkCheckSwitch") != null) {
                            orderInfo.setHomeNetworkCheckSwitch(funcModuleIsOpen.get("homeNetworkCheckSwitch").getAsString());
                        }

                    }

                    Gson gson = new Gson();

                    // Groups come from titleList, and each group's code is looked up in
                    // dataObject; only rows whose display is "1" are kept. A group with no
                    // matching key still gets an empty list, so childBeans stays index-aligned
                    // with groupBeans. For example, titles [orderList, resList] with data only
                    // under orderList give childBeans [visible orderList rows, []].
                    if (titleArray.size() > 0 && null != dataObject) {
                        List<GroupBean> groupBeans = gson.fromJson(titleArray.toString(), new TypeToken<List<GroupBean>>() {
                        }.getType());
                        List<List> childBeans = new ArrayList<>();
                        for (int i = 0; i < groupBeans.size(); i++) {
                            String key = groupBeans.get(i).getCode();
                            if (dataObject.has(key)) {
                                List<ItemBean> itemListsObject = gson.fromJson(dataObject.get(key).getAsJsonArray().toString(), new TypeToken<List<ItemBean>>() {
                                }.getType());
                                List<ItemBean> itemList = new ArrayList<>();
                                for (ItemBean itemBean : itemListsObject) {
                                    if ("1".equals(itemBean.getDisplay())) {
                                        itemList.add(itemBean);
                                    }
                                }
                                childBeans.add(itemList);
                            } else {
                                childBeans.add(new ArrayList());
                            }
                        }
                        // Each successful reply builds a new adapter and sets it, so a reload
                        // after onActivityResult rebuilds the list from the fresh data.
                        expAdapter = new MyExpandableListViewAdapter(JiaKeNetWorkOrderDetailActivity.this, groupBeans, childBeans);
                        expListView.setAdapter(expAdapter);
                    }

                    if (null != dataObject) {
                        if (dataObject.has("buttonList")) {
                            List<JKButtonInfo> data = gson.fromJson(dataObject.get("buttonList")
                                    .getAsJsonArray()
                                    .toString(), new TypeToken<List<JKButtonInfo>>() {
                            }.getType());

                            // Sorting relies on JKButtonInfo's natural ordering, so the horizontal
                            // bar shows the buttons in that order, not in reply order.
                            Collections.sort(data);

                            BottomViewAdapter adapter = new BottomViewAdapter(JiaKeNetWorkOrderDetailActivity.this, data, orderInfo, workOrderInf);
                            bottomRecyclerView.setAdapter(adapter);
                        }

                        // A non-empty tool kit builds the popup, and an empty array hides the
                        // tools label. When the key is absent, neither happens and tvTools keeps
                        // its current visibility.
                        if (dataObject.has("toolKitList")) {
                            JsonArray toolKitList = dataObject.get("toolKitList").getAsJsonArray();
                            if (toolKitList.size() > 0) {
                                List<ToolKitListBean> toolsData = gson.fromJson(toolKitList.toString(), new TypeToken<List<ToolKitListBean>>() {
                                }.getType());
                                initToolPopWindowTwo(toolsData);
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
     * Created by the popup builders. While it is null, tapping the tools label does nothing.
     */
    private PopupWindow    toolsPopWindow;
    ToolsViewNewAdapter toolsViewNewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ke_network_detail);
        ButterKnife.bind(this);

        // The launching intent must carry extras with a serializable JKOrderInfo under
        // "OrderInfo". initView reads it straight away, so without it the screen fails here.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(JiaKeNetWorkOrderDetailActivity.this);
        // The order matters: orderInfo and workOrderInf must exist before initView reads the
        // appointment state and before initData sends the query.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the preference in onResume means a value changed elsewhere shows up when the
        // user returns to this screen. Any value other than "ZW_OLD", including the empty default,
        // selects the new-networking title.
        String type = PrefUtils.getString("ZW_TYPE", "", JiaKeNetWorkOrderDetailActivity.this);
        if (type.equals("ZW_OLD")) {
            titleTextView.setText("组网工单详情");
        } else {
            titleTextView.setText("新组网工单详情");
        }
    }

    private void initView() {
        // The appointment button is shown only for orders flagged as appointable. onActivityResult
        // can later turn it on through isAppoint.
        if (this.orderInfo.isAppoint()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(JiaKeNetWorkOrderDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(layoutManager);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce example: a tap 500 ms after the last accepted one returns early, while
                // a tap 1200 ms after it proceeds and resets lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(JiaKeNetWorkOrderDetailActivity.this, JiaKeAppointConfirmActivity.class);
                // Group 0's visible rows go out as "BaseInfos" only after the detail has loaded.
                // The cast holds because the callback builds every child list with new ArrayList.
                if (expAdapter != null && expAdapter.getChilds().size() > 0) {
                    intent.putExtra("BaseInfos", (ArrayList<ItemBean>) expAdapter.getChildDatas(0));
                }
                intent.putExtra("OrderInfo", orderInfo);
                intent.putExtra("isFromPage", "JiaKeNetWorkOrderDetailActivity");
                // Request code 5001. onActivityResult branches only on the result code, not on
                // this request code.
                JiaKeNetWorkOrderDetailActivity.this.startActivityForResult(intent, 5001);
            }
        });

    }


    /**
     * Builds the tools popup around an expandable list of tool kits, but does not show it; the
     * tools label click shows it. For null or empty data it returns early, leaving toolsPopWindow
     * as it was.
     */
    private void initToolPopWindowTwo(List<ToolKitListBean> data) {

        if (data == null || data.isEmpty()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            View contentView = inflater.inflate(R.layout.jiake_detail_tool_popwindow_two, null);

            final ExpandableListView toolsListView = (ExpandableListView) contentView.findViewById(R.id.toolsExListView);

            toolsViewNewAdapter = new ToolsViewNewAdapter(JiaKeNetWorkOrderDetailActivity.this, data, orderInfo, workOrderInf);
            // Expansion is toggled by hand with animation. Returning true consumes the click so
            // the list's default toggle does not run as well.
            toolsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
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
            toolsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    JKButtonInfo child = (JKButtonInfo) toolsViewNewAdapter.getChild(groupPosition, childPosition);
                    return true;
                }
            });
            // Only the "lablePrint" code closes the popup here; every other tool code leaves it
            // open.
            toolsViewNewAdapter.setCallBack(new ToolsViewNewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String btnCode) {
                    if("lablePrint".equals(btnCode)){  //标签打印
                        if (toolsPopWindow != null && toolsPopWindow.isShowing()) {
                            toolsPopWindow.dismiss();
                        }
                    }
                }
            });
            toolsListView.setAdapter(toolsViewNewAdapter);

            // Focusable, together with the transparent background and outside touch, lets a tap
            // outside close the popup and lets the content view receive key events such as back.
            toolsPopWindow = new PopupWindow(contentView);
            toolsPopWindow.setFocusable(true);
            // The content is measured with no constraints, while the popup itself uses
            // WRAP_CONTENT for both width and height.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            toolsPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            toolsPopWindow.setOutsideTouchable(true);
            //设置PopupWindow的弹出和消失效果  animation
            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            // The back key dismisses the popup and clears the field. After that, the tools label
            // shows nothing until a later reply with tools builds a new popup.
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

    /**
     * A flat variant of the tools popup that lists JKButtonInfo items in a RecyclerView. Unlike
     * the two-level version, any tool callback dismisses it. It assigns the same toolsPopWindow
     * field.
     */
    private void initToolPopWindow(List<JKButtonInfo> data) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            View contentView = inflater.inflate(R.layout.jiake_detail_tool_popwindow, null);

            LinearLayoutManager layoutManager = new LinearLayoutManager(JiaKeNetWorkOrderDetailActivity.this);
            RecyclerView toolsRecyclerView = (RecyclerView) contentView.findViewById(R.id.toolsRecyclerView);
            toolsRecyclerView.setLayoutManager(layoutManager);

            ToolsViewAdapter adapter = new ToolsViewAdapter(JiaKeNetWorkOrderDetailActivity.this, data, orderInfo, workOrderInf);
            adapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String btnCode) {
                    if (toolsPopWindow != null && toolsPopWindow.isShowing()) {
                        toolsPopWindow.dismiss();
                    }
                }
            });
            toolsRecyclerView.setAdapter(adapter);

            toolsPopWindow = new PopupWindow(contentView);
            toolsPopWindow.setFocusable(true);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            toolsPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            toolsPopWindow.setOutsideTouchable(true);
            //设置PopupWindow的弹出和消失效果  animation
            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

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

    /**
     * Wires the detail list and the tools label. These are view listeners only; the data arrives
     * later through the detail callback.
     */
    private void initEvent() {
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
        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != toolsPopWindow) {

                    // The vertical offset is the navigation bar height plus 40 dp in pixels,
                    // measured up from the bottom-right anchor. For example, a 96 px bar at
                    // density 3 gives 96 + 120 = 216 px.
                    int yoff = BaseActivity.getNavHeight(JiaKeNetWorkOrderDetailActivity.this)
                            + BaseActivity.dp2px(JiaKeNetWorkOrderDetailActivity.this, 40);
                    toolsPopWindow.showAtLocation(tvTools, Gravity.BOTTOM | Gravity.RIGHT, 0, yoff);
                }
            }
        });
    }

    /**
     * Builds the detail query from the session's staff id and the order and work-order ids, with
     * productType fixed to "homeNetwork". The reply is handled asynchronously by listener. It is
     * called from onCreate and again after a RESULT_OK result.
     */
    private void initData() {
        Map map = new HashMap();
        map.put("staffId", "" + SessionManager.getInstance().getStaffId());
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("productType", "homeNetwork");
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-wfm/queryInfoService/queryForDetailList", map, listener);
    }

    /**
     * Sends the accept request with the staff contact and organization details taken from the
     * session. A success reply sets OPT_ORDER_SUCCESS and finishes the screen, and the resultMsg
     * toast is shown either way. If reading the session throws, the exception is caught and no
     * request is sent.
     */
    private void acceptOrder() {
        Map map = new HashMap();
        try {
            map.put("contactPhone", "" + SessionManager.getInstance().getStaffInfo().getMobile());
            map.put("staffId", "" + SessionManager.getInstance().getStaffInfo().getStaffId());
            map.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());
            map.put("partyOrgId", "" + SessionManager.getInstance().getCurrentJob().getOrgId());
            map.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());
            workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/order/accept", map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        // 正常完成
                        JiaKeNetWorkOrderDetailActivity.this.finish();
                    }
                    showToast("受理" + jsonObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起呼叫动作
     */
    public void resetAXBInfo() {
        // Public entry for starting a call: it requests a dial number for this work order and
        // dials it from the callback.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "resetAXBInfo");
            // 组网工单发起分机号服务
            workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-wfm/queryInfoService/resetAXBInfo", params,
                    new callBackListener() {

                        @Override
                        public void updateData(JsonObject jsonObject) {
                            // axbPhone stays empty if parsing throws. The empty check below then
                            // shows a toast instead of opening the dialer.
                            String axbPhone = "";
                            try {
                                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                                    axbPhone = resultData.get("axbPhone").getAsString();
                                } else {
                                    showToast(jsonObject.get("resultMsg").getAsString());
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtils.isEmpty(axbPhone)) {
                                ToastUtils.showShort("客服号码为空");
                                return;
                            }
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + axbPhone);
                            intent.setData(data);
                            mContext.startActivity(intent);

                            // 通话状态监听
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
     * A child's OPT_ORDER_SUCCESS is passed up to this screen's caller and this screen finishes.
     * RESULT_OK reloads the detail, and any other result code, cancel included, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            JiaKeNetWorkOrderDetailActivity.this.finish();
        } else if (resultCode == Activity.RESULT_OK) {
            if (isAppoint) {
                orderInfo.setAppoint(true);
                if (orderInfo.isAppoint()) {
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText("预约确认");
                } else {
                    rightTextView.setVisibility(View.GONE);
                }
                // The static flag is cleared so that a later OK result does not re-apply the
                // appointment state.
                isAppoint = false;
            }
            initData();
        }
    }

    /**
     * Groups and child lists are parallel by index, so getChildrenCount and getChild depend on
     * childList having one entry per group. The detail callback keeps that true by adding an empty
     * list for each group without data.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private List<GroupBean> groupList;
        private List<List>      childList;
        private Context         context;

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
         * Returns the raw child list typed as ItemBean rows; callers get the same list object the
         * adapter displays.
         */
        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }

        public List<List> getChilds() {
            return childList;
        }

        /**
         * Ids are plain positions and hasStableIds reports false, so ids are not kept across data
         * changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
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

        /**
         * Uses the holder pattern: a recycled view's holder comes from its tag, and every field is
         * reset on each call so state from another group cannot carry over.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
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

            // The divider under a group header shows when the group is collapsed, or when it is
            // expanded but has no rows. With rows, the last child draws the divider instead.
            if (isExpanded) {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_in));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                if (getChildrenCount(groupPosition) == 0) {
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.divide_view.setVisibility(View.GONE);
                }

            } else {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_out));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));
                groupViewHolder.divide_view.setVisibility(View.VISIBLE);

            }
            GroupBean group = (GroupBean) getGroup(groupPosition);
            groupViewHolder.tvGroupTitle.setText(group.getTitle());
            // The icon is chosen by group code, and any code not listed falls back to the generic
            // project icon.
            String code = group.getCode();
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
            // Only the last child shows its divider, closing off the group's block of rows.
            if (isLastChild) {
                childViewHolder.divide_view.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divide_view.setVisibility(View.GONE);
            }

            ItemBean child = (ItemBean) getChild(groupPosition, childPosition);
            childViewHolder.tv_name.setText(child.getKn());
            childViewHolder.tv_value.setText(child.getKv());
            // Values for keys "isBG" and "CUST_TYPE" are drawn in red. Every other key is set back
            // to the normal color, because recycled views may still carry red from an earlier row.
            String key = child.getK();
            if ("isBG".equals(key) || "CUST_TYPE".equals(key)) {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            } else {
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.appRightTextColor));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child taps reach the list's child click listener set in
            // initEvent.
            return true;
        }

        /**
         * Caches the header's views so recycled group rows skip findViewById.
         */
        public class GroupViewHolder {
            TextView  tvGroupTitle;    //标题
            TextView  tvExpand;        //展开 or 收起
            ImageView ivExpand;        //展开 or 收起箭头
            ImageView ivFlag;           //标志位
            View      divide_view;     //分割线
        }

        /**
         * Caches a detail row's name, value and divider views for reuse.
         */
        public class ChildViewHolder {
            TextView tv_name;        //列表键
            TextView tv_value;       //列表值
            View     divide_view;     //分割线
        }
    }
}

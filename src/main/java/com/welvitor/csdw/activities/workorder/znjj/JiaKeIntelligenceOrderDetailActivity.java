/*
 * Shows the details of one order that arrives in the launching Intent. onCreate binds the views,
 * attaches listeners and then sends a detail query. The query's JSON reply fills an expandable
 * list of grouped fields, a horizontal row of bottom buttons and, when tool kits are present, a
 * grouped tools popup. The same order object goes to the button and tool adapters, and the reply
 * overwrites some of its flags before those adapters are built. If a screen started from here
 * returns the order-success code, that code is passed back to the caller and this screen closes.
 */
package com.welvitor.csdw.activities.workorder.znjj;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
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
import com.welvitor.csdw.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeIntelligenceOrderDetailActivity extends BaseActivity {

    @BindView(R.id.expListView)
    ExpandableListView expListView;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.tvTools)
    TextView tvTools;

    @BindView(R.id.rightTextView)
    Button rightTextView;

    /**
     * Kept as a field so the child-click listener in initToolPopWindowTwo can read children from
     * the adapter created in that same method.
     */
    ToolsViewNewAdapter toolsViewNewAdapter;

    /**
     * Stays null until a reply with a non-empty toolKitList arrives. Each init method replaces it
     * with a new window.
     */
    private PopupWindow toolsPopWindow; //工具包弹窗

    private static final String TAG = "JiaKeIntelligenceOrderDetailActivity";
    /**
     * Assigned only when the reply has at least one group title, so child clicks can reach it only
     * after such a reply.
     */
    private MyExpandableListViewAdapter expAdapter;

    /**
     * Filled from the "OrderInfo" extra. The reply may overwrite its isNeedPay, isNeedName and
     * speedCheckSwitch flags, and the same instance is shared with every adapter built here.
     */
    private JKOrderInfo orderInfo;

    private JiaKeWorkOrderInf workOrderInf;

    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ke_network_detail);

        ButterKnife.bind(this);

        // The launching Intent must carry extras that hold a serializable JKOrderInfo under
        // "OrderInfo". With no extras this call throws, and a missing order makes initData throw
        // when it reads the ids.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");

        // Must exist before initData sends the request and before the reply builds the adapters
        // that receive it.
        workOrderInf = new JiaKeWorkOrderInf(this);
        // Order matters: the layout manager and listeners are in place before the request, whose
        // reply then sets the adapters.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        // Closes a showing popup before the activity is destroyed, so its window is not left
        // attached to a finished activity.
        if (toolsPopWindow != null && toolsPopWindow.isShowing())
            toolsPopWindow.dismiss();
        super.onDestroy();
        if(locationHelper != null)
            locationHelper.stopLocation();
    }

    private void initView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays out the bottom buttons in a single scrolling row.
        mLinearLayoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * 初始化分组形式的工具包弹窗
     */
    private void initToolPopWindowTwo(List<ToolKitListBean> data) {
        // With no tool kits nothing is built, and toolsPopWindow keeps its earlier value. On the
        // first reply that value is null, so tapping the tools text does nothing.
        if (data == null || data.isEmpty())
            return;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View view = mLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow_two, null);
            ExpandableListView toolsExListView = (ExpandableListView) view.findViewById(R.id.toolsExListView);
            toolsViewNewAdapter = new ToolsViewNewAdapter(JiaKeIntelligenceOrderDetailActivity.this,
                    data, orderInfo, workOrderInf);
            // Toggles the group by hand and returns true so the list's default toggle does not
            // also run. Expanding passes true to animate.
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
            // Returning true consumes child taps inside the popup list.
            toolsExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    JKButtonInfo info = (JKButtonInfo) toolsViewNewAdapter.getChild(groupPosition, childPosition);
                    return true;
                }
            });
            toolsViewNewAdapter.setCallBack(new ToolsViewNewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String operateCode) {
                    // Only the "lablePrint" operation closes the popup. Any other operation code
                    // leaves it open.
                    if ("lablePrint".equals(operateCode) && toolsPopWindow != null && toolsPopWindow.isShowing()) {
                        toolsPopWindow.dismiss();
                    }
                }
            });
            toolsExListView.setAdapter(toolsViewNewAdapter);

            // Focusable, so the popup's content receives key events and the back-key listener
            // below can run.
            toolsPopWindow = new PopupWindow(view);
            toolsPopWindow.setFocusable(true);
            view.measure(0,0);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            toolsPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            toolsPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null (transparent) background together with setOutsideTouchable lets a tap
            // outside the popup dismiss it.
            toolsPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            toolsPopWindow.setOutsideTouchable(true);
            toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
            toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // The back key closes the popup. The field keeps it, so the tools button can show it
            // again.
            view.setOnKeyListener(new android.view.View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // A back key event, down or up, dismisses the popup and is consumed. Other
                    // keys return false and pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toolsPopWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    /**
     * 初始化工具包弹窗
     */
    private void initToolPopWindow(List<JKButtonInfo> data) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            View view = mLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow, null);

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);

            RecyclerView toolsRecyclerView = (RecyclerView) view.findViewById(R.id.toolsRecyclerView);
            toolsRecyclerView.setLayoutManager(mLinearLayoutManager);

            ToolsViewAdapter adapter = new ToolsViewAdapter(JiaKeIntelligenceOrderDetailActivity.this, data, orderInfo, workOrderInf);
            toolsRecyclerView.setAdapter(adapter);
            adapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
                @Override
                public void callBack(String operateCode) {

                    // Unlike the grouped variant, any operation code from this adapter closes the
                    // popup.
                    if (toolsPopWindow != null && toolsPopWindow.isShowing()) {
                        toolsPopWindow.dismiss();
                    }
                }
            });

            toolsPopWindow = new PopupWindow(view);
            toolsPopWindow.setFocusable(true);
            view.measure(0,0);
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
            // Handles the back key the same way as the grouped popup.
            view.setOnKeyListener(new android.view.View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toolsPopWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void initEvent() {
        // Same manual toggle as the tools list: returning true stops the default expand or
        // collapse from running a second time.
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
        // Child rows in the detail list consume taps and start no action.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ItemBean info = (ItemBean) expAdapter.getChild(groupPosition, childPosition);
                return true;
            }
        });

        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after a reply with a non-empty toolKitList, so earlier
                // taps are ignored.
                if (toolsPopWindow != null) {
                    // The y offset is the sum of the two values, measured up from the bottom edge
                    // because of Gravity.BOTTOM, while x 0 keeps the popup flush right. For
                    // example, 144 plus 120 gives 264 pixels above the bottom.
                    int navHight = getNavHeight(JiaKeIntelligenceOrderDetailActivity.this);
                    int bottomBarHight = dp2px(JiaKeIntelligenceOrderDetailActivity.this, 40);
                    int anchorHight = navHight + bottomBarHight;
                    toolsPopWindow.showAtLocation(tvTools, Gravity.BOTTOM | Gravity.RIGHT, 0, anchorHight);

                }
            }
        });
    }

    private void initData() {
        // A raw map of request fields. The staff id is turned into text by concatenation, so 42 is
        // sent as "42", and productType is always "SmartHome".
        Map map = new HashMap<>();
        map.put("staffId", "" + SessionManager.getInstance().getStaffId());
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("productType", "SmartHome");
        // The reply is handled asynchronously by listener below, which builds every list on this
        // screen.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForDetailList", map,
                listener);
    }

    /**
     * Initialized with the instance, before onCreate, so it is ready when initData passes it.
     */
    private BaseActivity.callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject jsonObject) {
            // A missing key, a wrong JSON type or an empty dataList throws here. The catch only
            // prints it, and the screen keeps whatever was set before the failing step.
            try {
                // Any result code other than success is ignored, leaving the screen empty.
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    JsonObject dataJsonObj = jsonObject.get("resultData").getAsJsonObject();
                    JsonArray groupTitleJsonArr = dataJsonObj.get("titleList").getAsJsonArray();
                    JsonArray groupChiledDataJsonArr = dataJsonObj.get("dataList").getAsJsonArray();
                    // Only the first dataList entry is read. It holds the field lists keyed by
                    // group code plus buttonList and toolKitList.
                    JsonObject groupChiledJsonObject = groupChiledDataJsonArr.get(0).getAsJsonObject();

                    // Each flag is copied only when present, so absent keys keep the values from
                    // the launch extra. This runs before the adapters that share orderInfo are
                    // built.
                    if (dataJsonObj.get("isNeedPay") != null) {
                        orderInfo.setIsNeedPay(dataJsonObj.get("isNeedPay").getAsString());
                    }
                    if (dataJsonObj.get("isNeedName") != null) {
                        orderInfo.setIsNeedName(dataJsonObj.get("isNeedName").getAsString());
                    }
                    if (dataJsonObj.get("speedCheckSwitch") != null) {
                        orderInfo.setSpeedCheckSwitch(dataJsonObj.get("speedCheckSwitch").getAsString());
                    }

                    Gson gson = new Gson();

                    //加载可展开的详情列表
                    if (groupTitleJsonArr.size() > 0 && groupChiledJsonObject != null) {

                        // One list per group, in group order, so childsList.get(i) always belongs
                        // to groupList.get(i).
                        List<List> childsList = new ArrayList<List>();
                        //groupList
                        List<GroupBean> groupList = gson.fromJson(groupTitleJsonArr.toString(), new TypeToken<List<GroupBean>>() {}.getType());
                        //childList
                        for (int i = 0; i < groupList.size(); i++) {
                            String mapKey = groupList.get(i).getCode();
                            // A group whose code has no entry still gets an empty list, so the
                            // indexes stay aligned.
                            if (groupChiledJsonObject.has(mapKey)) {
                                List<ItemBean> itemBeanList = gson.fromJson(groupChiledJsonObject.get(mapKey).getAsJsonArray().toString(), new TypeToken<List<ItemBean>>() {}.getType());
                                List<ItemBean> itemBeanList2 = new ArrayList<ItemBean>();
                                for (ItemBean itemBean : itemBeanList) {
                                    // Keeps only items whose display value is "1". Items marked
                                    // "1", "0", "1" give two visible rows.
                                    if ("1".equals(itemBean.getDisplay())) {
                                        itemBeanList2.add(itemBean);
                                    }
                                }
                                childsList.add(itemBeanList2);
                            } else {
                                childsList.add(new ArrayList<ItemBean>());
                            }
                        }

                        // Each successful reply replaces the adapter instead of updating it.
                        expAdapter = new MyExpandableListViewAdapter(JiaKeIntelligenceOrderDetailActivity.this, groupList, childsList);
                        expListView.setAdapter(expAdapter);
                    }

                    //加载底部按钮
                    if (groupChiledJsonObject != null) {
                        // Without buttonList the bottom row stays empty.
                        if (groupChiledJsonObject.has("buttonList")) {
                            List<JKButtonInfo> buttonList = gson.fromJson(groupChiledJsonObject.get("buttonList").getAsJsonArray().toString(), new TypeToken<List<JKButtonInfo>>() {}.getType());
                            // Sorted by JKButtonInfo's own compareTo before the adapter sees the
                            // list, so the buttons appear in that order.
                            Collections.sort(buttonList);
                            BottomViewAdapter mBottomViewAdapter = new BottomViewAdapter(JiaKeIntelligenceOrderDetailActivity.this, buttonList, orderInfo, workOrderInf);
                            bottomRecyclerView.setAdapter(mBottomViewAdapter);
                        }
                        //加载工具包
                        if (groupChiledJsonObject.has("toolKitList")) {
                            JsonArray toolKitListJsonArr = groupChiledJsonObject.get("toolKitList").getAsJsonArray();
                            // An empty toolKitList hides the tools text. An absent key leaves it
                            // visible, but with no popup to show.
                            if(toolKitListJsonArr.size() > 0) {
                                List<ToolKitListBean> toolKitListList = gson.fromJson(toolKitListJsonArr.toString(), new TypeToken<List<ToolKitListBean>>() {}.getType());
                                initToolPopWindowTwo(toolKitListList);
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
     * Displays the grouped fields from two parallel lists: the group at index i and the children
     * at childList.get(i).
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<GroupBean> groupList;
        /**
         * Raw list of lists, where each entry must hold ItemBean objects and share its index with
         * groupList.
         */
        private List<List> childList;

        public MyExpandableListViewAdapter(Context context, List<GroupBean> groupList,
                                           List<List> childList) {
            this.context = context;
            this.groupList = groupList;
            this.childList = childList;
        }

        // 获取组 个数
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        // 获取某组的孩子的个数
        @Override
        public int getChildrenCount(int groupPosition) {
            return childList.get(groupPosition).size();
        }

        // 获取某个组的对象
        @Override
        public Object getGroup(int groupPosition) {

            return groupList.get(groupPosition);
        }

        // 获取某组某个位置的孩子的对象
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        // 得到某组的数据，并强转成对应的数据类型
        public List<ItemBean> getChildDatas(int groupPosition) {
            // An unchecked conversion of the raw entry. It holds only if ItemBeans were stored, as
            // the reply handler does.
            return childList.get(groupPosition);
        }

        public List<List> getChilds() {

            return childList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which matches hasStableIds returning false.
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

        // 为组设置数据（数据和试图的适配器）
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The holder is kept in the view's tag so recycled group views skip the findViewById
            // calls.
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);//设置组名
                groupViewHolder.tvExpand = (TextView) convertView.findViewById(R.id.tvExpand);//设置扩展标题
                groupViewHolder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);//设置扩展图标
                groupViewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);//设置指示图标
                groupViewHolder.divide_view = (View) convertView.findViewById(R.id.divide_view);//分割线
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // 设置展开时图片
            if (isExpanded) {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_in));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                //当分组展开且没有子项时显示分隔线，否则隐藏
                if (getChildrenCount(groupPosition) == 0) {
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.divide_view.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_out));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));
                //当分组折叠，需要显示分隔线
                groupViewHolder.divide_view.setVisibility(View.VISIBLE);
            }

            GroupBean bean = (GroupBean) getGroup(groupPosition);
            groupViewHolder.tvGroupTitle.setText(bean.getTitle());

            //设置不同项的指示图标
            String groupCode = bean.getCode();
            // Picks an icon by group code. Any unknown code falls back to project_data.
            if ("orderList".equals(groupCode)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_info));
            } else if ("siteList".equals(groupCode)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_ting));
            } else if ("resList".equals(groupCode)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_resource));
            } else if ("proList".equals(groupCode)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_product));
            } else if ("terminaDevList".equals(groupCode)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.project_data));
            }

            return convertView;
        }

        // 为孩子设置数据（数据和试图的适配器）
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_exl_item_child, parent, false);
                childViewHolder = new ChildViewHolder();
                //子布局的内容
                childViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                childViewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                childViewHolder.divide_view = (View) convertView.findViewById(R.id.divide_view);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            //添加每组后面底部的分隔线
            if (isLastChild) {
                childViewHolder.divide_view.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divide_view.setVisibility(View.GONE);
            }

            ItemBean bean = (ItemBean) getChild(groupPosition, childPosition);
            // Shows the item's label (kn) and value (kv). Its key (k) only chooses the color.
            childViewHolder.tv_name.setText(bean.getKn());
            childViewHolder.tv_value.setText(bean.getKv());

            String key = bean.getK();
            if ("isBG".equals(key) || "CUST_TYPE".equals(key)) {//指定字段使用红色字体
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            } else {
                // The default color must be set again because rows are recycled. Without this, a
                // reused row would keep the red color.
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.appRightTextColor));
            }
            return convertView;
        }

        /**
         * 是否选中指定位置上的子元素。
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true makes the list deliver child taps to the OnChildClickListener set in
            // initEvent.
            return true;
        }


        /**
         * Caches the group row's views after the first inflate.
         */
        public class GroupViewHolder {
            TextView tvGroupTitle;  //组名
            TextView tvExpand;  //展开或者收缩
            ImageView ivExpand; //展开或收缩的小图标
            ImageView ivFlag;  //指示图标
            View divide_view;
        }

        // 孩子 试图的持有者
        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A started screen's order-success result is passed back to this screen's caller with the
        // same code, and this screen finishes.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
            finish();
        }
    }

}

/*
 * Shows emergency home-customer work orders in two tabs, awaiting appointment and awaiting
 * construction, each backed by a fragment managed by TabManagerUtil. onCreate stores a preference
 * value, registers a local refresh receiver, builds both tabs and requests the per-state counts
 * shown in the tab labels. Later refreshes come from the receiver and from onActivityResult; each
 * fetches the counts again and calls refreshList on one or both fragments. Tab ids are the
 * fragments' simple class names, used in addTab, in the string cases of the tab listener and
 * onActivityResult, and in lookups in the map from getTabs, so renaming a fragment class breaks
 * the switches. currentTabId records the visible tab so result handling can refresh the right
 * list.
 */
package com.welvitor.csdw.activities.workorder.jkyj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.jiakeyj.WaitAppointListYJFragment;
import com.welvitor.csdw.fragments.jiakeyj.WaitConstructListYJFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.TabManagerUtil;

import java.util.HashMap;

/**
 * 家客应急工单列表界面
 */
public class JKBusiYJWorkOrderActivity extends BaseActivity implements CDConstants {
    private static final String TAG = JKBusiYJWorkOrderActivity.class.getSimpleName();
    private TextView tab_text_tv_one;
    private TextView tab_text_tv_two;
    private View line_view_one;
    private View line_view_two;

    private String currentTabId;
    public TabManagerUtil mTabManager;
    private TabHost mTabHost;
    /**
     * Built with this activity at field initialisation, so each activity instance has its own
     * request helper.
     */
    private JiaKeWorkOrderInf workorderInf = new JiaKeWorkOrderInf(this);
    /**
     * Senders must broadcast this exact action through LocalBroadcastManager for RefreshReceiver
     * to react.
     */
    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.order.refresh";//刷新工单列表数据
    private RefreshReceiver refreshReceiver;
    public static String accNbr="";//产品号码
    public static String searchType="";//查询类型
    public static String searchValue="";//查询条件
    /**
     * 刷新工单列表的广播
     */
    public class RefreshReceiver extends BroadcastReceiver {

        /**
         * Refreshes the counts and both fragments, not only the visible one. Any exception thrown
         * along the way is caught and discarded, so a refresh that fails leaves the screen as it
         * was.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (BROADCAST_ORDER_REFRESH_ACTION.equals(intent.getAction())) {
                    //刷新工单数量的统计
                    getTabCounts();
                    //刷新item数据
                    HashMap<String, TabManagerUtil.TabInfo> tabs = mTabManager.getTabs();
                    ((WaitAppointListYJFragment)tabs.get(WaitAppointListYJFragment.class.getSimpleName()).getFragment()).refreshList();
                    ((WaitConstructListYJFragment)tabs.get(WaitConstructListYJFragment.class.getSimpleName()).getFragment()).refreshList();
                }
            }catch(Exception e){}
        }
    }

    /**
     * 注册消息广播，过滤消息类型
     */
    public void registerMessageReceiver() {
        // LocalBroadcastManager delivers only intents sent inside this app's process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ORDER_REFRESH_ACTION);
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // 关闭广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Pairs with the registration made in onCreate and runs before super.onDestroy.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        setContentView(R.layout.activity_jiake_yj_workorder_query);
        // Writes the value JK_YJ under the key JK_ORDER through PrefUtils before the tabs and
        // their fragments are created.
        PrefUtils.putString("JK_ORDER", "JK_YJ", JKBusiYJWorkOrderActivity.this);
        registerMessageReceiver();
        initView();
        // The labels start as (0) from initView and change only when the count response arrives.
        getTabCounts();
    }

    private void initView(){
        // A TabHost outside TabActivity must have setup() called before tabs are added;
        // R.id.real_tab_content is the container the fragments go into.
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabManager = new TabManagerUtil(this,mTabHost,R.id.real_tab_content);

        View root;
        // Each tab inflates its own indicator root, so the text and underline views are looked up
        // from that root and not from the activity.
        root = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(WaitAppointListYJFragment.class.getSimpleName()).setIndicator(root),
                WaitAppointListYJFragment.class);
        tab_text_tv_one = (TextView)root.findViewById(R.id.tab_name_tv);
        tab_text_tv_one.setText("待预约(0)");
        line_view_one = root.findViewById(R.id.line_view);
        // The first tab starts underlined and currentTabId is set to match, because the change
        // listener is not attached yet.
        line_view_one.setBackgroundResource(R.color.color_1e96f7);
        currentTabId = WaitAppointListYJFragment.class.getSimpleName();

        root = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(WaitConstructListYJFragment.class.getSimpleName()).setIndicator(root),
                WaitConstructListYJFragment.class);
        tab_text_tv_two = (TextView)root.findViewById(R.id.tab_name_tv);
        tab_text_tv_two.setText("待施工(0)");
        line_view_two = root.findViewById(R.id.line_view);

        // Attached last, once both underline views exist, since the listener touches both.
        tabHostLineChangeEvent();
    }
    /**
     *  tabHost 下划线状态改变事件
     */
    private void tabHostLineChangeEvent(){
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The manager switches fragments first; currentTabId is then updated for later use
                // by onActivityResult.
                mTabManager.onTabChanged(tabId);
                currentTabId = tabId;
                // These case strings must equal the fragments' getSimpleName values; any other id
                // falls to the default branch and underlines the first tab.
                switch (tabId) {
                    case "WaitAppointListYJFragment":   //待预约
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;
                    case "WaitConstructListYJFragment": //待施工
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_1e96f7);
                        break;
                    default:    //默认是待预约状态
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;
                }
            }
        });
    }
    /**
     * 获取各个Tab的统计数量
     */
    private void getTabCounts(){
        // The parameter map stays empty, so the count request carries no filters.
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            String jkUrl = "https://203.0.113.10:8901/isa-service-interface-yjtd/urgentBusinessService/sumForList";
            workorderInf.requestServer(jkUrl, hashMap, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    // A resultCode other than OPT_SUCCESS leaves both labels at their previous
                    // values.
                    int result = object.get("resultCode").getAsInt();
                    if (result == OptCode.OPT_SUCCESS) {
                        JsonObject jsonObject = object.get("resultData").getAsJsonObject();
                        JsonArray subOrderArr = jsonObject.getAsJsonArray("workOrderList");
                        if (subOrderArr != null && subOrderArr.size() > 0) {
                            // Each entry pairs a state with a sum: state 10Y with sum 3 sets the
                            // first label to 待预约(3), state 10N sets the second label, and other
                            // states are skipped.
                            for (int i = 0; i < subOrderArr.size(); i++) {
                                JsonObject jobj = subOrderArr.get(i).getAsJsonObject();
                                String sum = jobj.get("sum").getAsString();
                                String state = jobj.get("state").getAsString();
                                if ("10Y".equals(state)) {
                                    tab_text_tv_one.setText("待预约(" + sum + ")");
                                } else if ("10N".equals(state)) {
                                    tab_text_tv_two.setText("待施工(" + sum + ")");
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e) {
            // If sending the request throws, the trace is printed and the labels keep their
            // values.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String,TabManagerUtil.TabInfo> tabs = mTabManager.getTabs();
        // Request 5001 with RESULT_OK always refreshes the appointment list, whichever tab is
        // showing, and then the counts.
        if (requestCode ==5001 && resultCode ==Activity.RESULT_OK){
            WaitAppointListYJFragment waitAppointListFragment = (WaitAppointListYJFragment)
                    tabs.get(WaitAppointListYJFragment.class.getSimpleName()).getFragment();
            waitAppointListFragment.refreshList();
            getTabCounts();
        } else if (requestCode == 111 &&
                (OptCode.OPT_ORDER_SUCCESS == resultCode ||resultCode ==Activity.RESULT_OK)) {
            //更新Tab的统计数量
            getTabCounts();
            // For request 111, accepted with either OPT_ORDER_SUCCESS or RESULT_OK, only the
            // fragment named by currentTabId reloads; the other tab's list stays as it is, though
            // its count label is still refreshed.
            switch (currentTabId) {
                case "WaitAppointListYJFragment":
                    //刷新待预约界面数据
                    WaitAppointListYJFragment waitAppointListFragment = (WaitAppointListYJFragment)
                            tabs.get(WaitAppointListYJFragment.class.getSimpleName()).getFragment();
                    waitAppointListFragment.refreshList();
                    break;
                case "WaitConstructListYJFragment":
                    //刷新待施工界面数据
                    WaitConstructListYJFragment waitConstructListFragment = (WaitConstructListYJFragment)
                            tabs.get(WaitConstructListYJFragment.class.getSimpleName()).getFragment();
                    waitConstructListFragment.refreshList();
                    break;
            }
        }
    }

}

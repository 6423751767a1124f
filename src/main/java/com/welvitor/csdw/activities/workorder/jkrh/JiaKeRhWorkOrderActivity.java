/*
 * Hosts two tabs of work-order lists in a TabHost managed by TabManagerUtil: pending orders and
 * finished orders. Each tab is a fragment keyed by the simple name of its class. Switching tabs
 * recolours the underline of the selected tab and records currentTabId, which onActivityResult
 * uses to choose which list to refresh. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, refreshes both lists and requests per-state counts; the reply to that
 * request rewrites the first tab's title.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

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
import com.welvitor.csdw.fragments.jiakeRh.HadDoneListRhFragment;
import com.welvitor.csdw.fragments.jiakeRh.WaitConstructListRhFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.TabManagerUtil;

import java.util.HashMap;

public class JiaKeRhWorkOrderActivity extends BaseActivity implements CDConstants {

    private final static String TAG = JiaKeRhWorkOrderActivity.class.getSimpleName();

    /**
     * These are static, so their values are shared by every instance of this activity and outlive
     * it.
     */
    public static String accNbr = "";
    public static String searchType = "";
    public static String searchValue = "";

    public final static String BROADCAST_ORDER_REFRESH_ACTION
            = "com.welvitor.csdw.order.refresh";

    private TextView tab_text_tv_one;
    private TextView tab_text_tv_two;
    private View line_view_one;
    private View line_view_two;
    /**
     * 内容分页
     */
    private TabHost mTabHost;
    private String currentTabId;
    public TabManagerUtil mTabManager;
    /**
     * This is built when the activity object is constructed, before onCreate runs.
     */
    private JiaKeWorkOrderInf workorderInf = new JiaKeWorkOrderInf(this);
    private RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        setContentView(R.layout.activity_jiake_rh_workorder_query);
        // The receiver is registered before the tabs exist. A refresh broadcast handled before
        // initView finishes would fail inside onReceive's try block and only be logged.
        registerMessageReceiver();
        initView();
    }

    private void initView() {
        // 内容分页初始化
        mTabHost = ((TabHost) findViewById(android.R.id.tabhost));
        // setup must be called before tabs are added, because this TabHost is not owned by a
        // TabActivity.
        mTabHost.setup();
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);

        View tabContent = getLayoutInflater().inflate(
                R.layout.tab_weight_item, null);
        // The tab tag is the class's simple name. That string must match the literals in
        // currentTabId and in the switch statements, or the underline and refresh cases fall
        // through.
        mTabManager.addTab(mTabHost.newTabSpec(WaitConstructListRhFragment.class.getSimpleName()).setIndicator(tabContent),
                WaitConstructListRhFragment.class
        );
        tab_text_tv_one = (TextView) tabContent.findViewById(R.id.tab_name_tv);
        tab_text_tv_one.setText("待办工单");
        line_view_one = tabContent.findViewById(R.id.line_view);
        // The first tab starts out selected, so its underline is coloured from the beginning and
        // the second tab's underline is left as inflated.
        line_view_one.setBackgroundResource(R.color.color_1e96f7);
        currentTabId = "WaitConstructListRhFragment";

        View tabContent2 = getLayoutInflater().inflate(
                R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(HadDoneListRhFragment.class.getSimpleName()).setIndicator(tabContent2),
                HadDoneListRhFragment.class
        );
        tab_text_tv_two = (TextView) tabContent2.findViewById(R.id.tab_name_tv);
        tab_text_tv_two.setText("已完成工单");
        line_view_two = tabContent2.findViewById(R.id.line_view);

        tabHostLineChangeEvent();
    }

    private void tabHostLineChangeEvent() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The manager swaps in the tab's fragment first. Recording the id afterwards lets
                // later activity results refresh the list that is showing.
                mTabManager.onTabChanged(tabId);
                currentTabId = tabId;
                switch (tabId) {
                    case "WaitConstructListRhFragment":
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;
                    case "HadDoneListRhFragment":
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_1e96f7);
                        break;
                    // An unknown tag is drawn as if the first tab were selected.
                    default:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs are looked up by the same simple-name keys used when they were added.
        HashMap<String, TabManagerUtil.TabInfo> tabs = mTabManager.getTabs();
        // Request 5001 returning RESULT_OK always refreshes the pending list, whichever tab is
        // showing. Request 111 refreshes only the current tab's list, and it accepts either
        // OPT_ORDER_SUCCESS or RESULT_OK. Any other code or tag refreshes nothing.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            ((WaitConstructListRhFragment) tabs.get(WaitConstructListRhFragment.class.getSimpleName()).getFragment()).refreshList();
        } else if (requestCode == 111
                && (OptCode.OPT_ORDER_SUCCESS == resultCode || resultCode == RESULT_OK)) {
            switch (currentTabId) {
                case "WaitConstructListRhFragment":
                    ((WaitConstructListRhFragment) tabs.get(WaitConstructListRhFragment.class.getSimpleName()).getFragment()).refreshList();
                    break;
                case "HadDoneListRhFragment":
                    ((HadDoneListRhFragment) tabs.get(HadDoneListRhFragment.class.getSimpleName()).getFragment()).refreshList();
                    break;

            }
        }
    }

    /**
     * The receiver is kept in a field so that onDestroy can unregister the same instance.
     */
    public void registerMessageReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ORDER_REFRESH_ACTION);
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, so no refresh reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The filter only registers this action, but the check still guards onReceive
                // against any other intent.
                if (BROADCAST_ORDER_REFRESH_ACTION.equals(intent.getAction())) {
                    // The count request is started first. Both lists are then refreshed right
                    // away, without waiting for its reply.
                    getTabCounts();
                    HashMap<String, TabManagerUtil.TabInfo> tabs = mTabManager.getTabs();
                    ((WaitConstructListRhFragment) tabs.get(WaitConstructListRhFragment.class.getSimpleName()).getFragment()).refreshList();
                    ((HadDoneListRhFragment) tabs.get(HadDoneListRhFragment.class.getSimpleName()).getFragment()).refreshList();
                }
            } catch (Exception e) {
                // An exception thrown by the lookup, the cast or the refresh is logged, not
                // propagated to the broadcast manager.
                LogUtil.e(TAG, "order refresh failed: " + e);
            }
        }
    }

    private void getTabCounts(){
        // The count request carries no parameters.
        HashMap<String,Object> paramMap = new HashMap<>();
        try {
            workorderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/sumForList", paramMap, new callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    // The titles change only when resultCode equals OPT_SUCCESS. Any other code
                    // leaves them as they are.
                    int resultCode = json.get("resultCode").getAsInt();
                    if (OptCode.OPT_SUCCESS == resultCode) {
                        JsonObject resultData = json.get("resultData").getAsJsonObject();
                        JsonArray data = resultData.getAsJsonArray("workOrderList");
                        // A missing or empty workOrderList leaves both tab titles untouched.
                        if (data != null && data.size() > 0) {
                            JsonObject obj = null;
                            for (int i = 0; i < data.size(); i++) {
                                obj = data.get(i).getAsJsonObject();
                                String number = obj.get("sum").getAsString();
                                String state = obj.get("state").getAsString();
                                // Only states 10Y and 10N are shown, both on the first tab, whose
                                // list holds the 10N orders; the second tab lists the completed
                                // (10F) ones and keeps its title. Other states are ignored. For
                                // example, sum "3" with state 10N gives the first tab the title
                                // 待施工(3). The later of the entries wins.
                                if ("10Y".equals(state)) {
                                    tab_text_tv_one.setText("待预约" + "(" + number + ")");
                                } else if ("10N".equals(state)) {
                                    tab_text_tv_one.setText("待施工" + "(" + number + ")");
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If the request call itself throws, the stack trace is only printed, and the titles
            // keep their last text.
            e.printStackTrace();
        }
    }
}

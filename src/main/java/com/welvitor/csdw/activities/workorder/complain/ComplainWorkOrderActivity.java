/*
 * Shows complaint work orders in three tabs and keeps a count in each tab's label. All three tabs
 * use ComplainWaitAppointListFragment and differ only in the qryType argument. onCreate registers
 * a local refresh receiver, builds the tabs through TabManagerUtil, then asks the server for the
 * counts. The tab-change listener records currentTabId and moves the highlight line to the
 * selected tab. Results from child screens and the refresh broadcast both re-request the counts
 * and call refreshList on a tab's fragment, so mTabManager and currentTabId must exist before
 * either arrives.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.complain.ComplainWaitAppointListFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.TabManagerUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainWorkOrderActivity extends BaseActivity implements CDConstants {
    public TabManagerUtil mTabManager;
    /**
     * Other screens send this action through LocalBroadcastManager to make this screen reload its
     * counts and the list in the current tab.
     */
    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.order.complain";
    /**
     * Each tab id is also the qryType value handed to that tab's fragment. The same ids key the
     * tab listener's switch and the map returned by mTabManager.getTabs().
     */
    public static final String TAB_WAIT = "appiontment";
    public static final String TAB_CONS = "operation";
    public static final String TAB_IVR = "ivr";
    private TextView tab_text_tv_one, tab_text_tv_two, tab_text_tv_four;
    private View line_view_one, line_view_two, line_view_four;
    /**
     * Copied into every tab's arguments and into the count request, which leaves it out when it is
     * 0. initData runs before initView, so an override of initData can change it before the
     * bundles copy it.
     */
    protected int isAuto = 0;//是否自动派发

    private JiaKeWorkOrderInf workorderInf = new JiaKeWorkOrderInf(this);
    private TabHost mTabHost;
    /**
     * Set to TAB_WAIT in initView and afterwards changed only by the tab-change listener. It picks
     * which fragment refreshes after a result or a broadcast.
     */
    private String currentTabId; // 标识当前Tab Id
    private RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_workorder_query);
        // initData must run before initView because getBundleWithTab reads isAuto. getTabCounts
        // must come last because its callback writes to the label views that initView creates.
        registerMessageReceiver();
        initData();
        initView();
        getTabCounts();
    }

    protected void initData() {

    }

    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost obtained with findViewById needs setup() before any tab is added.
        mTabHost.setup();
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);
        View indicatorOne = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        // All tabs use the same fragment class; only the bundle from getBundleWithTab tells them
        // apart.
        mTabManager.addTab(mTabHost.newTabSpec(TAB_WAIT).setIndicator(
                        indicatorOne),
                ComplainWaitAppointListFragment.class,
                getBundleWithTab(TAB_WAIT));
        tab_text_tv_one = ((TextView) indicatorOne.findViewById(R.id.tab_name_tv));
        // Labels show a zero count until getTabCounts gets a successful reply.
        tab_text_tv_one.setText("待预约(0)");
        line_view_one = indicatorOne.findViewById(R.id.line_view);
        // The listener is attached only at the end of initView, so the first tab's highlight and
        // currentTabId are set by hand here.
        line_view_one.setBackgroundResource(R.color.color_1e96f7);
        currentTabId = TAB_WAIT;

        View indicatorTwo = getLayoutInflater().inflate(
                R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_CONS).setIndicator(
                        indicatorTwo),
                ComplainWaitAppointListFragment.class,
                getBundleWithTab(TAB_CONS));
        tab_text_tv_two = ((TextView) indicatorTwo.findViewById(R.id.tab_name_tv));
        tab_text_tv_two.setText("待施工(0)");
        line_view_two = indicatorTwo.findViewById(R.id.line_view);

        View indicatorFour = getLayoutInflater().inflate(
                R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAB_IVR).setIndicator(
                        indicatorFour),
                ComplainWaitAppointListFragment.class,
                getBundleWithTab(TAB_IVR));
        tab_text_tv_four = ((TextView) indicatorFour.findViewById(R.id.tab_name_tv));
        tab_text_tv_four.setText("回访结果(0)");
        line_view_four = indicatorFour.findViewById(R.id.line_view);
        // The listener is attached after all three tabs are added.
        tabHostLineChangeEvent();
    }

    /**
     * Builds a tab fragment's arguments. For example, TAB_CONS with the default isAuto gives
     * qryType "operation" and isAuto 0.
     */
    private Bundle getBundleWithTab(String tabname) {
        Bundle args = new Bundle();
        args.putString("qryType", tabname);
        args.putInt("isAuto", isAuto);
        return args;
    }

    private void tabHostLineChangeEvent() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The change goes to mTabManager first, then the id is recorded and the lines are
                // repainted.
                mTabManager.onTabChanged(tabId);
                currentTabId = tabId;
                // Exactly one line gets the accent colour. An id matching no case falls back to
                // highlighting the first tab.
                switch (tabId) {
                    case TAB_WAIT:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        break;
                    case TAB_CONS:
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_1e96f7);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        break;
                    case TAB_IVR:
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.color_1e96f7);
                        break;
                    default:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        break;
                }
            }
        });
    }

    /**
     * 获取标签列表数量
     */
    private void getTabCounts() {
        // With isAuto at 0 the request carries an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        if (isAuto != 0) {
            params.put("isAuto", isAuto);
        }
        workorderInf
                .requestServer(
                        "https://203.0.113.10:8901/isa-service-interface-sa/ComplaintOrderHomeController/queryComplaintCounts.do",
                        params, new callBackListener() {
                            @Override
                            public void updateData(JsonObject jsonInfo) {
                                try {
                                    JSONObject result = new JSONObject(jsonInfo.toString());
                                    // Labels change only on a success resultCode; otherwise they
                                    // keep their last values. For example, a resultData with
                                    // appiontmentCount 3 yields "待预约(3)". A missing count key
                                    // reads as 0 through optInt.
                                    if (result.optInt("resultCode") == OptCode.OPT_SUCCESS.intValue()) {
                                        JSONObject resultData = result.optJSONObject("resultData");
                                        tab_text_tv_one.setText("待预约" + "(" + resultData.optInt("appiontmentCount") + ")");
                                        tab_text_tv_two.setText("待施工" + "(" + resultData.optInt("operationCount") + ")");
                                        tab_text_tv_four.setText("回访结果" + "(" + resultData.optInt("ivrCount") + ")");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map is keyed by the tab ids above.
        HashMap<String, TabManagerUtil.TabInfo> mTabs = mTabManager.getTabs();
        // For request 5001, only the order-success code counts, and it always refreshes the
        // TAB_WAIT fragment whichever tab is showing. Request 111 accepts order-success or
        // RESULT_OK and refreshes the current tab instead.
        if (requestCode == 5001 && resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
            ComplainWaitAppointListFragment ts = (ComplainWaitAppointListFragment) mTabs
                    .get(TAB_WAIT).getFragment();
            ts.refreshList();
            getTabCounts();
        } else if (requestCode == 111
                && (CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue() == resultCode || resultCode == RESULT_OK)) {
            getTabCounts();
            ComplainWaitAppointListFragment ts = (ComplainWaitAppointListFragment) mTabs
                    .get(currentTabId).getFragment();
            ts.refreshList();
        }
    }


    /**
     * Called from onCreate; onDestroy unregisters the receiver stored in refreshReceiver.
     */
    public void registerMessageReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ORDER_REFRESH_ACTION);
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * 刷新数量和列表
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the list in the current tab is reloaded; the other tabs are refreshed only
            // through the counts in their labels.
            if (BROADCAST_ORDER_REFRESH_ACTION.equals(intent.getAction())) {
                getTabCounts();

                ComplainWaitAppointListFragment ts = (ComplainWaitAppointListFragment) mTabManager.getTabs().get(currentTabId).getFragment();
                ts.refreshList();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in registerMessageReceiver, so broadcasts stop reaching
        // a destroyed activity.
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}

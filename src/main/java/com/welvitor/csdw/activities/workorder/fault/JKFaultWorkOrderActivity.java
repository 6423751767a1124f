/*
 * Shows fault work orders on two tabs, pending ("operation") and finished ("finish"), each hosting
 * a JKFaultListFragment that receives the tab id as its "qryType" argument. onCreate sets the
 * layout and watermark, builds both tabs with custom badge indicators, then requests the order
 * counts, whose callback fills each tab's badge. A tab-change listener keeps currentTabId and the
 * green underline in step with the selected tab. When a screen returns with request code 111 and
 * one of two success result codes, the counts are fetched again, the current tab's list is
 * refreshed, and a local "refresh_data" broadcast is sent.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.JKComplainAcceptActivity;
import com.welvitor.csdw.fragments.fault.JKFaultListFragment;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.TabManagerUtil;
import com.welvitor.csdw.util.Watermark;

import org.json.JSONException;
import org.json.JSONObject;

public class JKFaultWorkOrderActivity extends BaseActivity {

    /**
     * Serves both as the tab tag and as the fragment's qryType value, so renaming it also changes
     * what the fragment receives.
     */
    public static final String TAB_TODO = "operation";

    public static final String TAB_DONE = "finish";
    /**
     * 当前tab ID
     */
    private String currentTabId;

    /**
     * Keyed by tab id; onActivityResult uses currentTabId to find the fragment to refresh.
     */
    public TabManagerUtil mTabManager;

    private TabHost mTabHost;
    /**
     * Underline strips inside each tab indicator, recoloured on every tab change.
     */
    private View line_view_one, line_view_two;
    private TextView tab_text_tv_one, tab_text_tv_two;
    private TextView tab_num_tv_one, tab_num_tv_two;

    private GroupWorkOrderInf workOrderInf = new GroupWorkOrderInf(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_workorder_query);
        Watermark.getInstance().show(this);
        initView();
        // Runs after initView because its callback writes into the badge TextViews that initView
        // inflates.
        getTabCounts();
    }

    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added to a TabHost obtained through findViewById.
        mTabHost.setup();
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);

        // Inflated without a parent because the view becomes the tab's custom indicator.
        View tabContentView1 = getLayoutInflater().inflate(R.layout.tab_badge, null);
        mTabManager.addTab(
                mTabHost.newTabSpec(TAB_TODO).setIndicator(tabContentView1),
                JKFaultListFragment.class, getBundleWithTab(TAB_TODO));
        tab_text_tv_one = (TextView) tabContentView1.findViewById(R.id.tabText);
        tab_num_tv_one = (TextView) tabContentView1.findViewById(R.id.number);
        tab_text_tv_one.setText("待办");
        line_view_one = tabContentView1.findViewById(R.id.line_view);
        // The first tab starts highlighted by hand, matching currentTabId below, because the
        // change listener is attached only after both tabs exist.
        line_view_one.setBackgroundResource(R.color.color_27C56E);

        currentTabId = TAB_TODO;

        View tabContentView2 = getLayoutInflater().inflate(R.layout.tab_badge, null);
        mTabManager.addTab(
                mTabHost.newTabSpec(TAB_DONE).setIndicator(tabContentView2),
                JKFaultListFragment.class, getBundleWithTab(TAB_DONE));
        tab_text_tv_two = (TextView) tabContentView2.findViewById(R.id.tabText);
        tab_num_tv_two = (TextView) tabContentView2.findViewById(R.id.number);
        tab_text_tv_two.setText("已办");
        line_view_two = tabContentView2.findViewById(R.id.line_view);

        tabHostLineChangeEvent();
    }

    /**
     * Each tab gets its own Bundle, holding only "qryType" set to that tab's id.
     */
    private Bundle getBundleWithTab(String tabId) {
        Bundle bun = new Bundle();
        bun.putString("qryType", tabId);
        return bun;
    }


    private void tabHostLineChangeEvent() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The manager switches the shown fragment before the id is recorded and the
                // underline updated.
                mTabManager.onTabChanged(tabId);
                currentTabId = tabId;
                // Any id other than the two constants takes the default branch, which highlights
                // the first tab, while currentTabId still keeps the unknown id.
                switch (tabId) {
                    case TAB_TODO:
                        line_view_one.setBackgroundResource(R.color.color_27C56E);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;
                    case TAB_DONE:
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_27C56E);
                        break;
                    default:
                        line_view_one.setBackgroundResource(R.color.color_27C56E);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;
                }
            }
        });
    }

    private void getTabCounts() {
        // The Gson JsonObject is converted to a string and parsed again as org.json, so the opt
        // getters can supply defaults for missing keys.
        workOrderInf.sumForOrderList(false, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject object = new JSONObject(jsonObject.toString());
                    // Only a success code updates the badges; with any other code they are left as
                    // they were. A missing "resultCode" reads as 0 through optInt.
                    if (object.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS
                            .intValue()) {
                        JSONObject rows = object.optJSONObject("resultData");
                        // optString returns an empty string for a missing count key, so the badge
                        // becomes visible with no number.
                        tab_num_tv_one.setText(rows.optString("operationCount"));
                        tab_num_tv_one.setVisibility(View.VISIBLE);
                        tab_num_tv_two.setText(rows.optString("finishCount"));
                        tab_num_tv_two.setVisibility(View.VISIBLE);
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
        // Either result code counts as success. Any other code, or a different request code,
        // leaves counts and lists unchanged.
        if (requestCode == 111 && (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue() ||
                resultCode == JKComplainAcceptActivity.RESULT_CODE_ACCEPT)) {
            getTabCounts();
            // The cast relies on every tab holding a JKFaultListFragment, as both tabs added in
            // initView do.
            TabManagerUtil.TabInfo tabInfo = mTabManager.getTabs().get(currentTabId);
            ((JKFaultListFragment) tabInfo.getFragment()).refreshList();
            //通知主页面重新刷新数据
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_data"));
        }
    }
}

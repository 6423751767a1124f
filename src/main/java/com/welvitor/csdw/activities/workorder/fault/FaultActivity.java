/*
 * Hosts a two-tab screen in which each tab shows a FaultListFragment filtered by a workOrderState
 * argument: an empty string for the first tab and "10F" for the second. initView builds the
 * TabHost and hands both tabs to TabManagerUtil. The tab-change listener forwards each change to
 * that manager and then moves the coloured underline to the selected tab. The right title button
 * sends a local "refresh_fault" broadcast with type 1 to any receiver registered for that action.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.fault.FaultListFragment;
import com.welvitor.csdw.util.TabManagerUtil;

public class FaultActivity extends BaseActivity {
    /**
     * Tab ids. The change listener switches on these exact strings, so renaming one here changes
     * which underline branch runs.
     */
    private static final String TAG_WAIT = "wait";
    private static final String TAG_CONS = "construct";

    @BindView(R.id.rightTextView)
    Button rightTextView;

    private TabHost mTabHost;
    private TextView tab_text_tv_one;
    private TextView tab_text_tv_two;
    private View line_view_one;
    private View line_view_two;

    /**
     * Owns fragment switching for the tab host. It must receive every tab change, which the
     * listener forwards before it updates the underlines.
     */
    public TabManagerUtil mTabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_workorder_query);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Runs after onCreate, so the button bound there is available here. The button is shown, its
     * background is removed and it is given a caption.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setBackground(null);
        rightTextView.setText("告警同步");
    }

    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before any tab spec is added, because the TabHost is found by id rather
        // than supplied by a TabActivity.
        mTabHost.setup();
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);
        View waitView = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAG_WAIT).setIndicator(waitView), FaultListFragment.class,
                setBundle(""));
        tab_text_tv_one = (TextView) waitView.findViewById(R.id.tab_name_tv);
        tab_text_tv_one.setText("待处理");
        line_view_one = waitView.findViewById(R.id.line_view);
        // The first tab is the initial selection. The listener is attached only after both tabs
        // exist, so it does not colour this underline for that first selection.
        line_view_one.setBackgroundResource(R.color.color_1e96f7);

        View consView = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAG_CONS).setIndicator(consView), FaultListFragment.class,
                setBundle("10F"));
        tab_text_tv_two = (TextView) consView.findViewById(R.id.tab_name_tv);
        tab_text_tv_two.setText("已完成");
        line_view_two = consView.findViewById(R.id.line_view);
        // Attached last, so both underline views are non-null when the listener first fires.
        tabHostLineChangeEvent();
    }

    private Bundle setBundle(String workOrderState) {
        Bundle bundle = new Bundle();
        bundle.putString("workOrderState", workOrderState);
        return bundle;
    }

    private void tabHostLineChangeEvent() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                mTabManager.onTabChanged(tabId);
                switch (tabId) {
                    case TAG_WAIT:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        break;

                    case TAG_CONS:
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_1e96f7);
                        break;

                    // An unknown id falls back to the same underline pattern as the first tab.
                    default:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers in this app registered
     * for "refresh_fault" get it. The type extra is always 1 here.
     */
    @OnClick(R.id.rightTextView)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightTextView:
                Intent intent = new Intent();
                intent.setAction("refresh_fault");
                intent.putExtra("type", 1);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
    }
}

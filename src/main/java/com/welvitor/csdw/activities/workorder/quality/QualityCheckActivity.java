/*
 * Hosts two tabs that both show QualityCheckListFtagment and differ only in the "state" argument:
 * an empty state for the pending tab and "10F" for the done tab. TabManagerUtil is built over the
 * TabHost after setup(), adds both tabs and is told about every tab change. The listener here also
 * moves the blue underline to the selected tab and records it in currentTabId.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.quality.QualityCheckListFtagment;
import com.welvitor.csdw.util.TabManagerUtil;

public class QualityCheckActivity extends BaseActivity {

    /**
     * These tags are the tab ids that the change listener switches on, so they must match the tab
     * specs added in initView.
     */
    private static final String TAG_WAIT = "wait";
    private static final String TAG_CONS = "construct";

    private TabHost mTabHost;
    public TabManagerUtil mTabManager;
    private TextView tab_text_tv_one, tab_text_tv_two;
    private View line_view_one, line_view_two;
    /**
     * "0" means the pending tab and "1" the done tab; it starts at "0" because the first tab is
     * selected on start.
     */
    private String currentTabId = "0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_check);
        initView();
    }

    private void initView() {
        mTabHost = (android.widget.TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id must be set up before any tab is added.
        mTabHost.setup();
        // Fragments for the tabs are placed in the real_tab_content container.
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);
        View view_one = this.getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAG_WAIT).setIndicator(view_one),
                QualityCheckListFtagment.class, setBundle(""));
        tab_text_tv_one = view_one.findViewById(R.id.tab_name_tv);
        tab_text_tv_one.setText("待办");
        line_view_one = view_one.findViewById(R.id.line_view);
        // Only the first underline is colored at start, because the first tab added is the one
        // selected.
        line_view_one.setBackgroundResource(R.color.color_1e96f7);
        View view_two = this.getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(TAG_CONS).setIndicator(view_two),
                QualityCheckListFtagment.class, setBundle("10F"));
        tab_text_tv_two = view_two.findViewById(R.id.tab_name_tv);
        tab_text_tv_two.setText("已办");
        line_view_two = view_two.findViewById(R.id.line_view);
        //监听tabhost的改变
        tabHostLineChangeEvent();
    }

    /**
     * Wraps one string as the "state" argument that each tab's fragment receives.
     */
    private Bundle setBundle(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("state", str);
        return bundle;
    }


    private void tabHostLineChangeEvent() {
        // The listener first forwards tabId to mTabManager so the fragment switch still happens,
        // then updates the underline colors.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(final String tabId) {
                mTabManager.onTabChanged(tabId);
                switch (tabId) {
                    case TAG_WAIT:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        currentTabId = "0";
                        break;
                    case TAG_CONS:
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_1e96f7);
                        currentTabId = "1";
                        break;
                    // Any unknown tab id falls back to the same look and id as the pending tab.
                    default:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        currentTabId = "0";
                }
            }
        });
    }

    /**
     * Adds nothing beyond the superclass handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

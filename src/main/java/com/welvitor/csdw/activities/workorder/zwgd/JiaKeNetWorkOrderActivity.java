/*
 * Shows work orders on two swipeable pages, pending and finished, with a tab strip kept in step
 * with the pager. Tab clicks move the pager and swipes move the tab highlight, and both write the
 * shared mCurrentTab. That index later picks which fragment to reload. A reload is triggered by a
 * success result from a launched screen or by a local broadcast, and setTabNum writes a count into
 * one tab title.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FragmentViewPagerAdapter;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.fragments.zwgd.NetWorkHadDoneFragment;
import com.welvitor.csdw.fragments.zwgd.NetWorkWaitToDoFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

public class JiaKeNetWorkOrderActivity extends BaseActivity {

    private static final String TAG = "JiaKeNetWorkOrderActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.rightTextView)
    Button rightTextView;
    ArrayList<BaseFragment> fragments;

    int mCurrentTab = 0;

    private JiaKeWorkOrderInf workorderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiake_activity_network_order);
        ButterKnife.bind(this);
        // Written before initView creates the fragments. The sibling activity writes "ZW_NEW"
        // under the same key, so the screen created last decides the stored value.
        PrefUtils.putString("ZW_TYPE", "ZW_OLD", this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();
        // Registered once per creation and unregistered in onDestroy, so an instance listens only
        // while it exists.
        registerMessageReceiver();
    }

    private void initView() {
        // The "( )" placeholders stay until setTabNum replaces a title with a real count.
        tabIndicator.setTitles(new String[]{"待办( )", "已办( )"});
        fragments = new ArrayList<>();
        // The list order fixes the index mapping: 0 is the pending list and 1 the finished list.
        // setTabNum, onActivityResult and the receiver all rely on it, and the casts would throw
        // ClassCastException if the order changed.
        fragments.add(new NetWorkWaitToDoFragment());
        fragments.add(new NetWorkHadDoneFragment());
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpContent.setAdapter(adapter);

        // A click records the index first, then moves the pager. onPageSelected then runs for the
        // new page and sets mCurrentTab to the same value.
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int index) {
                mCurrentTab = index;
                vpContent.setCurrentItem(mCurrentTab);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipes keep mCurrentTab in step, so a reload always targets the page currently
                // shown.
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Both views are set to tab 0 explicitly so the highlight and the visible page agree at
        // start.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }

    /**
     * Only indexes 0 and 1 change a title, and other indexes are ignored. For example,
     * setTabNum("5", 1) sets the second title to "已办(5)". num is concatenated as given, so a null
     * shows as "null".
     */
    public void setTabNum(String num, int currentTab) {
        if (currentTab == 0) {
            tabIndicator.setTabTitle(currentTab, "待办(" + num + ")");
        }else if (currentTab == 1) {
            tabIndicator.setTabTitle(currentTab , "已办(" + num + ")");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OPT_ORDER_SUCCESS triggers a reload, and requestCode is not checked. Any launched
        // screen returning that code reloads the current page, while other codes, including
        // RESULT_OK, do nothing.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            if (mCurrentTab == 0) {
                // The cast relies on the fragment order set in initView.
                NetWorkWaitToDoFragment wf = (NetWorkWaitToDoFragment) fragments.get(mCurrentTab);
                wf.refreshList();
            } else if (mCurrentTab == 1) {
                NetWorkHadDoneFragment hf = (NetWorkHadDoneFragment) fragments.get(mCurrentTab);
                hf.refreshList();
            }
        }
    }

    private RefreshReceiver refreshReceiver;
    /**
     * The action the receiver filters on. A local broadcast carrying it reloads whichever page is
     * current.
     */
    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.order.refresh";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which always sets refreshReceiver before this
        // runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    public void registerMessageReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ORDER_REFRESH_ACTION);
        lbm.registerReceiver(refreshReceiver, filter);
    }

    /**
     * An inner, non-static class, so it can read the activity's mCurrentTab and fragments. The
     * action check repeats the filter, and any exception from the reload is caught so it does not
     * propagate out of onReceive.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (BROADCAST_ORDER_REFRESH_ACTION.equals(intent.getAction())) {
                    if (mCurrentTab == 0) {
                        NetWorkWaitToDoFragment wf = (NetWorkWaitToDoFragment) fragments.get(mCurrentTab);
                        wf.refreshList();
                    } else if (mCurrentTab == 1) {
                        NetWorkHadDoneFragment hf = (NetWorkHadDoneFragment) fragments.get(mCurrentTab);
                        hf.refreshList();
                    }
                }
            } catch (Exception e){

            }
        }
    }
}

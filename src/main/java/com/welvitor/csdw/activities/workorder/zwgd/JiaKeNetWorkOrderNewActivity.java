/*
 * Shows the same two-page pending/finished work-order screen as the activity that stores "ZW_OLD",
 * with the same tab and pager wiring through mCurrentTab. It stores "ZW_NEW" under the shared
 * "ZW_TYPE" key, and it reloads the current page on either the success code or the standard OK
 * result. setTabNum updates a tab's count. RefreshReceiver reloads the current page when
 * registered through registerMessageReceiver.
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

public class JiaKeNetWorkOrderNewActivity extends BaseActivity {

    private static final String TAG = "JiaKeNetWorkOrderNewActivity";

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
        // Written before initView creates the fragments. The other activity writes "ZW_OLD" under
        // this key, so the last screen created decides the stored value.
        PrefUtils.putString("ZW_TYPE", "ZW_NEW", this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {
        // The "( )" placeholders remain until setTabNum sets a count.
        tabIndicator.setTitles(new String[]{"待办( )", "已办( )"});
        fragments = new ArrayList<>();
        // Index 0 is the pending list and index 1 the finished list. Every cast below by
        // mCurrentTab depends on this order.
        fragments.add(new NetWorkWaitToDoFragment());
        fragments.add(new NetWorkHadDoneFragment());
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpContent.setAdapter(adapter);

        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int index) {
                // The click records the index before moving the pager. onPageSelected then runs
                // and keeps the same value.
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
                // Keeps mCurrentTab matching the visible page after a swipe, so reloads hit that
                // page.
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Both start on tab 0 so the highlight and the page agree.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }

    /**
     * Only 0 and 1 are handled, and other values are ignored. For example, setTabNum("3", 0) sets
     * the first title to "待办(3)".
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
        // -1 is the value of Activity.RESULT_OK, so a launched screen finishing with the standard
        // OK result also reloads. For example, with mCurrentTab 1 and resultCode -1, the finished
        // list's refreshList runs. requestCode is not checked.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS || resultCode == -1) {
            if (mCurrentTab == 0) {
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
     * The action the receiver filters on. A matching local broadcast reloads the current page.
     */
    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.order.refresh";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public, and each call builds a new receiver and overwrites refreshReceiver.
     */
    public void registerMessageReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ORDER_REFRESH_ACTION);
        lbm.registerReceiver(refreshReceiver, filter);
    }

    /**
     * An inner, non-static class, so it reads the activity's current tab and fragment list.
     * Exceptions during a reload are caught inside onReceive.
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

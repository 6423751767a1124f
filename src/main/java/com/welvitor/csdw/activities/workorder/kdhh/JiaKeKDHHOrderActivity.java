/*
 * Shows two list fragments in a ViewPager under a tab indicator and keeps the two in step. A tab
 * click moves the pager, and a page change moves the indicator. Both paths write the shown index
 * into mCurrentTab. Results returned from other screens arrive in onActivityResult, which calls
 * refreshList on the matching fragment. setTabNum lets callers append a count to either tab title.
 */
package com.welvitor.csdw.activities.workorder.kdhh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FragmentViewPagerAdapter;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.fragments.kdhh.KDHHHadDoneListFragment;
import com.welvitor.csdw.fragments.kdhh.KDHHWaitConstructListFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

/**
 * 家客工单列表，分为待办列表，已办列表。
 */

public class JiaKeKDHHOrderActivity extends BaseActivity {

    private static final String TAG = "JiaKeKDHHOrderActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Index 0 holds the wait-construct list and index 1 the done list. onActivityResult casts by
     * these positions, so the order must stay as initView builds it.
     */
    ArrayList<BaseFragment> fragments;

    private JiaKeWorkOrderInf workorderInf;

    /**
     * The shown page, 0 or 1. It is written by both the tab-click listener and onPageSelected.
     */
    int mCurrentTab = 0;

    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.kdhj.refresh";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_replace_machine_wait_list);
        // Binding must happen before initView, which uses tabIndicator and vpContent right away.
        ButterKnife.bind(this);

        workorderInf = new JiaKeWorkOrderInf(this);

        initView();

    }

    private void initView() {
        // Title order must match the fragment order added below, because tab position p selects
        // pager page p.
        tabIndicator.setTitles(new String[]{"待办", "已办"});

        fragments = new ArrayList<>();
        fragments.add(new KDHHWaitConstructListFragment());
        fragments.add(new KDHHHadDoneListFragment());

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(this.getSupportFragmentManager(), this, fragments);
        vpContent.setAdapter(adapter);
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View v, int p) {
                mCurrentTab = p;
                // Changing the pager item also fires onPageSelected, which writes the same index
                // back and updates the indicator.
                vpContent.setCurrentItem(mCurrentTab);
            }
        });
        // Only onPageSelected adds behaviour; the other two overrides just call super.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Both widgets start on mCurrentTab, which is 0 here, so the pending list is shown first.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5001 with RESULT_OK always refreshes the pending list, whichever tab is showing.
        if(requestCode == 5001 && resultCode == RESULT_OK) {
            ((KDHHWaitConstructListFragment)fragments.get(0)).refreshList();

        } else if(requestCode == 111){
            // Request 111 accepts either OPT_ORDER_SUCCESS or RESULT_OK, and then refreshes only
            // the list on the current tab. Other result codes change nothing.
            if (CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue() == resultCode || resultCode == RESULT_OK) {
                switch (mCurrentTab) {
                    case 0: {
                        ((KDHHWaitConstructListFragment) fragments.get(0)).refreshList();
                        break;
                    }
                    case 1: {
                        ((KDHHHadDoneListFragment) fragments.get(1)).refreshList();
                        break;
                    }
                }
            }
        }
    }

    /**
     * For example, setTabNum("3", 0) sets the first title to 待办(3). num is inserted unchanged, and
     * positions other than 0 and 1 are ignored.
     */
    public void setTabNum(String num, int position) {
        if (position == 0) {
            tabIndicator.setTabTitle(position, "待办(" + num+")");
        } else if (position == 1) {
            tabIndicator.setTabTitle(position, "已办(" + num+")");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

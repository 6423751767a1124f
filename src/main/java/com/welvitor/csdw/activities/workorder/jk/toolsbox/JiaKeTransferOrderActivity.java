/*
 * Hosts two transfer pages in a ViewPager, a same-group fragment and a different-group fragment,
 * under a TabIndicatorView. Tapping a tab moves the pager, and swiping the pager moves the tab
 * highlight. mCurrentTab is the position shared by both directions. Both start at tab 0.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.kdhj.ReplaceMachineOrderWaitListActivity;
import com.welvitor.csdw.adapter.FragmentViewPagerAdapter;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

public class JiaKeTransferOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private static final String TAG = ReplaceMachineOrderWaitListActivity.class.getSimpleName();
    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.kdhj.refresh";


    ArrayList<BaseFragment> fragments;
    /**
     * Written by both the tab click and the page-select listener, so it always holds the page last
     * chosen by either.
     */
    int mCurrentTab = 0;
    private JiaKeWorkOrderInf workorderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_machine_wait_list);
        ButterKnife.bind(this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {
        // Title order must match the order in which fragments are added below: index 0 is same
        // group, index 1 is different group.
        tabIndicator.setTitles(new String[]{"同组", "异组"});
        fragments = new ArrayList<>();
        fragments.add(new SameGroupTransferFragment());
        fragments.add(new DiffGroupTransferFragment());
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpContent.setAdapter(fragmentViewPagerAdapter);
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                mCurrentTab = position;
                // Changing the pager from a tab click also fires onPageSelected, which sets the
                // same tab again.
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
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Sets the starting position for both widgets, since the listeners only react to later
        // changes.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

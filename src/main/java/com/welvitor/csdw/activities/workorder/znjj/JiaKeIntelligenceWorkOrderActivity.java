/*
 * Hosts the smart-home work order screen: a two-page ViewPager with a to-do list and a done list,
 * switched by a TabIndicatorView tab bar. Tab clicks and page swipes both write mCurrentTab and
 * push it to the other control, so the two stay in step. setTabNum puts counts into the tab
 * titles, and a successful result from a launched screen refreshes whichever list is showing.
 */
package com.welvitor.csdw.activities.workorder.znjj;

import android.content.Intent;
import android.os.Bundle;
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
import com.welvitor.csdw.fragments.znjj.IntelligenceHadDoneFragment;
import com.welvitor.csdw.fragments.znjj.IntelligenceWaitListFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

/**
 * @功能 智能家居工单界面
 */
public class JiaKeIntelligenceWorkOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator; //标签选择
    @BindView(R.id.vp_content)
    ViewPager vpContent;  //view page
    @BindView(R.id.rightTextView)
    Button rightTextView;
    /**
     * Index 0 holds the to-do fragment and index 1 the done fragment; onActivityResult casts by
     * these indexes, so the order must not change.
     */
    ArrayList<BaseFragment> fragments;    //工单子页面集合
    private JiaKeWorkOrderInf workorderInf;
    /**
     * Written by both listeners below and read by onActivityResult to pick the list to refresh.
     */
    int mCurrentTab = 0; //当前tab位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiake_activity_network_order);
        ButterKnife.bind(this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();
    }


    /**
     * 初始化
     */
    private void initView() {
        // The blank in each title is a placeholder until setTabNum fills in a count.
        tabIndicator.setTitles(new String[]{"待办( )", "已办( )"});
        fragments = new ArrayList<>();
        fragments.add(new IntelligenceWaitListFragment());
        fragments.add(new IntelligenceHadDoneFragment());
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this,
                fragments);
        vpContent.setAdapter(adapter);
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Moving the pager fires onPageSelected below, which updates the tab bar as well.
                mCurrentTab = position;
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
                // Keeps the tab bar matched when the user swipes instead of tapping a tab.
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Shows the first tab and page at start, since mCurrentTab begins at 0.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }

    /**
     * 设置tab标签栏数量
     *
     * @param num
     * @param position
     */
    public void setTabNum(String num, int position) {
        // Only positions 0 and 1 exist; any other position is ignored. For example, setTabNum("5",
        // 0) makes the first title 待办(5).
        if (position == 0) {
            tabIndicator.setTabTitle(position, "待办(" + num + ")");
        } else if (position == 1) {
            tabIndicator.setTabTitle(position, "已办(" + num + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the lists unchanged; the request code is not checked, so a
        // refresh follows whatever launched screen returns this code.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
            // 工单处理成功，刷新列表
            switch (mCurrentTab) {
                case 0:
                    IntelligenceWaitListFragment waitOrderFragment = (IntelligenceWaitListFragment) fragments.get(mCurrentTab);
                    waitOrderFragment.refreshList();
                    break;
                case 1:
                    IntelligenceHadDoneFragment hadDoneFragment = (IntelligenceHadDoneFragment) fragments.get(mCurrentTab);
                    hadDoneFragment.refreshList();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows replacement work orders in two tabs, to-do and done, each a fragment in a ViewPager. The
 * tab indicator and the pager are kept in step through mCurrentTab, so either a tab tap or a swipe
 * updates the other. A toolbar button opens the screen for starting a fault replacement. When a
 * launched screen returns OK under request code 333, only the fragment of the current tab reloads
 * its list.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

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
import com.welvitor.csdw.fragments.jdhhj.JDHHadDoneFragment;
import com.welvitor.csdw.fragments.jdhhj.JDHWaitListFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

public class SetTopBoxReplaceMachineListActivity extends BaseActivity {

    private static final String TAG = "SetTopBoxReplaceMachineListActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.rightTextView)
    Button rightTextView;

    /**
     * Public action string for a list-refresh broadcast.
     */
    public static final String BROADCAST_ORDER_REFRESH_ACTION =
            "com.welvitor.csdw.jdhhj.refresh";
    private JiaKeWorkOrderInf workorderInf;
    /**
     * Shared index of the visible tab: 0 is to-do and 1 is done, matching the order of the
     * fragments list.
     */
    int mCurrentTab = 0;

    /**
     * The order matters: onActivityResult casts index 0 to JDHWaitListFragment and index 1 to
     * JDHHadDoneFragment.
     */
    ArrayList<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_topbox_list);
        // Binding must come before initView, which uses the injected views.
        ButterKnife.bind(this);
        // Stores "JDHHJ" under "ReplaceMachineType" in preferences each time this screen is
        // created.
        PrefUtils.putString("ReplaceMachineType", "JDHHJ", this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setBackground(null);
        rightTextView.setText("发起故障更换");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetTopBoxReplaceMachineListActivity.this, JDHLaunchReplaceMachineActivity.class);
                startActivity(intent);
            }
        });
        // Tab titles must follow the fragment order below; setTabNum later rewrites them with
        // counts.
        tabIndicator.setTitles(new String[]{"待办", "已办"});

        // 添加待办、已办列表Fragment
        fragments = new ArrayList<>();
        fragments.add(new JDHWaitListFragment());
        fragments.add(new JDHHadDoneFragment());
        // 创建FragmentViewPagerAdapter并设置给ViewPager
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpContent.setAdapter(adapter);
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Selecting the page here also fires onPageSelected, which sets the same index
                // again.
                mCurrentTab = position;
                vpContent.setCurrentItem(mCurrentTab);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentTab = position;
                // Keeps the indicator in step when the user swipes instead of tapping.
                tabIndicator.setCurrentTab(mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }


    /**
     * Rewrites a tab title with a count, for example num "5" at position 0 gives "待办(5)". Any
     * position other than 0 or 1 is ignored.
     */
    public void setTabNum(String num, int position) {
        if (position == 0) {
            tabIndicator.setTabTitle(position, "待办(" + num + ")");
        } else if (position == 1) {
            tabIndicator.setTabTitle(position, "已办(" + num + ")");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //接收用户操作当前订单后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 333 triggers a refresh, and only the visible tab's list is
            // reloaded; the other tab keeps its data.
            if (requestCode == 333) {
                if (mCurrentTab == 0) {
                    ((JDHWaitListFragment)fragments.get(mCurrentTab)).refreshList();
                } else if (mCurrentTab == 1) {
                    ((JDHHadDoneFragment)fragments.get(mCurrentTab)).refreshList();
                }
            }
        }
    }
}

/*
 * Shows a toolbar, a tab indicator and a ViewPager that hold a single tab titled 同组, backed by one
 * RhSameGroupTransferFragment. Tapping a tab and swiping a page both write mCurrentTab and move
 * the other widget to the same index, so the indicator and the pager stay in step. initView must
 * run after ButterKnife has filled the bound fields.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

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

public class JiaKeRhTransferOrderActivity extends BaseActivity {

    private final static String TAG = ReplaceMachineOrderWaitListActivity.class.getSimpleName();

    public final static String BROADCAST_ORDER_REFRESH_ACTION
            = "com.welvitor.csdw.kdhj.refresh";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private JiaKeWorkOrderInf workorderInf;
    ArrayList<BaseFragment> fragments;
    /**
     * This index is shared by the tab-click listener and the page listener. With only one page it
     * stays 0.
     */
    int mCurrentTab = 0; //当前处于viewPager下的第几个tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_machine_wait_list);
        // Binding has to happen before initView, because initView uses tabIndicator and vpContent
        // straight away.
        ButterKnife.bind(this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();
    }


    private void initView() {
        // The one title lines up with the one fragment added below, and both sit at index 0.
        tabIndicator.setTitles(new String[]{
                "同组"
        });
        fragments = new ArrayList<>();
        fragments.add(new RhSameGroupTransferFragment());

        FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpContent.setAdapter(mAdapter);

        // Moving the pager here also makes ViewPager call onPageSelected when the page actually
        // changes, which sets the indicator to the same index.
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                mCurrentTab = position;
                vpContent.setCurrentItem(mCurrentTab);
            }
        });

        // Only onPageSelected adds behaviour. The scroll callbacks just pass through to the
        // superclass.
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

        // These set the starting state for both widgets before any click or swipe has happened.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }

    /**
     * Nothing extra is released here, and the bound views are not unbound in this override.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }




}

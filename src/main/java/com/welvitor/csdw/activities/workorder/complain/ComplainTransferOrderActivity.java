/*
 * Hosts the complaint transfer screen as a one-page tab strip over a view pager. onCreate inflates
 * the layout, binds the views and calls initView. initView gives the indicator its titles, fills
 * the pager with one fragment through a FragmentViewPagerAdapter and wires the two widgets to each
 * other. Tab clicks and page swipes both write mCurrentTab, so the indicator and the pager stay on
 * the same index.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FragmentViewPagerAdapter;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.fragments.complain.ComplainTransferSameGroupFragment;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

/**
 * 投诉转单
 */

public class ComplainTransferOrderActivity extends BaseActivity {


    @BindView(R.id.tab_indicator_view)
    TabIndicatorView tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    /**
     * Index shared by the tab indicator and the pager; it starts at 0, the only page.
     */
    int mCurrentTab =0;
    ArrayList<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_machine_wait_list);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {

        // Titles are matched to fragments by position, so this array and the fragments list must
        // keep the same length and order.
        String tabs[] = {"同组"};

        tabIndicator.setTitles(tabs);

        fragments = new ArrayList<>();
        fragments.add(new ComplainTransferSameGroupFragment());

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragments);

        vpContent.setAdapter(fragmentViewPagerAdapter);

        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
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
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


        // Both widgets are set from mCurrentTab once the listeners exist, so they start on the
        // same tab.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }


}

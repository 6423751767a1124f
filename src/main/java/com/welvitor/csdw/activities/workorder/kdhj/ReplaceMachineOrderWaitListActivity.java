/*
 * Hosts a two-tab list of pending and finished replacement work orders, plus a title-bar button
 * that opens LaunchReplaceMachineActivity. onCreate binds the views with ButterKnife, stores the
 * "ReplaceMachineType" preference as "KDHJ" and builds a JiaKeWorkOrderInf before initView
 * assembles the screen. initView puts WaitListFragment and HadDoneFragment into the ViewPager and
 * keeps the pager and TabIndicatorView in step in both directions through mCurrentTab. setTabNum
 * lets code that holds this activity rewrite either tab title with a count.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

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
import com.welvitor.csdw.fragments.kdhj.HadDoneFragment;
import com.welvitor.csdw.fragments.kdhj.WaitListFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.view.TabIndicatorView;

import java.util.ArrayList;

public class ReplaceMachineOrderWaitListActivity extends BaseActivity {

    private static final String TAG = "ReplaceMachineOrderWaitListActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_indicator)
    TabIndicatorView tabIndicator;//工单状态栏
    @BindView(R.id.rightTextView)
    Button rightTextView;//右边标题栏

    @BindView(R.id.vp_content)
    ViewPager vpContent;//标签内容

    /**
     * Index 0 is both the first title, "待办", and the first fragment, WaitListFragment, so the
     * screen starts on the pending list.
     */
    int mCurrentTab = 0;//记录当前切换标签 默认待办标签

    ArrayList<BaseFragment> fragments;//状态tab下内容

    private JiaKeWorkOrderInf workorderInf;

    /**
     * Public so other components can use the same action string when sending or filtering the
     * refresh broadcast.
     */
    public final static String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.kdhj.refresh";//刷新工单数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_machine_wait_list);
        // Binding must follow setContentView, because the bound fields are filled from the
        // inflated layout.
        ButterKnife.bind(this);

        // The preference is written before initView creates the fragments.
        PrefUtils.putString("ReplaceMachineType","KDHJ",this);
        workorderInf = new JiaKeWorkOrderInf(this);
        initView();

    }

    private void initView() {
        rightTextView.setVisibility(View.VISIBLE);//发起故障更换
        rightTextView.setBackground(null);
        rightTextView.setText("发起故障更换");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReplaceMachineOrderWaitListActivity.this,LaunchReplaceMachineActivity.class);
                startActivity(intent);
            }
        });
        // Titles and fragments are matched by position, so this order must stay the same as the
        // order of the fragments.add calls below.
        tabIndicator.setTitles(new String[]{"待办","已办"});
        fragments = new ArrayList<>();
        //创建状态tab下内容
        fragments.add(new WaitListFragment());
        fragments.add(new HadDoneFragment());

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),this,fragments);

        vpContent.setAdapter(fragmentViewPagerAdapter);
        //tab点击事件
        tabIndicator.setOnTabsItemClickListener(new TabIndicatorView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // A tab tap moves the pager; the pager then fires onPageSelected, which writes the
                // same index back and re-selects the tab, so both paths end in the same state.
                mCurrentTab = pos;
                vpContent.setCurrentItem(mCurrentTab);
            }
        });
        //选中tab切换监听
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A swipe updates the indicator, the mirror of the tab-click listener above.
                mCurrentTab = position;
                tabIndicator.setCurrentTab(mCurrentTab);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


        // Runs after both listeners are attached, so the indicator and pager start on the same
        // tab.
        tabIndicator.setCurrentTab(mCurrentTab);
        vpContent.setCurrentItem(mCurrentTab);
    }


    //根据当前列表更新tab的数量
    public void setTabNum(String s,int location){
        // Only locations 0 and 1 are handled; any other index is ignored. For example,
        // setTabNum("3", 0) sets the first tab to "待办(3)".
        if(location==0){
            tabIndicator.setTabTitle(location,"待办("+s+")");
        }else if(location==1){
            tabIndicator.setTabTitle(location,"已办("+s+")");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}

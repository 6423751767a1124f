/*
 * Shows the business-opening screen: a title bar with a back button, a keyword search bar, and
 * four tabs (to-do, launched by me, handled, all), each backed by a fragment in a ViewPager. The
 * tab header views sit in a TabWidget, and tapping one moves the pager. Each page change recolours
 * the four tab labels and syncs the TabWidget selection. Tab views, labels and fragments are added
 * in the same order, so index i in the TabWidget, the label list and the pager always names the
 * same tab.
 */
package com.welvitor.android.platform_manager.ui.businessopen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welvitor.android.ManagerFragmentActivity;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.fragment.businessopen.BusinessOpenMyLaunchFragment;
import com.welvitor.android.platform_manager.fragment.businessopen.BusinessOpenMyToDoFragment;
import com.welvitor.android.platform_manager.fragment.businessopen.BusinessOpenallFragment;
import com.welvitor.android.platform_manager.fragment.businessopen.BusinessOpenhasHandlerFragment;

import java.util.ArrayList;

public class BusinessOpenActivity extends ManagerFragmentActivity {
	// 返回
	private LinearLayout backImageView;
	private TextView txtTitle;
	
	private TabWidget mTabWidget;

	private ViewPager mViewPager;

	private ArrayList<Fragment> fragmentList;

	private PagerAdapter mPagerAdapter;

	/**
	 * mTabClickListener compares clicked views to these by identity to pick the page.
	 */
	private View mainTabOutView1,mainTabOutView2,mainTabOutView3,mainTabOutView4;//四个切换按钮的组件
	
	
	//四个按钮的Tab
	private TextView textView_tab_1;
	private TextView textView_tab_2;
	private TextView textView_tab_3;
	private TextView textView_tab_4;
	/**
	 * Labels in tab order; onPageSelected colours them by index, so this order must match the
	 * fragment order.
	 */
	private ArrayList<TextView> textViewArrayList;
	
	//搜索栏的对象
	private EditText search_edittext;
	private ImageView speechImageView;
	private Button conditinButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bussiness_open);
		initView();
		initTitle();
		initSearchView();
		initControls();
		// Repeated after initControls, when the inflated tab views have been added to the
		// hierarchy that findViewById searches; the list is rebuilt each time, not appended to.
		initView();
	}
	private void initView(){
		textViewArrayList = new ArrayList<TextView>();
		textView_tab_1 = (TextView)findViewById(R.id.to_do_tab1_tx);
		textView_tab_2 = (TextView)findViewById(R.id.to_do_tab2_tx);
		textView_tab_3 = (TextView)findViewById(R.id.to_do_tab3_tx);
		textView_tab_4 = (TextView)findViewById(R.id.to_do_tab4_tx);
		textViewArrayList.add(textView_tab_1);
		textViewArrayList.add(textView_tab_2);
		textViewArrayList.add(textView_tab_3);
		textViewArrayList.add(textView_tab_4);
	}
	/**
	 * 初始化搜索栏
	 */
	private void initSearchView(){
		search_edittext = (EditText)findViewById(R.id.search_edittext);
		speechImageView = (ImageView)findViewById(R.id.speechImageView);
		conditinButton = (Button)findViewById(R.id.conditinButton);
		search_edittext.setHint("请输入关键字");
		//语音图标处显示搜索图标
		speechImageView.setBackgroundResource(R.drawable.search_icon_gray);
		conditinButton.setText("条件");
	}
	
	private void initTitle() {
		backImageView = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("业务开通");
		
		txtTitle.setVisibility(View.VISIBLE);
		backImageView.setVisibility(View.VISIBLE);
		// The activity itself is the listener, so the back tap is handled in onClick below.
		backImageView.setOnClickListener(this);
	}
	
	// 初始化控件
	private void initControls() {
		// 获取TabWidget控件
		mTabWidget = (TabWidget) findViewById(R.id.tabWidget1);
		// No strip under the tabs; the selection shows only through label colour.
		mTabWidget.setStripEnabled(false);
		// 获取自定义布局
		mainTabOutView1 = getLayoutInflater().inflate(R.layout.my_to_do, null);
		// 添加进TabWidget
		mTabWidget.addView(mainTabOutView1);
		// 设置标签点击响应事件
		mainTabOutView1.setOnClickListener(mTabClickListener);
		mainTabOutView2 = getLayoutInflater().inflate(R.layout.my_launch_tab, null);
		// 添加进TabWidget
		mTabWidget.addView(mainTabOutView2);
		// 设置标签点击响应事件
		mainTabOutView2.setOnClickListener(mTabClickListener);
		mainTabOutView3 = getLayoutInflater().inflate(R.layout.has_handler_tab, null);
		// 添加进TabWidget
		mTabWidget.addView(mainTabOutView3);
		// 设置标签点击响应事件
		mainTabOutView3.setOnClickListener(mTabClickListener);
		mainTabOutView4 = getLayoutInflater().inflate(R.layout.all_tab, null);
		mTabWidget.addView(mainTabOutView4);
		// 设置标签点击响应事件
		mainTabOutView4.setOnClickListener(mTabClickListener);
		
		// The pager is built after all four tabs are added, so the first tab exists when
		// initViewPages selects tab 0.
		initViewPages();
	}

	/**
	 * 初始化多个FragmentView
	 */
	private void initViewPages() {
		fragmentList = new ArrayList<Fragment>();
		//我的待办 -- 我发起的 -- 已处理 -- 全部
		BusinessOpenMyToDoFragment myToDoFragment = BusinessOpenMyToDoFragment.newInstance();
		BusinessOpenMyLaunchFragment myLaunchFragment = BusinessOpenMyLaunchFragment.newInstance();
		BusinessOpenhasHandlerFragment hasHandlerFragment = BusinessOpenhasHandlerFragment.newInstance();
		BusinessOpenallFragment allFragment = BusinessOpenallFragment.newInstance();

		fragmentList.add(myToDoFragment);
		fragmentList.add(myLaunchFragment);
		fragmentList.add(hasHandlerFragment);
		fragmentList.add(allFragment);

		mViewPager = (ViewPager) findViewById(R.id.viewPager1);
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);

		// 设置现在显示的是第几个tab
		mTabWidget.setCurrentTab(0);
	}


	//点击切换事件
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views are matched by reference; a view that is none of the four leaves the page
			// unchanged.
			if (v == mainTabOutView1) {

				mViewPager.setCurrentItem(0);
			} else if (v == mainTabOutView2) {
				mViewPager.setCurrentItem(1);
			} else if (v == mainTabOutView3) {
				mViewPager.setCurrentItem(2);
			} else if (v == mainTabOutView4) {
				mViewPager.setCurrentItem(3);
			}
			
		}
	};
	
	/**
	 * 页面切换事件
	 * */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			// Example: selecting page 2 turns the third label light_red and the other three
			// light_back. The same index then marks the TabWidget tab, so swipes and taps stay in
			// step.
			int index = 0;
			for (index = 0; index < textViewArrayList.size(); index ++) {
				if (index == position) {
					textViewArrayList.get(index).setTextColor(getResources().getColor(R.color.light_red));
				} else {
					textViewArrayList.get(index).setTextColor(getResources().getColor(R.color.light_back));
				}
			}
			mTabWidget.setCurrentTab(position);
		}
	};
	
	/**
	 * Returns the fragments prebuilt in initViewPages instead of creating new ones; as a state
	 * adapter, it may destroy pages that are off screen and keep their saved state.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int index) {
			return list.get(index);
		}

		@Override
		public int getCount() {
			// The count comes from the activity's fragmentList, the same list passed to the
			// constructor, so it is 4.
			return fragmentList.size();
		}

	}
	@Override
	public void onClick(View v) {
		// Only navBack is handled; clicks from other views do nothing.
		switch(v.getId()){
		case R.id.navBack:
			finish();
			break;
		default:
		}
	}

}

/*
 * Builds the "我的收藏" screen. onCreate inflates the layout, then sets up the title bar, then the
 * pager, so every view exists before it is looked up. The back control in the title bar just
 * finishes the activity. The pager holds one MyAttentionResourcesFragment, served by a
 * FragmentStatePagerAdapter that reads the activity's own fragment list for both its pages and its
 * page count.
 */
package com.welvitor.android.platform_manager.ui.myattention;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.ManagerFragmentActivity;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.fragment.myattention.MyAttentionResourcesFragment;

import java.util.ArrayList;

public class MyAttentionFragmentActivity extends ManagerFragmentActivity {
	private static final String TAG=MyAttentionFragmentActivity.class.getSimpleName();
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private ArrayList<Fragment> fragmentList;
	
	
	private LinearLayout navBack;
	private TextView txtTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention);
		initTitle();
		initControls();
	}
	
	private void initTitle() {
		navBack=(LinearLayout) findViewById(R.id.navBack);
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("我的收藏");
		navBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void initControls() {
		
		initViewPages();
	}
	
	private void initViewPages() {
		fragmentList=new ArrayList<Fragment>();
		// The string given to newInstance is fixed here, and this fragment is the only page, at
		// position 0.
		MyAttentionResourcesFragment mFragmentResource=MyAttentionResourcesFragment.newInstance("this is first fragment");
		fragmentList.add(mFragmentResource);
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager1);
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(mPagerAdapter);
	}
	
	/**
	 * The list handed to the constructor and the outer fragmentList are the same object, so
	 * getItem and getCount agree. getItem(n) for any n outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
	
}

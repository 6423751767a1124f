/*
 * Feeds a ViewPager from a caller-supplied list of BaseFragment instances, one page per entry in
 * list order. The caller creates the fragments in advance, and getItem only returns the existing
 * instance at that position. FragmentPagerAdapter decides when each fragment is attached.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;

import com.welvitor.csdw.fragments.BaseFragment;

import java.util.ArrayList;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

	private Context mContext;
	private ArrayList<BaseFragment> fragments;
	private LayoutInflater inflate;

	public FragmentViewPagerAdapter(FragmentManager fm,  Context mContext,ArrayList<BaseFragment> fragments) {
		super(fm);

		this.mContext = mContext;
		this.fragments = fragments;
		this.inflate = LayoutInflater.from(mContext);

    }

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Returns the prebuilt fragment rather than creating a new one, so a given position always
	 * maps to the same instance from the list.
	 */
	@Override
	public BaseFragment getItem(int position) {

		return fragments.get(position);
	}

}

/*
 * Serves a fixed list of fragments to a ViewPager and names each page from a parallel title array.
 * The public constructor supplies the 上行/下行 titles. The protected one lets subclasses such as
 * PayFragmentPagerAdapter pass their own titles.
 */
package com.prirerel.shipnavigation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 候闸公开: the up-bound and down-bound queue pages, titled for the tab strip.
 */
public class InfoOpenFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentList;
	private String[] titles;

	public InfoOpenFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		this(fm, fragmentList, new String[] { "上行", "下行" });
	}

	protected InfoOpenFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] titles) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed by page, so a fragment list longer than titles throws
		// ArrayIndexOutOfBoundsException here.
		return titles[position];
	}
}

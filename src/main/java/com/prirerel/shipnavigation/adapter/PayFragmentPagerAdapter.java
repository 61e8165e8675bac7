package com.prirerel.shipnavigation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 缴费: the fee pages, titled for the tab strip.
 */
public class PayFragmentPagerAdapter extends InfoOpenFragmentPagerAdapter {

	public PayFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm, fragmentList, new String[] { "港建费", "港务费" });
	}
}

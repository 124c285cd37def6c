/*
 * Backs a tabbed pager with a caller-owned list of fragments and a parallel list of titles, both
 * read live on each call.
 */
package com.cn.tordavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 标签页的Fragment适配器；列表与调用方共享，可在setAdapter前再填充
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
			List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// The base class asks for each position once, then reuses the fragment it added under that
		// position's id.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least as many entries as fragments, index for index, or this lookup
		// throws IndexOutOfBoundsException.
		return titles.get(position);
	}
}

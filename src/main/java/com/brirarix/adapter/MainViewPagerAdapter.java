/*
 * Guide-page pager adapter that hands its list of ImageView pages straight to
 * CommunViewPageAdapter.
 */
package com.brirarix.adapter;

import android.widget.ImageView;

import java.util.List;

import viewpager.CommunViewPageAdapter;

/**
 * 引导页的适配器，每页一个 ImageView
 */
public class MainViewPagerAdapter extends CommunViewPageAdapter {

	public MainViewPagerAdapter(List<ImageView> list) {
		super(list);
	}
}

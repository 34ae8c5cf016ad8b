/*
 * Abstract FragmentPagerAdapter that adds no behaviour; subclasses supply the pages and their
 * count.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 基础框架PagerAdapter
 * 
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

}

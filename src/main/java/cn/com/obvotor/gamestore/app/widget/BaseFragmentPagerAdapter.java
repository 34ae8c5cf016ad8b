/*
 * A fragment pager adapter base whose getItemPosition returns POSITION_NONE for every item.
 * Because of this, notifyDataSetChanged makes the ViewPager drop and re-create every page instead
 * of keeping the current ones.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

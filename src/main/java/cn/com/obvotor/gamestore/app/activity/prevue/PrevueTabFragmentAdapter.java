/*
 * Feeds the prevue pager with tab titles from a string array and one of two fragments, both
 * created once with the adapter. getItem picks the fragment by comparing the title at a position
 * with two separately loaded strings, so page order follows the array order, not fixed indices.
 */
package cn.com.obvotor.gamestore.app.activity.prevue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.adapter.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.fragment.prevue.PrevueMineFragment;
import cn.com.obvotor.gamestore.app.fragment.prevue.PrevueNewFragment;

class PrevueTabFragmentAdapter extends BaseFragmentPagerAdapter {

    private String[] titles;
    private String newTitle;
    private String mineTitle;
    /**
     * Built with the adapter and returned on every matching getItem call, so each title maps to
     * one shared instance.
     */
    private PrevueNewFragment newFragment = PrevueNewFragment.newInstance();
    private PrevueMineFragment mineFragment = PrevueMineFragment.newInstance();
    final PrevueActivity activity;

    public PrevueTabFragmentAdapter(PrevueActivity activity, FragmentManager fm,
                              Context context) {
        super(fm);
        this.activity = activity;
        titles = context.getResources().getStringArray(R.array.prevue_tab_titles_array);
        newTitle = context.getString(R.string.tab_prevue_new);
        mineTitle = context.getString(R.string.tab_prevue_mine);
    }

    @Override
    public Fragment getItem(int position) {
        String title = titles[position];
        if(title.equals(newTitle)){
            return newFragment;
        } else if(title.equals(mineTitle)){
            return mineFragment;
        }
        // Reached when the array holds a title equal to neither tab string.
        return null;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

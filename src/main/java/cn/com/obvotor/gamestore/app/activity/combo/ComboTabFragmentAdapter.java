/*
 * Supplies the combo pager's pages. Tab titles come from a string array, and each title is matched
 * against two fixed title strings to pick one of two fragments created once with the adapter.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.adapter.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.fragment.combo.ComboGameFragment;
import cn.com.obvotor.gamestore.app.fragment.combo.ComboMineFragment;

class ComboTabFragmentAdapter extends BaseFragmentPagerAdapter
{
	final ComboActivity activity;
	/**
	 * Created once per adapter and returned on every getItem call for its title, so the same
	 * instance serves that page.
	 */
	private ComboGameFragment gameFragment = ComboGameFragment.newInstance();
	private ComboMineFragment mineFragment = ComboMineFragment.newInstance();
	private String[] titles;
	private String gameTitle, mineTitle;
	
	public ComboTabFragmentAdapter(ComboActivity activity, FragmentManager fm, Context context)
	{
		super(fm);
		this.activity = activity;
		this.titles = context.getResources().getStringArray(R.array.combo_tab_titles);
		this.gameTitle = context.getString(R.string.combo_tab_game);
		this.mineTitle = context.getString(R.string.combo_tab_mine);
	}
	
	/**
	 * A title equal to neither gameTitle nor mineTitle yields null. The array order decides which
	 * tab shows which fragment.
	 */
	@Override
	public Fragment getItem(int position)
	{
		String str = this.titles[position];
		if (str.equals(this.gameTitle))
		{
			return this.gameFragment;
		}else if (str.equals(this.mineTitle)){
			return this.mineFragment;
		}else{
			return null;
		}
		
	}
	
	/**
	 * The tab count is the length of the title array, so each title adds a page.
	 */
	@Override
	public int getCount()
	{
		return this.titles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position)
	{
		return this.titles[position];
	}
}

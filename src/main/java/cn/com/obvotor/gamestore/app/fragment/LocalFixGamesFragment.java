/*
 * Lists the games stored in LocalGameProvider in a ViewPager, six per page, with the most recently
 * started game first. onCreateView binds the views and installs a PagerAdapter over an empty list.
 * sortGames runs on resume and whenever the fragment becomes visible: it rebuilds the list from
 * each row's json column plus the last start time that ConfigHelper keeps under the package name,
 * and pushes the result into the adapter. Each page is a LocalFixGamesPageFragment showing its
 * slice of the list.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.provider.LocalGameColumns;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;
import cn.com.obvotor.gamestore.app.tools.helper.ConfigHelper;
import cn.com.obvotor.gamestore.app.widget.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.widget.TabTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalFixGamesFragment extends TabFragment implements LocalGameColumns {
	/**
	 * Once onGamesGot has run, the adapter holds this same list object as datas, so the adapter
	 * and the fragment always see the same games.
	 */
	List<Game> packages = new ArrayList<Game>();
	@InjectView(R.id.pager)
	public ViewPager pager;
	PagerAdapter adapter;
	@InjectView(R.id.tabs)
	public TabTextView tabs;
	/**
	 * Games per page; getCount and the slice bounds below all divide the list by it.
	 */
	public static final int PAGE = 6;

	class PagerAdapter extends BaseFragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {
		private List<Game> datas = new ArrayList<Game>();
		int position = 0;

		public PagerAdapter(FragmentManager fm, List<Game> p) {
			super(fm);
			datas = p;
		}

		@Override
		public int getCount() {
			int count = datas.size();
			// Rounds up so a partial last page still counts: 13 games give ceil(13 / 6.0) = 3
			// pages, and 0 games give 0.
			return (int) Math.ceil(count / (double) PAGE);
		}

		/**
		 * A null list is ignored. Otherwise the contents are replaced in place, which also
		 * replaces the fragment's packages list, since both names refer to the same list.
		 */
		public void setDatas(List<Game> ret) {
			if (ret != null) {
				datas.clear();
				datas.addAll(ret);
				notifyDataSetChanged();
			}
		}

		@Override
		public Fragment getItem(int i) {
			int start = i * PAGE;
			// Clamps the slice end, so page 2 of 13 games covers indices 12 to 13 and holds one
			// game.
			int end = start + PAGE;
			if (end > datas.size()) {
				end = datas.size();
			}
			return LocalFixGamesPageFragment.newInstance(datas.subList(start,
					end));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass may return a page created earlier, so its games are set again from
			// the current slice after every data change.
			LocalFixGamesPageFragment page = (LocalFixGamesPageFragment) super
					.instantiateItem(container, position);
			int start = position * PAGE;
			int end = start + PAGE;
			if (end > datas.size()) {
				end = datas.size();
			}
			page.setGames(datas.subList(start, end));
			return page;
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so notifyDataSetChanged makes the pager re-instantiate
			// the pages and pick up the new slices.
			return POSITION_NONE;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		void onSelected(int position) {
			Game game = datas.get(position);
		}

		public int getPosition() {
			return position;
		}

		@Override
		public void onPageSelected(int page) {
			// Remembers the page, then moves that page's grid selection back to its first cell.
			position = page;
			int start = page * PAGE;
			onSelected(start);
			resetSelectedPositionOfGridChild(page);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		void resetSelectedPositionOfGridChild(int currentPagePosition) {
			FragmentManager fm = getChildFragmentManager();
			// tag under which FragmentPagerAdapter stores its pages
			String tag = "android:switcher:" + R.id.pager + ":"
					+ currentPagePosition;
			Fragment fragment = fm.findFragmentByTag(tag);
			if (fragment != null) {
				LocalFixGamesPageFragment page = (LocalFixGamesPageFragment) fragment;
				page.select(0);
			}
		}
	}

	public static LocalFixGamesFragment newInstance() {
		LocalFixGamesFragment fragment = new LocalFixGamesFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		sortGames();
		super.onResume();
	}

	private void sortGames() {
		
		Cursor cursor = getBaseActivity().getContentResolver().query(
				LocalGameProvider.CONTENT_URI, null, null, null, null);
		ArrayList<Game> sorts = new ArrayList<Game>();
		while (cursor.moveToNext()) {
			Game game = gson.fromJson(
					cursor.getString(cursor.getColumnIndexOrThrow("json")),
					Game.class);
			// A game that was never started loads the default 0, so it sorts last.
			game.lastStartTime=ConfigHelper.getInstance(getActivity()).loadLongKey(game.packageName, 0L);
			sorts.add(game);
		}
		cursor.close();
		
		// most recently started games first
		Collections.sort(sorts,new Comparator<Game>() {
            @Override
            public int compare(Game lhs, Game rhs) {
            	long diff = rhs.lastStartTime - lhs.lastStartTime;
				// Returns only the sign of the long difference instead of casting it to int, which
				// could flip for large gaps. For example, lhs 100 and rhs 200 give 1, so rhs sorts
				// first.
				return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        });
		
		// Before onCreateView has built the adapter, the sorted list is dropped and the pager is
		// left as it is.
		if (adapter != null) {
			adapter.setDatas(sorts);
			tabs.setPager(pager, true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			sortGames();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_fix_games,
				container, false);
		ButterKnife.inject(this, view);
		fetchLocalGames();
		return view;
	}

	/**
	 * The pager starts with no games; sortGames fills it later.
	 */
	void fetchLocalGames() {
		ArrayList<Game> list = new ArrayList<Game>();
		onGamesGot(list);
	}

	void onGamesGot(ArrayList<Game> ret) {
		packages.clear();
		packages.addAll(ret);
		adapter = new PagerAdapter(getChildFragmentManager(), packages);
		pager.setAdapter(adapter);
		tabs.setPager(pager, true);
	}

	@Override
	public int getTabIcon() {
		return R.drawable.ic_tab_editor_choice;
	}

	@Override
	public int getUnreadCount(MainActivity main) {
		return 0;
	}
}

/*
 * Shows the games stored in LocalGameProvider in a ViewPager, three per page, with a bottom bar
 * giving the selected game's name, rating, a start button and an arrow under its column.
 * onCreateView binds the views and reads every row's json column into packages, which the
 * PagerAdapter reads directly. A game becomes selected in three ways: the first game on load, the
 * first game of a newly selected page, or a grid click in a LocalGamesPageFragment. The click
 * arrives as a LocalGameSelectEvent on the bus this fragment joins in onCreate and leaves in
 * onDestroy. All three paths end in setGameInfo.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.provider.LocalGameColumns;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.LocalGameSelectEvent;
import cn.com.obvotor.gamestore.app.widget.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.widget.LineViewPagerIndicator;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LocalGamesFragment extends TabFragment implements LocalGameColumns {
	List<Game> packages = new ArrayList<Game>();
	@InjectView(R.id.pager)
	public ViewPager pager;
	PagerAdapter adapter;
	@InjectView(R.id.tabs)
	public LineViewPagerIndicator tabs;
	@InjectView(R.id.title)
	public TextView title;
	@InjectView(R.id.ratting)
	public RatingBar ratting;
	@InjectView(R.id.start_game)
	public View start;
	@InjectView(R.id.bottom_bar)
	public View bottomBar;
	@InjectView(R.id.cursor)
	public View lineCursor;
	@InjectView(R.id.line)
	public View line;
	@InjectView(R.id.arrow_left)
	public View arrowLeft;
	@InjectView(R.id.arrow_middle)
	public View arrowMiddle;
	@InjectView(R.id.arrow_right)
	public View arrowRight;
	/**
	 * Games per page; the arrow switch in setGameInfo handles columns 0 to 2, matching this value.
	 */
	public static final int PAGE = 3;

	class PagerAdapter extends BaseFragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {

		int position = 0;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			int count = packages.size();
			// Rounds up, so 7 games give 3 pages and the last page holds one game.
			return (int) Math.ceil(count / (double) PAGE);
		}

		@Override
		public Fragment getItem(int i) {
			int start = i * PAGE;
			// Clamps the end, so page 2 of 7 games takes indices 6 to 7.
			int end = start + PAGE;
			if (end > packages.size()) {
				end = packages.size();
			}
			return LocalGamesPageFragment
					.newInstance(packages.subList(start, end));
		}

		void onSelected(int position) {
			Game game = packages.get(position);
			setGameInfo(game);
		}

		public int getPosition() {
			return position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int page) {
			// setGameInfo reads the stored page back to find the current slice, so it is updated
			// before onSelected runs. For example, page 1 selects game 3 and resets that page's
			// grid to its first cell.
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
				LocalGamesPageFragment page = (LocalGamesPageFragment) fragment;
				page.select(0);
			}
		}
	}

	public static LocalGamesFragment newInstance() {
		LocalGamesFragment fragment = new LocalGamesFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_games, container,
				false);
		ButterKnife.inject(this, view);
		fetchLocalGames();
		return view;
	}

	void fetchLocalGames() {
		Cursor cursor = getBaseActivity().getContentResolver().query(
				LocalGameProvider.CONTENT_URI, null, null, null, null);
		ArrayList<Game> list = new ArrayList<Game>();
		while (cursor.moveToNext()) {
			Game game = gson.fromJson(
					cursor.getString(cursor.getColumnIndexOrThrow("json")),
					Game.class);
			list.add(game);
		}
		cursor.close();
		onGamesGot(list);
	}

	void onGamesGot(ArrayList<Game> ret) {
		packages.clear();
		packages.addAll(ret);
		adapter = new PagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		// Hands the adapter to the indicator as its page-change listener.
		tabs.setOnPageChangeListener(adapter);
		// With no games, the bottom bar and cursor are hidden and nothing is selected; otherwise
		// the first game is shown.
		if (ret.size() > 0) {
			bottomBar.setVisibility(View.VISIBLE);
			lineCursor.setVisibility(View.VISIBLE);
			setGameInfo(ret.get(0));
		} else {
			lineCursor.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	@Subscribe
	public void onLocalGameSelectEvent(LocalGameSelectEvent event) {
		setGameInfo(event.game);
	}

	void setGameInfo(final Game game) {
		// title is null before onCreateView binds the views and after they are reset, so the whole
		// update is skipped at those times.
		if (title != null) {
			title.setText(game.name);
			// Stars are halved for the bar, so 7 stars show as 3.5.
			ratting.setRating(game.stars / 2f);
			start.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						getBaseActivity().startActivity(game.packageName);
					} catch (Exception e) {
						getBaseActivity().showMessage(
								getString(R.string.alert_game_not_exist));
					}
				}
			});

			int start = adapter.getPosition() * PAGE;
			int end = start + PAGE;
			if (end > packages.size()) {
				end = packages.size();
			}

			LinearLayout.LayoutParams linelp = (LinearLayout.LayoutParams) line
					.getLayoutParams();
			int margin = getResources().getDimensionPixelSize(
					R.dimen.line_arrow_margin);
			// The line gets the arrow margin on its left only on the first page and on its right
			// only on the last. For example, with 7 games, page 2 has start 6 and end 7, so the
			// left margin is 0 and the right margin is set.
			if (start == 0) {
				linelp.leftMargin = margin;
			} else {
				linelp.leftMargin = 0;
			}
			if (end == packages.size()) {
				linelp.rightMargin = margin;
			} else {
				linelp.rightMargin = 0;
			}
			line.setLayoutParams(linelp);

			// position of the selected game within the current page
			List<Game> subList = packages.subList(start, end);
			// The loop stops at the matching id, or leaves index at the slice size when no id
			// matches.
			int index;
			for (index = 0; index < subList.size(); index++) {
				if (subList.get(index).id == game.id) {
					break;
				}
			}
			// Index 1 shows the middle arrow and 2 shows the right one; 0 and every other value
			// show the left arrow.
			switch (index) {
			case 1:
				arrowLeft.setVisibility(View.INVISIBLE);
				arrowRight.setVisibility(View.INVISIBLE);
				arrowMiddle.setVisibility(View.VISIBLE);
				break;
			case 2:
				arrowLeft.setVisibility(View.INVISIBLE);
				arrowRight.setVisibility(View.VISIBLE);
				arrowMiddle.setVisibility(View.INVISIBLE);
				break;
			default:
				arrowLeft.setVisibility(View.VISIBLE);
				arrowRight.setVisibility(View.INVISIBLE);
				arrowMiddle.setVisibility(View.INVISIBLE);
				break;
			}
		}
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

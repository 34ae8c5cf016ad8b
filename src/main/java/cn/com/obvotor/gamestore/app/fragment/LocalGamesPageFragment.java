/*
 * Shows one page of games in a grid whose row and column counts come from integer resources.
 * newInstance stores the slice as a JSON string under game.list, onCreate parses it back, and
 * onCreateView builds the grid adapter over it. A grid click posts a LocalGameSelectEvent with the
 * clicked game, which LocalGamesFragment receives to update its info bar.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.tools.adapter.GameGridAdapter;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.LocalGameSelectEvent;
import cn.com.obvotor.gamestore.app.tools.holder.LocalGamesPageViewHolder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LocalGamesPageFragment extends BaseFragment {
	List<Game> games;
	GridAdapter adapter;

	class GridAdapter extends GameGridAdapter {

		public GridAdapter(Context context, View gridView, List<Game> games) {
			super(context, gridView, games);
		}

		@Override
		protected int getRowCount() {
			return getContext().getResources().getInteger(R.integer.local_games_row_count);
		}

		@Override
		protected int getColumnCount() {
			return getContext().getResources().getInteger(R.integer.local_games_column_count);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The superclass handles the click first; then the clicked item is sent out on the
			// bus.
			super.onItemClick(parent, view, position, id);
			Game game=(Game) this.getItem(position);
			BusProvider.getInstance().post(new LocalGameSelectEvent(game));
		}

	}

	public static LocalGamesPageFragment newInstance(List<Game> p) {
		LocalGamesPageFragment fragment = new LocalGamesPageFragment();
		Bundle args = new Bundle();
		// Serialising copies the slice, so the page keeps its games even if the parent's list
		// changes later.
		args.putString("game.list", gson.toJson(p));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, games stays null and the grid adapter is given null.
		if (getArguments() != null) {
			games = gson.fromJson(getArguments().getString("game.list"),
					new TypeToken<ArrayList<Game>>() {
					}.getType());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_games_page,
				container, false);
		LocalGamesPageViewHolder holder = new LocalGamesPageViewHolder(view);
		adapter = new GridAdapter(getActivity(), holder.gridView, games);
		holder.gridView.setAdapter(adapter);
		holder.gridView.setOnItemClickListener(adapter);
		return view;
	}

	public void select(int position) {
		// Calls made before onCreateView has built the adapter are ignored.
		if (adapter != null) {
			adapter.select(position);
		}
	}

}

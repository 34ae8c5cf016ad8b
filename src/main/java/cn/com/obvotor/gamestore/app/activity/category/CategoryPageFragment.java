/*
 * Shows one page of games as a grid and opens a game's detail screen when a cell is clicked. A
 * page comes from one of two argument forms: a JSON list of games, as CategoryActivity passes,
 * used directly, or a start index, for which PAGE games are fetched from GameStoreApi. Either way
 * onGamesGot wraps the root view in a holder, creates the GridAdapter and makes it both the grid's
 * adapter and its click listener. select forwards a highlighted position only once that adapter
 * exists.
 */
package cn.com.obvotor.gamestore.app.activity.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.api.types.Paged;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;
import cn.com.obvotor.gamestore.app.tools.adapter.CategoryGameGridAdapter;
import cn.com.obvotor.gamestore.app.tools.holder.EditorChoicePageViewHolder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CategoryPageFragment extends BaseFragment {

    protected static final String TAG = CategoryPageFragment.class.getName();

    /**
     * Offset form: only the start index is stored, and onCreateView loads the games later.
     */
    public static CategoryPageFragment newInstance(int gameListStart) {
        CategoryPageFragment f = new CategoryPageFragment();
        Bundle a = new Bundle();
        a.putInt("game.list.start", gameListStart);
        f.setArguments(a);
        return f;
    }

    public static CategoryPageFragment newInstance(List<Game> games) {
        CategoryPageFragment f = new CategoryPageFragment();
        Bundle a = new Bundle();
        // Games are stored as JSON in the argument bundle; onCreateView decodes them with a
        // TypeToken for ArrayList<Game>.
        a.putString("game.list", gson.toJson(games));
        f.setArguments(a);
        return f;
    }

    GridAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_editor_choice_page, container, false);
        // A stored list takes precedence over a start index; with neither key the view is returned
        // with no adapter.
        if (getArguments().containsKey("game.list")) {
            List<Game> gs = gson.fromJson(getArguments().getString("game.list"), new TypeToken<ArrayList<Game>>(){}.getType());
            onGamesGot(gs, rootView);
        } else if (getArguments().containsKey("game.list.start")) {
            // Fetches PAGE games from the stored offset and builds the grid on the main thread;
            // the error callback does nothing.
            GameStoreApi.getGames(getArguments().getInt("game.list.start"), CategoryActivity.PAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Paged<Game>>() {
                                @Override
                                public void call(Paged<Game> games) {
                                    onGamesGot(games, rootView);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            }
                    );
        }

        return rootView;
    }

    class GridAdapter extends CategoryGameGridAdapter {

        public GridAdapter(Context context, View container, List<Game> data) {
            super(context, container, data);
            // Selection starts at -1, before any select call.
            selectedPosition = -1;
        }

        @Override
        protected int getRowCount() {
            // Grid shape comes from integer resources, so it can differ by device configuration.
            return getContext().getResources().getInteger(R.integer.editor_choice_row_count);
        }

        @Override
        protected int getColumnCount() {
            return getContext().getResources().getInteger(R.integer.editor_choice_column_count);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClick(parent, view, position, id);
            // The position indexes the adapter's data, giving the clicked Game whose id opens
            // GameDetailActivity.
            final Game game = (Game) getItem(position);
            getContext().startActivity(GameDetailActivity.newIntent(getContext(), game.id));
        }
    }

    void onGamesGot(List<Game> gs, View root) {
        // The holder looks up gridView in the inflated root; the adapter is kept in the field so
        // select can reach it.
        final EditorChoicePageViewHolder holder = new EditorChoicePageViewHolder(root);
        adapter = new GridAdapter(getActivity(), holder.gridView, gs);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(adapter);
    }

    public void select(int position) {
        // Calls made before the games arrive are dropped.
        if (adapter != null)
            adapter.select(position);
    }
}

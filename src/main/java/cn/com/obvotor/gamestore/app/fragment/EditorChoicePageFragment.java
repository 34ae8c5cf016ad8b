/*
 * Shows one page of games in a grid, taking the games from a JSON list passed in the arguments or
 * loading them from GameStoreApi starting at an offset. onCreateView picks the source in a fixed
 * order: the page already held by this instance, then the serialized list, then a network fetch.
 * The first two paths call onGamesGot directly, and the fetch calls it when its result arrives;
 * onGamesGot binds a GridAdapter to the grid. The fetch subscription is cancelled in
 * onDestroyView, and select forwards to whichever adapter exists.
 */
package cn.com.obvotor.gamestore.app.fragment;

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
import cn.com.obvotor.gamestore.app.tools.adapter.RankingGameGridAdapter;
import cn.com.obvotor.gamestore.app.tools.holder.EditorChoicePageViewHolder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditorChoicePageFragment extends BaseFragment {

    protected static final String TAG = EditorChoicePageFragment.class.getName();

    /**
     * Serializes the games with the shared gson into "game.list" so onCreateView can rebuild them
     * without a network call; "game.position" becomes the adapter's position argument.
     */
    public static EditorChoicePageFragment newInstance(List<Game> games, int position) {
        EditorChoicePageFragment fragment = new EditorChoicePageFragment();
        Bundle args = new Bundle();
        args.putString("game.list", gson.toJson(games));
        args.putInt("game.position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the offset; the page is requested from GameStoreApi with
     * EditorChoiceFragment.PAGE when the view is created.
     */
    public static EditorChoicePageFragment newInstance(int start, int position) {
        EditorChoicePageFragment fragment = new EditorChoicePageFragment();
        Bundle args = new Bundle();
        args.putInt("game.list.start", start);
        args.putInt("game.position", position);
        fragment.setArguments(args);
        return fragment;
    }

    GridAdapter adapter;

    /**
     * Starts empty and is replaced by the loaded page, so a view recreated on the same fragment
     * instance reuses it instead of reparsing or refetching.
     */
    private Paged<Game> pageGames = new Paged<Game>();
    private Subscription gamesSubscription;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a late result from calling onGamesGot with a view that has been
        // destroyed.
        if (gamesSubscription != null) {
            gamesSubscription.unsubscribe();
            gamesSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final View view = setLoadingView(inflater, container, R.layout.fragment_editor_choice_page);

        // Held data wins over the arguments. If the loaded page was empty, size is 0 and the
        // arguments are used again. If neither key is present, loading is never hidden and no
        // adapter is made.
        if (pageGames.size() > 0) {
            hideLoading();
            onGamesGot(pageGames, view);
        } else if (getArguments().containsKey("game.list")) {
            hideLoading();
            Paged<Game> galleryGames = gson.fromJson(getArguments().getString("game.list"),
                                                        new TypeToken<Paged<Game>>() {
                                                        }.getType());
            onGamesGot(galleryGames, view);
            pageGames = galleryGames;

        } else if (getArguments().containsKey("game.list.start")) {
            // The observeOn call delivers the result on the main thread, where hideLoading and the
            // grid setup run.
            gamesSubscription = GameStoreApi.getGames(getArguments().getInt("game.list.start"), EditorChoiceFragment.PAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Paged<Game>>() {
                        @Override
                        public void call(Paged<Game> galleryGames) {
                            hideLoading();
                            pageGames = galleryGames;
                            onGamesGot(galleryGames, view);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure only the loading state ends, and no adapter is set, so
                            // select stays a no-op.
                            hideLoading();
                        }
                    });

        }
        return view;
    }

    /**
     * Each call builds a new holder and adapter, replacing the adapter that select uses.
     */
    void onGamesGot(List<Game> galleryGames, final View view) {

        EditorChoicePageViewHolder viewHolder = new EditorChoicePageViewHolder(view);

        adapter = new GridAdapter(getActivity(), viewHolder.gridView, galleryGames,
                                     getArguments().getInt("game.position", 0));
        viewHolder.gridView.setAdapter(adapter);
        viewHolder.gridView.setOnItemClickListener(adapter);

    }

    class GridAdapter extends RankingGameGridAdapter {
        public GridAdapter(Context context, View glistView, List<Game> list, int position) {
            super(context, glistView, list, position);
            // Overwrites the inherited selected position after the base constructor runs, so no
            // cell starts out selected whatever position was passed.
            selectedPosition = -1;
        }

        @Override
        protected int getRowCount() {
            // Row and column counts come from integer resources, so the grid shape can differ per
            // resource configuration.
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
            // The base click handling runs first, then the detail screen opens for the clicked
            // game's id.
            super.onItemClick(parent, view, position, id);
            Game game = (Game) getItem(position);
            getContext().startActivity(GameDetailActivity.newIntent(getContext(), game.id));
        }

        private class GameClickListener implements View.OnClickListener {
            private Game game;
            private int position;

            public GameClickListener(Game game, int position) {
                this.game = game;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                select(position);
                getContext().startActivity(GameDetailActivity.newIntent(getContext(), game.id));
            }
        }

    }

    /**
     * Does nothing until onGamesGot has created an adapter.
     */
    public void select(int position) {
        if (adapter != null) {
            adapter.select(position);
        }
    }

}

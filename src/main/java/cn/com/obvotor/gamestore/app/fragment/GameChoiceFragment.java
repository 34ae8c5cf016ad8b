/*
 * Shows the editors' picks as two switchable pagers: recommended games, one page per game, and
 * specials, grouped PAGE to a page. onCreateView starts both loads, and each load either reuses
 * its cached list or subscribes to GameStoreApi on the main thread, then builds an adapter and
 * hands the pager to the tab strip. SecondTabEvent from the bus flips isSelectedOne, which swaps
 * the visible pager and restores that list's retry view from its failure flag. Retry reloads only
 * the visible list. Subscriptions are cancelled in onDestroyView, and bus registration spans
 * onCreate to onDestroy.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.tools.NdTask;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.api.types.Paged;
import cn.com.obvotor.gamestore.api.types.Response;
import cn.com.obvotor.gamestore.api.types.Special;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.SecondTabEvent;
import cn.com.obvotor.gamestore.app.tools.holder.GameChoiceViewHolder;
import cn.com.obvotor.gamestore.app.widget.BaseFragmentPagerAdapter;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/*
 * 编辑评选Fragment
 * 包含推荐和专辑
 */
public class GameChoiceFragment extends TabFragment {

    /**
     * Holds the pagers and tab strip bound in onCreateView; the load callbacks and UI toggles
     * dereference it, so they must run after the view exists.
     */
    private GameChoiceViewHolder viewHolder;
    /**
     * Number of specials on each page of the specials pager, used by SpecialPagerAdapter for both
     * the page count and the slice bounds.
     */
    public static final int PAGE = 3;
    /**
     * Starts on the recommend tab; only clickSecondTabEvent changes it, and onResume, the retry
     * handler and the addPager calls read it to pick the current pager.
     */
    private boolean isSelectedOne = true;// 是否选择了推荐，否则是专辑
    /**
     * Cache of the last loaded recommended games; when it is non-empty, getGames rebuilds the
     * pager without a network call.
     */
    private Paged<Game> games = new Paged<Game>();
    /**
     * Cache of the last loaded specials, reused the same way by getSpecials.
     */
    private List<Special> specials = new ArrayList<Special>();

    /**
     * Tab indexes carried by SecondTabEvent: 0 selects recommend and 1 selects specials.
     */
    private static final int TAB_RECOMMEND = 0;
    private static final int TAB_SPECIAL = 1;
    /**
     * Per-list failure flags read by setRecommendUI and setSpecialUI, so the retry view follows
     * the tab that is showing; each is cleared when its load starts.
     */
    private boolean isOneFailed = false; // 第一个是否加载失败
    private boolean isTwoFailed = false; // 第二个是否加载失败
    /**
     * Marks a user-started retry of specials; only then do the specials callbacks hide the loading
     * view, and setSpecialUI shows loading while it is set.
     */
    private boolean isTwoLoadAgain = false; // 第二个是否是重新加载
    /**
     * Live requests, kept so onDestroyView can cancel them before their callbacks touch the
     * released views.
     */
    private Subscription gamesSubscription;
    private Subscription specialsSubscription;

    /**
     * Stores both lists as JSON strings in the arguments under the keys "game.list" and
     * "special.list".
     */
    public static GameChoiceFragment newInstance(Paged<Game> games, List<Special> specials) {
        GameChoiceFragment fragment = new GameChoiceFragment();
        Bundle args = new Bundle();
        args.putString("game.list", gson.toJson(games));
        args.putString("special.list", gson.toJson(specials));
        fragment.setArguments(args);
        return fragment;
    }

    public static GameChoiceFragment newInstance() {
        GameChoiceFragment fragment = new GameChoiceFragment();
        return fragment;
    }

    public GameChoiceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; clickSecondTabEvent is delivered only between
        // the two.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops in-flight loads first, and the fields are nulled so a
        // later view starts with fresh requests.
        if (gamesSubscription != null) {
            gamesSubscription.unsubscribe();
            gamesSubscription = null;
        }
        if (specialsSubscription != null) {
            specialsSubscription.unsubscribe();
            specialsSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies pager visibility, the retry view and the loading state for the current tab
        // when the fragment comes back to the foreground.
        if (isSelectedOne) {
            setRecommendUI();
        } else {
            setSpecialUI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLoadingView supplies the loading and loadFailed views used below; injection and the
        // view holder must come before the loads because their callbacks use viewHolder.
        View view = setLoadingView(inflater, container, R.layout.fragment_game_choice);
        ButterKnife.inject(this, view);
        viewHolder = new GameChoiceViewHolder(view);
        // Both lists load at once; only the games load ends the initial loading view, while the
        // specials callbacks hide it only during a retry.
        getGames();
        getSpecials();

        // Retry reloads only the list of the visible tab; for specials it sets isTwoLoadAgain so
        // the callbacks know to hide the loading view shown here.
        loadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadFailed.setVisibility(View.GONE);
                if (isSelectedOne) {
                    getGames();
                } else {
                    isTwoLoadAgain = true;
                    getSpecials();
                }
            }
        });

        return view;
    }

    private void getGames() {
        // Cleared first so the error state does not linger while the new request runs.
        isOneFailed = false;
        // A non-empty cache skips the request; an empty one, which is the initial state or the
        // result of an empty response, triggers a fetch.
        if (games.size() > 0) {
            final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), games);
            viewHolder.pager.setAdapter(adapter);
            // The second argument tells the tab strip whether this pager is the current one, so it
            // is true only while the recommend tab is selected.
            viewHolder.tabs.addPager(viewHolder.pager, isSelectedOne);
            adapter.notifyDataSetChanged();
            hideLoading();
        } else {
            gamesSubscription = GameStoreApi.getChoiceGames().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Paged<Game>>() {
                        @Override
                        public void call(Paged<Game> games) {
                            // Caches the result so a later getGames reuses it instead of fetching
                            // again.
                            GameChoiceFragment.this.games = games;
                            final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), games);
                            viewHolder.pager.setAdapter(adapter);
                            viewHolder.tabs.addPager(viewHolder.pager, isSelectedOne);
                            adapter.notifyDataSetChanged();
                            hideLoading();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error ends loading and shows the retry view; isOneFailed lets
                            // setRecommendUI restore that view after a tab switch.
                            hideLoading();
                            isOneFailed = true;
                            loadFailed.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void getSpecials() {
        isTwoFailed = false;
        if (specials.size() > 0) {
            final SpecialPagerAdapter adapter = new SpecialPagerAdapter(getChildFragmentManager(), specials);
            viewHolder.pager2.setAdapter(adapter);
            // The cached path leaves the loading view as it is and calls no hideLoading.
            viewHolder.tabs.addPager(viewHolder.pager2, !isSelectedOne);
            adapter.notifyDataSetChanged();
        } else {
            specialsSubscription = GameStoreApi.getSpecial().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<ArrayList<Special>>() {
                        @Override
                        public void call(ArrayList<Special> specials) {
                            // Only a retry hides loading here; on the first load the games request
                            // controls that view.
                            if (isTwoLoadAgain) {
                                isTwoLoadAgain = false;
                                hideLoading();
                            }
                            GameChoiceFragment.this.specials = specials;
                            final SpecialPagerAdapter adapter = new SpecialPagerAdapter(getChildFragmentManager(), specials);
                            viewHolder.pager2.setAdapter(adapter);
                            viewHolder.tabs.addPager(viewHolder.pager2, !isSelectedOne);
                            adapter.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // isTwoFailed lets setSpecialUI restore the retry view after tab
                            // switches.
                            isTwoFailed = true;
                            loadFailed.setVisibility(View.VISIBLE);
                            if (isTwoLoadAgain) {
                                isTwoLoadAgain = false;
                                hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * NdTask-based loader for recommended games: doInBackground fetches through the
     * GameStoreFactory singleton, and doSuccess binds the result to the recommend pager the same
     * way getGames does.
     */
    private class GetChoiceGames extends NdTask {

        public GetChoiceGames(Context context, int resId) {
            super(context, resId);

        }

        @Override
        protected Object doInBackground(Object... arg0) {
            Response<Paged<Game>> res = null;
            try {
                // On a RetrofitError the still-null response is returned, and doSuccess ignores
                // null; on success the converted Paged<Game> is returned.
                res = GameStoreFactory.getSingleton().getChoiceGames();
            } catch (RetrofitError r) {
                return res;
            }
            return res.convetedObj;
        }

        @Override
        protected void doSuccess(Object obj) {
            if (null == obj) {
                return;
            }
            Paged<Game> games = (Paged<Game>) obj;
            final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), games);
            viewHolder.pager.setAdapter(adapter);
            viewHolder.tabs.addPager(viewHolder.pager, isSelectedOne);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void doFail(GameStoreException result) {
        }

    }

    /**
     * One page per game: each position becomes a GameChoicePageFragment built from the game at
     * that index.
     */
    class PagerAdapter extends BaseFragmentPagerAdapter {

        Paged<Game> paged;

        public PagerAdapter(FragmentManager fm, Paged<Game> paged) {
            super(fm);
            this.paged = paged;
        }

        @Override
        public int getCount() {
            // A null Paged gives zero pages instead of failing.
            return paged == null ? 0 : paged.size();
        }

        @Override
        public Fragment getItem(int position) {
            Game game = paged.get(position);
            Fragment f = GameChoicePageFragment.newInstance(game);
            return f;
        }

    }

    /**
     * Groups specials PAGE at a time; each page is a GameChoiceSpecialPageFragment given a sublist
     * of the backing list.
     */
    class SpecialPagerAdapter extends BaseFragmentPagerAdapter {

        List<Special> paged = new ArrayList<>();

        public SpecialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SpecialPagerAdapter(FragmentManager fm, List<Special> paged) {
            super(fm);
            this.paged = paged;
        }

        /**
         * Replaces the contents in place, and a null argument empties the adapter; clear and
         * addAll need a mutable list, which the default ArrayList is.
         */
        public void setDatas(List<Special> special) {
            paged.clear();
            if (special != null) {
                paged.addAll(special);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (paged == null) {
                return 0;
            }
            int size = paged.size();
            // Rounds up so a partial last page still counts: 7 specials give ceil(7 / 3.0) = 3
            // pages, 6 give 2, and an empty list gives 0.
            return (int) Math.ceil((double) size / PAGE);
        }

        @Override
        public Fragment getItem(int position) {
            // For page 2 of 7 specials: start 6 and end 9, clamped to 7, so the last page holds
            // one special; subList would throw without the clamp.
            int start = position * PAGE;
            int end = start + PAGE;
            if (end > paged.size()) {
                end = paged.size();
            }
            // The sublist is turned into JSON inside newInstance, so the page fragment gets its
            // own serialized copy.
            Fragment f = GameChoiceSpecialPageFragment.newInstance(paged.subList(start, end));
            return f;
        }


    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_tab_editor_choice;
    }

    @Override
    public int getUnreadCount(MainActivity activity) {
        return 0;
    }

    @Subscribe
    public void clickSecondTabEvent(SecondTabEvent secondTabEvent) {
        // Tab values other than these two match no case and change nothing.
        switch (secondTabEvent.getTab()) {
            case TAB_RECOMMEND:
                isSelectedOne = true;
                setRecommendUI();
                break;
            case TAB_SPECIAL:
                isSelectedOne = false;
                setSpecialUI();
                break;
        }
    }

    private void setRecommendUI() {
        viewHolder.pager.setVisibility(View.VISIBLE);
        viewHolder.pager2.setVisibility(View.GONE);
        viewHolder.tabs.setCurrentPager(viewHolder.pager);
        // Restores the retry view from this list's own flag, so an error on specials is not shown
        // on the recommend tab.
        loadFailed.setVisibility(isOneFailed ? View.VISIBLE : View.GONE);
    }

    private void setSpecialUI() {
        viewHolder.pager2.setVisibility(View.VISIBLE);
        viewHolder.pager.setVisibility(View.GONE);
        viewHolder.tabs.setCurrentPager(viewHolder.pager2);
        loadFailed.setVisibility(isTwoFailed ? View.VISIBLE : View.GONE);
        // While a specials retry is still running, coming back to this tab shows the loading view
        // again; otherwise the loading view is hidden.
        if (isTwoLoadAgain) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}

/*
 * Shows one tab with two pagers that can be swapped: a paged grid of games and a paged grid of
 * categories, sharing one loading overlay and one failed overlay. Creating the view starts both
 * loads. Each load reuses the list already held in a field or fetches it, then builds a pager
 * adapter and registers the pager with the tab strip. Event-bus tab messages switch the pager in
 * front, and isSelectedOne decides which pager the retry button reloads and which failure flag
 * drives the failed overlay. Subscriptions end with the view, but the loaded lists stay in fields,
 * so a recreated view rebuilds without fetching again.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.tools.NdTask;
import cn.com.obvotor.gamestore.api.types.Category;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.api.types.Paged;
import cn.com.obvotor.gamestore.api.types.Response;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.event.SecondTabEvent;
import cn.com.obvotor.gamestore.app.tools.holder.EditorChoiceViewHolder;
import cn.com.obvotor.gamestore.app.widget.BaseFragmentPagerAdapter;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditorChoiceFragment extends TabFragment {

    protected static final String TAG = EditorChoiceFragment.class.getName();

    /**
     * Tab numbers carried by SecondTabEvent: 2 brings the game pager to the front and 3 brings the
     * category pager.
     */
    private static final int TAB_CLASSIFY = 3;
    private static final int TAB_RANKING = 2;

    /**
     * Both lists go into the arguments bundle as JSON strings, under the keys "game.list" and
     * "category.list".
     */
    public static EditorChoiceFragment newInstance(Paged<Game> games, List<Category> categories) {
        EditorChoiceFragment fragment = new EditorChoiceFragment();
        Bundle args = new Bundle();
        args.putString("game.list", gson.toJson(games));
        args.putString("category.list", gson.toJson(categories));
        fragment.setArguments(args);
        return fragment;
    }

    public static EditorChoiceFragment newInstance() {
        EditorChoiceFragment fragment = new EditorChoiceFragment();
        return fragment;
    }

    private EditorChoiceViewHolder viewHolder;

    /**
     * Number of items on one pager page, used both as the request size and for splitting lists;
     * EditorChoicePageFragment reads it too.
     */
    public static final int PAGE = 6;

    /**
     * True while the game pager is in front, false while the category pager is.
     */
    private boolean isSelectedOne = true;
    /**
     * Per-pager failure flags, read by setRankingUI and setClassifyUI to restore the failed
     * overlay after a tab switch or resume.
     */
    private boolean isOneFailed = false;
    private boolean isTwoFailed = false;
    /**
     * Set only by a category retry, so that only the retried request hides the loading overlay it
     * reopened.
     */
    private boolean isTwoLoadAgain = false;
    /**
     * These lists outlive the view; when a list is non-empty, getGames or getCategories rebuilds
     * from it instead of fetching.
     */
    private Paged<Game> games = new Paged<Game>();
    private ArrayList<Category> categories = new ArrayList<Category>();
    /**
     * Kept so onDestroyView can cancel callbacks that would otherwise write to views that no
     * longer exist.
     */
    private Subscription gamesSubscription;
    private Subscription categoriesSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so tab events are delivered for the whole life of
        // the fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling and nulling here means a recreated view starts with no stale request still
        // running.
        if (gamesSubscription != null) {
            gamesSubscription.unsubscribe();
            gamesSubscription = null;
        }
        if (categoriesSubscription != null) {
            categoriesSubscription.unsubscribe();
            categoriesSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = setLoadingView(inflater, container, R.layout.fragment_editor_choice);

        viewHolder = new EditorChoiceViewHolder(view);

        // Both loads start together. The game load hides the loading overlay on success and on
        // failure, while the first category load leaves the overlay alone.
        getGames();
        getCategories();
        loadFailed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry reloads only the pager in front. For categories it sets isTwoLoadAgain
                // so that the callback hides the overlay shown here.
                showLoading();
                loadFailed.setVisibility(View.GONE);
                if (isSelectedOne) {
                    getGames();
                } else {
                    isTwoLoadAgain = true;
                    getCategories();
                }
            }
        });
        return view;
    }

    private void getGames() {
        // Cleared first, so a retry that succeeds no longer restores the failed overlay.
        isOneFailed = false;
        if (games.size() > 0) {
            PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), games);
            viewHolder.pager.setAdapter(adapter);
            viewHolder.tabs.addPager(viewHolder.pager, isSelectedOne);
            adapter.notifyDataSetChanged();
            hideLoading();
        } else {
            // Fetches the first PAGE games from start 0 and handles the result on the main thread,
            // since the callbacks touch views.
            gamesSubscription = GameStoreApi.getGames(0, PAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Paged<Game>>() {
                        @Override
                        public void call(Paged<Game> newGames) {
                            // Called in both callbacks, so the overlay from onCreateView ends
                            // whichever way the request ends.
                            hideLoading();
                            // Stored so that a later getGames call, after the view is recreated,
                            // takes the cached branch.
                            games = newGames;
                            PagerAdapter adapter =
                                    new PagerAdapter(getChildFragmentManager(), newGames);
                            viewHolder.pager.setAdapter(adapter);
                            viewHolder.tabs.addPager(viewHolder.pager, isSelectedOne);
                            adapter.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            isOneFailed = true;
                            loadFailed.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void getCategories() {
        // Follows the same pattern as getGames, but the cached branch and a first fetch never
        // change the loading overlay.
        isTwoFailed = false;
        if (categories.size() > 0) {
            ClassifyPagerAdapter adapter =
                    new ClassifyPagerAdapter(getChildFragmentManager(), categories);
            viewHolder.pager2.setAdapter(adapter);
            viewHolder.tabs.addPager(viewHolder.pager2, !isSelectedOne);
            adapter.notifyDataSetChanged();
        } else {
            categoriesSubscription = GameStoreApi.getCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<Category>>() {
                        @Override
                        public void call(ArrayList<Category> newcategories) {
                            // A first load leaves hiding the overlay to the game load; only a
                            // retry hides it here.
                            if (isTwoLoadAgain) {
                                isTwoLoadAgain = false;
                                hideLoading();
                            }
                            categories = newcategories;
                            ClassifyPagerAdapter adapter = new ClassifyPagerAdapter(
                                    getChildFragmentManager(), newcategories);
                            viewHolder.pager2.setAdapter(adapter);
                            viewHolder.tabs.addPager(viewHolder.pager2, !isSelectedOne);
                            adapter.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Recorded so that setClassifyUI shows the failed overlay whenever the
                            // category pager is brought to the front.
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
     * The page count comes from the server's total, not from the loaded list. Page 0 shows the
     * games already loaded, and every later page fetches its own.
     */
    class PagerAdapter extends BaseFragmentPagerAdapter {

        Paged<Game> paged;

        public PagerAdapter(FragmentManager fm, Paged<Game> paged) {
            super(fm);
            this.paged = new Paged<Game>();
            this.paged = paged;
        }

        @Override
        public int getCount() {
            if (paged == null){
                return 0;
            } else if (paged.pagination != null){
                // Dividing by a double keeps the last, partial page. Example: rowsFound 20 gives
                // 20 / 6.0 = 3.33, and the ceiling makes 4 pages.
                return (int) Math.ceil(paged.pagination.rowsFound / (PAGE * 1d));
            }

            return 0;
        }

        @Override
        public Fragment getItem(int position) {

            // The first page reuses the already loaded games, later pages load their own
            int start = position * PAGE;
            // start is 0 here, and the end is clamped to the list size. Example: 4 loaded games
            // give subList(0, 4).
            if( position == 0 && paged != null){
                return EditorChoicePageFragment.newInstance(paged.subList(start, (start + PAGE) > paged.size() ? paged.size() : (start+PAGE)), position);
            }else {
                // Example: position 3 gives start 18, and that page requests its games from offset
                // 18.
                return EditorChoicePageFragment.newInstance(start, position);
            }
        }
    }

    /**
     * Splits the category list it holds into pages of PAGE; the page count follows the list size.
     */
    class ClassifyPagerAdapter extends BaseFragmentPagerAdapter {

        /**
         * The two-argument constructor replaces this with the caller's list, which in this file is
         * the fragment's categories field, so both share one list object.
         */
        List<Category> paged = new ArrayList<Category>();

        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ClassifyPagerAdapter(FragmentManager fm, ArrayList<Category> paged) {
            super(fm);
            this.paged = paged;
        }

        /**
         * Clears and refills the held list in place, so a shared list changes for its other
         * holders too; null leaves it empty.
         */
        public void setDatas(List<Category> newDatas) {
            paged.clear();
            if (newDatas != null) {
                paged.addAll(newDatas);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Example: 13 categories give ceil(13 / 6.0) = 3 pages, holding 6, 6 and 1 categories.
            return paged == null ? 0 : (int) Math.ceil(paged.size() / (PAGE * 1d));
        }

        @Override
        public Fragment getItem(int position) {
            int start = position * PAGE;
            int end = start + PAGE;
            // Example: position 2 with 13 categories gives start 12 and an end of 18, clamped to
            // 13, so subList(12, 13).
            end = end > paged.size() ? paged.size() : end;
            return EditorChoiceClassifyPageFragment.newInstance(paged.subList(start, end));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies pager visibility and overlays from the flags, which outlive the views they
        // control.
        if (isSelectedOne) {
            setRankingUI();
        } else {
            setClassifyUI();
        }
    }

    private void setRankingUI(){
        viewHolder.pager.setVisibility(View.VISIBLE);
        viewHolder.pager2.setVisibility(View.GONE);
        viewHolder.tabs.setCurrentPager(viewHolder.pager);
        // Restores or clears the game pager's failed overlay; the loading overlay is left as it
        // is.
        loadFailed.setVisibility(isOneFailed ? View.VISIBLE : View.GONE);
    }
    private void setClassifyUI(){
        viewHolder.pager2.setVisibility(View.VISIBLE);
        viewHolder.pager.setVisibility(View.GONE);
        viewHolder.tabs.setCurrentPager(viewHolder.pager2);
        loadFailed.setVisibility(isTwoFailed ? View.VISIBLE : View.GONE);
        // Shows loading only while a category retry is pending; otherwise switching to categories
        // hides any overlay left by the game load.
        if (isTwoLoadAgain) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Otto calls this for each SecondTabEvent posted on the shared bus; tab values other than 2, 3
     * and 4 are ignored.
     */
    @Subscribe
    public void clickSecondTabEvent(SecondTabEvent event) {
        switch (event.getTab()) {
            case TAB_RANKING:
                isSelectedOne = true;
                setRankingUI();
                break;
            case TAB_CLASSIFY:
                isSelectedOne = false;
                setClassifyUI();
                break;
            case 4:// back to the first ranking page
                // Only the game pager is reset, and only while it is in front.
                if (isSelectedOne) {
                    viewHolder.pager.setCurrentItem(0);
                }
                break;

        }

    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_tab_editor_choice;
    }

    @Override
    public int getUnreadCount(MainActivity parent) {
        return 0;
    }

    /**
     * Loads the first page of games through a blocking GameStoreFactory call and fills the game
     * pager the same way getGames does.
     */
    private class GetGamesTask extends NdTask {

        public GetGamesTask(Context context, int msrgDlgId) {
            super(context, msrgDlgId);
        }

        @Override
        protected void doSuccess(Object result) {
            if (result != null) {
                PagerAdapter adapter =
                        new PagerAdapter(getChildFragmentManager(), (Paged<Game>) result);
                viewHolder.pager.setAdapter(adapter);
                viewHolder.tabs.addPager(viewHolder.pager, isSelectedOne);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected Object doInBackground(Object... params) {
            Response<Paged<Game>> retVal = null;
            try {
                retVal = GameStoreFactory.getSingleton().getGames(0, PAGE);
            } catch (RetrofitError e) {
                // Returning null makes doSuccess skip building the adapter, so nothing changes on
                // screen.
                return null;
            }

            return retVal.convetedObj;
        }

        @Override
        protected void doFail(GameStoreException result) {

        }

    }
}

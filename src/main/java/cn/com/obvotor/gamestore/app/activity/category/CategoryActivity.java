/*
 * Shows every game of one category as swipeable pages of six. The category arrives as JSON in the
 * launching intent built by newIntent; onCreate decodes it, titles the screen and calls
 * getCategories, which asks GameStoreApi for games from index 0 up to the category's total. The
 * result reaches PagerAdapter on the main thread, which slices it into fixed-size sublists, each
 * shown by a CategoryPageFragment, and the tab strip is then attached to the pager. A failed
 * request reveals the retry view, whose click repeats the request.
 */
package cn.com.obvotor.gamestore.app.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.types.Category;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.api.types.Paged;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;
import cn.com.obvotor.gamestore.app.widget.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.widget.TabTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CategoryActivity extends FullScreenActivity {

    /**
     * Games per page; CategoryPageFragment also uses it as the page size when it fetches by start
     * index.
     */
    public static final int PAGE = 6;

    @InjectView(R.id.tabs)
    public TabTextView tabs;
    @InjectView(R.id.pager)
    public ViewPager pager;
    @InjectView(R.id.return_text)
    public TextView returnText;

    private Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classify_game);

        // The loading indicator stays until either callback in getCategories hides it.
        showLoading();

        if (getIntent() != null) {
            String c = getIntent().getStringExtra("category");
            // Without a category extra no request is made and the loading state is left as is.
            if (!TextUtils.isEmpty(c)) {
                category = gson.fromJson(c, Category.class);
                returnText.setText(category.name);
                getCategories();
            }
        }
    }

    private void getCategories() {
        // The whole category is requested in one call, from 0 to category.total; observeOn moves
        // both callbacks to the main thread because they touch views.
        GameStoreApi.getCategoryGames(category.id, 0, category.total)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Paged<Game>>() {
                            @Override
                            public void call(Paged<Game> games) {
                                hideLoading();
                                // A new adapter is built on each success, so a retry replaces the
                                // earlier pages.
                                PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), games);
                                pager.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Tabs are attached after the adapter is set, so the strip sees
                                // the final page count.
                                tabs.addPager(pager, true);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hideLoading();
                                CategoryActivity.this.loadFailed.setVisibility(View.VISIBLE);
                            }
                        }
                );
    }

    @Override
    protected void clickLoadFailed(View view) {
        super.clickLoadFailed(view);
        getCategories();
    }

    public static Intent newIntent(Context context, Category category) {
        Intent i = new Intent();
        i.setClass(context, CategoryActivity.class);
        // The category travels as a JSON string under "category", the key onCreate reads back.
        i.putExtra("category", gson.toJson(category));
        return i;
    }

    class PagerAdapter extends BaseFragmentPagerAdapter {

        Paged<Game> paged = new Paged<>();

        public PagerAdapter(FragmentManager fm, Paged<Game> paged) {
            super(fm);
            this.paged = paged;
        }

        @Override
        public int getCount() {
            if (paged == null) return 0;
            int s = paged.size();
            // Page count rounds up: 14 games give ceil(14 / 6.0) = 3 pages, the last one partly
            // filled.
            return (int) Math.ceil(s / (double) PAGE);
        }

        @Override
        public Fragment getItem(int position) {
            int start = position * PAGE;
            int end = start + PAGE;

            // Clamps the last page: with 14 games, position 2 gives start 12 and end 18, cut to
            // 14, so that page holds 2 games.
            if (end > paged.size()) end = paged.size();

            return CategoryPageFragment.newInstance(paged.subList(start, end));
        }
    }

}

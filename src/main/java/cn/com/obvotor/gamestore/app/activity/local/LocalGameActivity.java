/*
 * Shows the games installed on the device. It first displays the last list cached on disk. It then
 * sends the installed user apps to the server as a filter and shows the returned games. onCreate
 * runs loadCachedGames before initViews, so setupGrid builds the adapter over the cached list, or
 * over null when no cache exists. A successful response replaces the adapter's items and rewrites
 * the same cache entry. A failure only shows a toast and leaves the cached list in place.
 */
package cn.com.obvotor.gamestore.app.activity.local;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GamesFilter;
import cn.com.obvotor.gamestore.api.type.SimpleApk;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.LocalGameAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LocalGameActivity extends BaseActivity {

    public RecyclerView gameList;

    private GridLayoutManager gridLayoutManager;
    LocalGameAdapter adapter;
    /**
     * Holds the cached list until the server replies, then the server's list. It stays null if
     * neither exists.
     */
    List<Game> games;

    /**
     * 初始化显示列表
     *
     * @param columns 所占列数
     */
    private void setupGrid(int columns) {
        gridLayoutManager = new GridLayoutManager(this, columns);
        gameList.setLayoutManager(gridLayoutManager);
        adapter = new LocalGameAdapter(games);
        gameList.setAdapter(adapter);
    }

    /**
     * 加载本地缓存
     */
    private void loadCachedGames() {
        String json = ApiManager.getCachedValue(this, "index/local/game");
        if (!TextUtils.isEmpty(json)) {
            games = new Gson().fromJson(json, new TypeToken<List<Game>>() {
            }.getType());
        }
    }

    /**
     * 初始化views
     */
    private void initViews() {
        titleText.setText(R.string.str_my_game);
        hideButtons();
        // One column in portrait, two in landscape.
        if (isPortrait()) {
            setupGrid(1);
        } else {
            setupGrid(2);
        }
    }

    /**
     * 过滤器过滤本地包，筛选通过后发请求
     */
    private void loadInstalledGames() {
        // Only packages that CommonUtils.isUserApp accepts are added to the filter. Each becomes a
        // SimpleApk carrying its package name and the literal "0" values.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        GamesFilter filter = new GamesFilter();
        filter.packages = new ArrayList<>();
        for (PackageInfo p : packs) {
            if (CommonUtils.isUserApp(p.applicationInfo)) {
                filter.packages.add(new SimpleApk(p.packageName, "0", "0"));
            }
        }
        // Results arrive on the main thread because the callbacks update the adapter and show
        // toasts.
        ApiManager.fetchFilteredGames(filter).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Game>>() {
                    @Override
                    public void call(List<Game> list) {
                        // 显示筛选通过的本地游戏
                        games = list;
                        adapter.setItems(games);
                        // This uses the same key that loadCachedGames reads, so the next launch
                        // shows this list before its own request finishes.
                        ApiManager.saveCache(LocalGameActivity.this, "index/local/game", new Gson().toJson(list));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The displayed list is left unchanged on failure. Only the error message
                        // is shown.
                        showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_game);
        ButterKnife.inject(this);
        loadCachedGames();
        initViews();
        loadInstalledGames();
    }
}

/*
 * Lists the games the user has ignored, read from the cached "index/ignore" JSON, and shows an
 * empty-state text when there are none. Tapping the subtitle clears that cache and posts an
 * IgnoreEvent carrying the list. It then empties the list and refreshes the adapter and the empty
 * view. loadIgnoredGames must run before initViews, because the adapter is built from games.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.IgnoreEvent;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.IgnoreAdapter;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IgnoreActivity extends BaseActivity {

    public RecyclerView recyIgnore;
    public TextView tvNull;

    private IgnoreAdapter adapter;
    private List<Game> games;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore);
        ButterKnife.inject(this);
        loadIgnoredGames();
        initViews();
    }

    private void loadIgnoredGames(){
        games = new ArrayList<>();
        // A missing or empty cache leaves games as an empty list, so the empty-state text is
        // shown.
        String cache = ApiManager.getCachedValue(this, "index/ignore");
        if (!TextUtils.isEmpty(cache)) {
            Type type = new IgnoredGameListType(this).getType();
            games = new Gson().fromJson(cache, type);
        }
    }


    private void initViews() {
        showSubtitle(getString(R.string.remind_all));
        titleText.setText(R.string.title_ignore);
        setupRecyclerView();
        updateEmptyView();
    }

    private void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        recyIgnore.setLayoutManager(layoutManager);
        adapter = new IgnoreAdapter(games);
        recyIgnore.setAdapter(adapter);
    }

    private void updateEmptyView(){
        // The null check covers a list that Gson failed to fill; both null and an empty list show
        // the empty-state text.
        if (games != null && games.size() != 0) {
            tvNull.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    public void clickRemindAll(){
        // Removing the cache first means a DownloadActivity that handles the event reads an ignore
        // count of 0.
        ApiManager.removeCache(this, "index/ignore");
        // Posted before games.clear(), so handlers that read the list during the post still see
        // the ignored games.
        EventBus.getBus().post(new IgnoreEvent(games, 3));
        games.clear();
        adapter.refresh();
        updateEmptyView();
    }
}

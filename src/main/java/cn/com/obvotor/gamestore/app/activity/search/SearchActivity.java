package cn.com.obvotor.gamestore.app.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.SearchKeyEvent;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.adapter.SearchGameAdapter;
import cn.com.obvotor.gamestore.app.fragment.search.SearchHistoryFragment;
import cn.com.obvotor.gamestore.app.fragment.search.SearchHotFragment;

import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 搜索 (the home screen's title): the hot games and the search history, until a keyword is searched, typed
 * or tapped in the history ({@link SearchKeyEvent}); then the games that match it.
 */
public class SearchActivity extends BaseActivity {

    private EditText keywordEdit;
    private View panels;
    private RecyclerView resultList;
    private TextView emptyText;
    private SearchGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        // before the history panel: the keyword is saved before the panel reads the history again
        EventBus.getBus().register(this);

        keywordEdit = (EditText) findViewById(R.id.edt_search);
        panels = findViewById(R.id.pnl_search_panels);
        emptyText = (TextView) findViewById(R.id.tv_search_none);
        resultList = (RecyclerView) findViewById(R.id.recy_search_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchGameAdapter(new ArrayList<Game>());
        resultList.setAdapter(adapter);

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_hot, SearchHotFragment.newInstance())
                    .add(R.id.search_history, SearchHistoryFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (panels.getVisibility() != View.VISIBLE) {
            showPanels(true);
        } else {
            super.onBackPressed();
        }
    }

    void clickSearch() {
        String keyword = keywordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            EventBus.getBus().post(new SearchKeyEvent(keyword));
        }
    }

    @Subscribe
    public void searchKeyEvent(SearchKeyEvent event) {
        // a deleted history item posts an empty key: the history panel only reads the history again
        if (TextUtils.isEmpty(event.key)) {
            return;
        }
        saveHistory(event.key);
        keywordEdit.setText(event.key);
        keywordEdit.setSelection(event.key.length());
        adapter.setKeyword(event.key);
        showProgress();
        ApiManager.searchGames(event.key, 0, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Game>>() {
                    @Override
                    public void call(List<Game> games) {
                        hideProgress();
                        adapter.setItems(games);
                        showPanels(false);
                        emptyText.setVisibility(games == null || games.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideProgress();
                        showToast(error.getMessage());
                    }
                });
    }

    private void showPanels(boolean show) {
        panels.setVisibility(show ? View.VISIBLE : View.GONE);
        resultList.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            emptyText.setVisibility(View.GONE);
        }
    }

    /** The newest keyword first, each once. */
    private void saveHistory(String keyword) {
        ConfigHelper config = ConfigHelper.getInstance(this);
        List<String> history = new ArrayList<>();
        String json = config.getString("search.history");
        if (!TextUtils.isEmpty(json)) {
            history = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        history.remove(keyword);
        history.add(0, keyword);
        config.putString("search.history", gson.toJson(history));
    }
}

/*
 * Shows the saved search history: the config entry "search.history" is read as JSON, turned into a
 * list with Gson, and shown in a RecyclerView, with an empty-state text when the list is null or
 * empty. The fragment is registered on the event bus while its view exists. Each SearchKeyEvent
 * rereads the config and pushes the new list into the adapter.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.SearchKeyEvent;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.adapter.SearchHistoryAdapter;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 搜索页面（历史记录）
 *
 */
public class SearchHistoryFragment extends BaseFragment {

    /**
     * Bound by ButterKnife.inject in onCreateView; initList and updateEmptyView call methods on
     * these views, so they must be bound first.
     */
    public RecyclerView historyList;
    public TextView emptyView;

    private LinearLayoutManager layoutManager;
    private SearchHistoryAdapter adapter;
    /**
     * Stays null until a non-empty history string has been read from config; the adapter is
     * created from this list.
     */
    private List<String> history;

    /**
     * 新建一个实例
     *
     * @return SearchHistoryFragment
     */
    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 渲染内容视图
        View root = inflater.inflate(R.layout.fragment_search_history, container, false);
        // Order matters here: views must be bound and history loaded before initList, because
        // initList uses both views and builds the adapter from the history field.
        ButterKnife.inject(this, root);

        // 注册事件监听
        EventBus.getBus().register(this);

        // 加载数据
        loadHistory();
        // 初始化列表
        initList();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs for each SearchKeyEvent posted to the bus; it reloads history, then updates both the
     * list and the empty text.
     */
    @Subscribe
    public void searchKeyEvent(SearchKeyEvent event) {
        // 刷新列表数据
        readHistoryFromConfig();
        // If the stored string is empty, readHistoryFromConfig leaves history as it was, so the
        // adapter receives the previous list.
        adapter.setItems(history);
        updateEmptyView();
    }

    private void loadHistory() {
        readHistoryFromConfig();
    }

    private void initList() {
        // 创建布局管理器
        layoutManager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(layoutManager);
        // 创建适配器
        adapter = new SearchHistoryAdapter(history);
        historyList.setAdapter(adapter);

        updateEmptyView();
    }

    private void updateEmptyView() {
        // Treats a null list (nothing stored yet) and an empty list alike as having no history.
        if (history == null || history.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void readHistoryFromConfig() {
        String historyJson = ConfigHelper.getInstance(getActivity()).getString("search.history");
        // A null or empty entry skips parsing entirely and leaves history unchanged.
        if (!TextUtils.isEmpty(historyJson)) {
            Gson son = new Gson();
            // 获取泛型
            Type tt = new HistoryListType(this).getType();
            // The TypeToken type tells Gson to build an ArrayList<String> from the JSON array.
            history = son.fromJson(historyJson, tt);
        }
    }
}

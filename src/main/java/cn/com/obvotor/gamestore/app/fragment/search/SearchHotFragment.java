package cn.com.obvotor.gamestore.app.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.DisplayUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.google.gson.Gson;
import com.wefika.flowlayout.FlowLayout;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 搜索页面（热门推荐）
 *
 */
public class SearchHotFragment extends BaseFragment {

    public FlowLayout tagLayout;

    List<Game> games;

    private Subscription subscription;

    /**
     * 新建一个实例
     *
     * @return SearchHotFragment
     */
    public static SearchHotFragment newInstance() {
        return new SearchHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 渲染内容视图
        View root = inflater.inflate(R.layout.fragment_search_hot, container, false);
        ButterKnife.inject(this, root);

        // Cached games are drawn first so tags appear before the network result arrives.
        loadGames();
        showGames();

        // 获取网络数据
        subscription = ApiManager.fetchRecommendGames()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HotGamesLoadedAction(this), new HotGamesErrorAction(this));

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the loaded and error actions from running against a destroyed view;
        // nulling the field makes a second call a no-op.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    private void loadGames() {
        // An empty cache leaves games null, and showGames then draws nothing.
        String recommend = ApiManager.getCachedValue(getActivity(), "index/search/hot");

        if (!TextUtils.isEmpty(recommend)) {
            Gson son = new Gson();
            // 获取泛型
            Type tt = new GameListType(this).getType();
            games = son.fromJson(recommend, tt);
        }
    }

    /**
     * Rebuilds every tag from games; does nothing while games is null.
     */
    final void showGames() {
        if (games != null) {
            // 清除之前的内容
            tagLayout.removeAllViews();
            // 设置间隔
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object is shared by all tags: a 5 dp margin on each side.
            layoutParams.setMargins(DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5));
            // 添加标签
            int sum = games.size();
            // At most 10 tags are shown; 15 games give 10 tags, 4 games give 4.
            if (sum > 10) {
                sum = 10;
            }
            for (int i = 0; i < sum; i++) {
                final Game game = games.get(i);
                // Inflated with no parent, so layoutParams supplies the tag's size and margins at
                // addView.
                View rootView = getActivity().getLayoutInflater().inflate(R.layout.layout_hot_tag, null);
                Button button = (Button) rootView.findViewById(R.id.btnTag);
                button.setText(game.getName());
                button.setOnClickListener(new HotTagClickListener(this, game));
                tagLayout.addView(rootView, layoutParams);
            }
        }
    }
}

/*
 * Shows one page of specials as a grid. newInstance serializes the slice to JSON under
 * "special.list", and onCreateView parses it back and hands it to a SpecialGridAdapter subclass
 * that also handles taps. The grid's rows and columns come from integer resources. A tap logs an
 * analytics event and opens the detail screen for that special.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Special;
import cn.com.obvotor.gamestore.app.activity.special.SpecialDetailActivity;
import cn.com.obvotor.gamestore.app.tools.adapter.SpecialGridAdapter;
import cn.com.obvotor.gamestore.app.tools.holder.GameChoiceSpecialPageViewHolder;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 编辑评选页面
 */
public class GameChoiceSpecialPageFragment extends BaseFragment {

    protected static final String TAG = GameChoiceSpecialPageFragment.class.getName();
    /**
     * Kept as a field so the adapter set on the grid is held by this fragment after onGamesGot
     * returns.
     */
    private GridAdapter adapter;

    public static GameChoiceSpecialPageFragment newInstance(List<Special> specials) {
        GameChoiceSpecialPageFragment fragment = new GameChoiceSpecialPageFragment();
        Bundle args = new Bundle();
        args.putString("special.list", gson.toJson(specials));
        fragment.setArguments(args);
        return fragment;
    }

    public GameChoiceSpecialPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games_choice_special_page, container, false);
        if (getArguments().containsKey("special.list")) {
            String string = getArguments().getString("special.list");
            // The TypeToken supplies the generic ArrayList<Special> type, which Gson cannot get
            // from a class literal because of erasure.
            List<Special> result = gson.fromJson(string, new TypeToken<ArrayList<Special>>() {
            }.getType());
            // Gson yields null for a JSON null, as when newInstance got a null list; the grid is
            // then left without an adapter.
            if (result != null) {
                onGamesGot(result, view);
            }
        }
        return view;
    }

    void onGamesGot(List<Special> specials, View view) {
        final GameChoiceSpecialPageViewHolder viewHolder = new GameChoiceSpecialPageViewHolder(view);
        //特殊处理，此处传入context，view，显然是不妥的
        adapter = new GridAdapter(getActivity(), viewHolder.gridView, specials);
        viewHolder.gridView.setAdapter(adapter);
        // The same object feeds the grid and receives its taps.
        viewHolder.gridView.setOnItemClickListener(adapter);
    }

    class GridAdapter extends SpecialGridAdapter {
        public GridAdapter(Context context, View view, List<Special> datas) {
            super(context, view, datas);
        }

        /**
         * Rows and columns are read from resources, so they can vary by device configuration.
         */
        @Override
        protected int getRowCount() {
            return getContext().getResources().getInteger(R.integer.game_choice_special_row_count);
        }

        @Override
        protected int getColumnCount() {
            return getContext().getResources().getInteger(R.integer.game_choice_special_column_count);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // super runs first so the base adapter handles the click before the analytics event
            // and the navigation.
            super.onItemClick(parent, view, position, id);
            MobclickAgent.onEvent(GameChoiceSpecialPageFragment.this.getActivity(), "view_special_list");
            // position indexes this page's own slice, so only the specials in this slice can be
            // opened from it.
            Special special = (Special) getItem(position);
            Context context = getContext();
            context.startActivity(SpecialDetailActivity.createIntent(context, special.id, special.name, special.desc, special.coverUrl));
        }
    }
}

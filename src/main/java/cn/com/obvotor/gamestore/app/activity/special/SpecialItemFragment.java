/*
 * Shows one "special" collection as a header plus up to four game tiles. newInstance turns the
 * game list and the Special into JSON strings in the fragment arguments. onCreateView first runs
 * initData to parse them back into fields, then initView to fill the inflated layout. Each tile
 * opens the game's detail screen when tapped.
 */
package cn.com.obvotor.gamestore.app.activity.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.api.types.Special;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;
import cn.com.obvotor.gamestore.app.tools.StringUtil;
import cn.com.obvotor.gamestore.app.tools.holder.CategoryGameItemViewHolder;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpecialItemFragment extends BaseFragment {
    public static SpecialItemFragment newInstance(List<Game> list, Special special) {
        SpecialItemFragment fragment = new SpecialItemFragment();
        Bundle args = new Bundle();
        // JSON strings go into the Bundle, so neither Game nor Special has to be Parcelable.
        args.putString("game.list", gson.toJson(list));
        args.putString("special", gson.toJson(special));
        fragment.setArguments(args);
        return fragment;
    }

    private List<Game> games;
    private Special special;
    public TextView name;
    public TextView total;
    public TextView desc;
    private List<View> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_item_game, container, false);
        // initData must run before initView, because initView reads games and special and skips
        // any part whose field is still null.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        if (getArguments().containsKey("game.list")) {
            // The TypeToken keeps the generic element type, so Gson builds Game objects rather
            // than untyped maps.
            games = gson.fromJson(getArguments().getString("game.list"),
                    new TypeToken<ArrayList<Game>>() {
                    }.getType());
        }
        if (getArguments().containsKey("special")) {
            special = gson.fromJson(getArguments().getString("special"), Special.class);
        }
    }

    private void initView(View rootView) {
        if (special != null) {
            name = (TextView) rootView.findViewById(R.id.name);
            total = (TextView) rootView.findViewById(R.id.total);
            desc = (TextView) rootView.findViewById(R.id.desc);
            name.setText(special.name);
            desc.setText(special.desc);
            total.setText(getString(R.string.special_total, special.total));
        }
        if (games != null) {
            // The four slot views are gathered in order, so game i is drawn into item_i.
            items = new ArrayList<View>();
            items.add(rootView.findViewById(R.id.item_0));
            items.add(rootView.findViewById(R.id.item_1));
            items.add(rootView.findViewById(R.id.item_2));
            items.add(rootView.findViewById(R.id.item_3));
            int len = games.size();
            // The loop runs to games.size(), so each game needs its own slot; only slots that get
            // a game pass through initItem and are made visible.
            for (int i = 0; i < len; i++) {
                initItem(items.get(i), games.get(i));
            }
        }
    }

    private void initItem(View view, final Game game) {
        view.setVisibility(View.VISIBLE);
        CategoryGameItemViewHolder holder = new CategoryGameItemViewHolder(view);
        holder.title.setText(game.name);
        // Concatenating with an empty string turns the numeric download count into text, since an
        // int passed to setText would be read as a resource id.
        holder.sum.setText("" + game.downloads);
        Picasso.with(getActivity())
                .load(StringUtil.toThumbImageUrl240(game.coverUrl))
                .into(holder.image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(GameDetailActivity.newIntent(getActivity(), game.id));
            }
        });
    }

}

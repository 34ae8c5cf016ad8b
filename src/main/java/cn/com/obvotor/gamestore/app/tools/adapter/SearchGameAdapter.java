/*
 * Lists search results by game name and opens a game's detail screen when its row is clicked.
 * AbstractAdapter handles inflating item_search_game and reusing holders; this class only binds
 * the name and handles clicks.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.tools.holder.SearchGameViewHolder;

public class SearchGameAdapter extends AbstractAdapter<Game, SearchGameViewHolder> implements AdapterView.OnItemClickListener{

    public SearchGameAdapter(Context context) {
        super(context);
    }

    @Override
    protected SearchGameViewHolder getNewHolder(View view) {
        return new SearchGameViewHolder(view);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_search_game;
    }

    @Override
    public void bindView(SearchGameViewHolder holder, Game data, int position) {
        holder.name.setText(data.name);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter's own list, and only the game's id is passed to
        // GameDetailActivity.newIntent.
        Game data = getItem(position);
        Context context = getContext();
        context.startActivity(GameDetailActivity.newIntent(context, data.id));
    }
}

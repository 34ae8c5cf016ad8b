/*
 * A row holder for a list of ignored games. setIgnoreData gives it the shared list, the row's game
 * and the adapter. A click on the button removes the game from that list, caches the list as JSON,
 * posts an IgnoreEvent and refreshes the adapter.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.IgnoreEvent;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.adapter.BaseRecyAdapter;

import com.google.gson.Gson;

import java.util.List;

public class IgnoreViewHolder extends RecyViewHolder{

    public ImageView ivIcon;
    public TextView txtName;
    public Button btnDownload;

    private Game game;
    private List<Game> data;
    private BaseRecyAdapter adapter;

    public IgnoreViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * setIgnoreData must run before this. Otherwise data, game and adapter are still null.
     */
    public void clickRemind(View view) {
        Context context = view.getContext();
        data.remove(game);
        // Saves the list after the removal, so the cached JSON matches what refresh will show.
        ApiManager.saveCache(context, "index/ignore", new Gson().toJson(data));
        EventBus.getBus().post(new IgnoreEvent(game, 1));
        adapter.refresh();
    }

    public void setIgnoreData(BaseRecyAdapter adapter, List<Game> data,
                              Game game) {
        this.game = game;
        this.data = data;
        this.adapter = adapter;
    }

}

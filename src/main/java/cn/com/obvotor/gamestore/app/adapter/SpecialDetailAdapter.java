/*
 * Reuses GameAdapter's game rows. After the parent has bound each row, it sets the description to
 * the recommendation text, or to the intro when the recommendation is empty.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.text.TextUtils;

import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.holder.GameViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;

import java.util.List;

public class SpecialDetailAdapter extends GameAdapter {


    public SpecialDetailAdapter(List<Game> games) {
        super(games);
    }

    /**
     * Runs super first, so the description set here is the one left on txtDesc.
     */
    @Override
    protected void bindData(RecyViewHolder viewHolder, Game game, int position, int columns, int spacing) {
        GameViewHolder holder = (GameViewHolder) viewHolder;
        super.bindData(holder, game, position, columns, spacing);

        if (TextUtils.isEmpty(game.getRecommended())) {
            holder.txtDesc.setText(game.getIntro());
        } else {
            holder.txtDesc.setText(game.getRecommended());
        }
    }

}

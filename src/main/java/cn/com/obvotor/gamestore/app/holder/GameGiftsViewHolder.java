/*
 * Holds a game row with gifts, whose download button and whole-row click both act on the inherited
 * game. clickDownload passes the button's context, the inherited status and game, and logPosition
 * to the inherited four-argument clickDownload. clickGame opens GameDetailActivity for the game.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.widget.LinearLayoutForListView;

public class GameGiftsViewHolder extends RecyViewHolder {

    public ImageView ivPic;
    public TextView txtDesc;
    public TextView txtName;
    public Button btnDownload;
    public TextView txtStarsTotal;
    public RatingBar rbStars;
    public TextView txtPercentage;
    public LinearLayoutForListView lvGift;

    /**
     * This stays null until setLogPosition is called, and that null is passed on to clickDownload.
     */
    private String logPosition;

    public GameGiftsViewHolder(View itemView) {
        super(itemView);
    }

    public void clickDownload() {
        clickDownload(btnDownload.getContext(), status, game, logPosition);
    }
    public void clickGame(View v) {
        Context context = v.getContext();
        context.startActivity(GameDetailActivity.newIntent(context, game));
    }

    public void setLogPosition(String logPosition) {
        this.logPosition = logPosition;
    }
}

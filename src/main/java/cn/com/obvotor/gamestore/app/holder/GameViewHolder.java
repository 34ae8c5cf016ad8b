/*
 * Holds the views of a game list row. It forwards its download tap, together with the inherited
 * status and game and a logging position, to the inherited clickDownload overload.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class GameViewHolder extends RecyViewHolder {
    public ImageView ivPic;
    public TextView txtDesc;
    public TextView txtName;
    public Button btnDownload;
    public TextView txtStarsTotal;
    public RatingBar rbStars;
    public TextView txtPercentage;
    public View line;

    public TextView txtSecondName;

    /**
     * Stays null until setLogPosition is called and is passed on unchanged to the download
     * handler.
     */
    private String logPosition;

    public GameViewHolder(View view, OnRecyItemClickListener itemListener, OnRecyItemLongClickListener longClickListener) {
        super(view, itemListener, longClickListener);
    }

    /**
     * Reads btnDownload's Context, so the views must be bound before a tap reaches this method.
     */
    public void clickDownload() {
        clickDownload(btnDownload.getContext(), status, game, logPosition);
    }

    public void setLogPosition(String logPosition) {
        this.logPosition = logPosition;
    }
}

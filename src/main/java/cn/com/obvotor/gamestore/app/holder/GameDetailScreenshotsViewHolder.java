/*
 * Holds one screenshot picture, adding only the ivPic field. The item click and long-click
 * listeners are passed unchanged to RecyViewHolder.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;

import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class GameDetailScreenshotsViewHolder extends RecyViewHolder {

    public ImageView ivPic;

    public GameDetailScreenshotsViewHolder(View itemView,
                                           OnRecyItemClickListener itemClickListener,
                                           OnRecyItemLongClickListener longClickListener) {
        super(itemView, itemClickListener, longClickListener);
    }

}

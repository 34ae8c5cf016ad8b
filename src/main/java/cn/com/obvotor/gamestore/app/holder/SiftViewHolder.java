/*
 * Chosen-list row holder whose download button runs the base class download flow for the Game set
 * by setData, passing Chosen as the log source. Row taps and long presses go to the given
 * listeners.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class SiftViewHolder extends RecyViewHolder {

    public ImageView ivPic;
    public TextView txtDesc;
    public TextView txtVersion;
    public TextView txtName;
    public TextView txtStarsTotal;
    public RatingBar rbStars;
    public Button btnDownload;
    public TextView txtPercentage;

    public SiftViewHolder(View itemView, OnRecyItemClickListener onItemClickListener, OnRecyItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
    }

    /**
     * Requires setData(Game, int) first, since game is dereferenced without a null check. The
     * context comes from the button.
     */
    public void clickDownload() {
        clickDownload(btnDownload.getContext(), status, game, "Chosen");
    }
}

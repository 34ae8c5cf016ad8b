/*
 * Holder for one game-choice page item with an image, title, description, panel and rating bar.
 * Two field names differ from their ids, des to txtDes and ratting to rating, and the injector
 * relies on these annotations.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GameChoicePageViewHolder extends ViewHolder {
    @InjectView(R.id.image)
    public ImageView image;
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.des)
    public TextView txtDes;
    @InjectView(R.id.pnl)
    public View pnl;
    @InjectView(R.id.ratting)
    public RatingBar rating;

    public GameChoicePageViewHolder(View view) {
        super(view);
    }
}

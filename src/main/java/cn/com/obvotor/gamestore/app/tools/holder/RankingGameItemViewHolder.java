/*
 * Holds one ranking row's views, and the base constructor fills all six fields from the given
 * view. The image and text views and the panel are public, so the caller sets their content
 * directly.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class RankingGameItemViewHolder extends ViewHolder {
    @InjectView(R.id.image) public ImageView      image;
    @InjectView(R.id.title) public TextView       title;
    @InjectView(R.id.iv_ranking) public ImageView ivRanking;
    @InjectView(R.id.ranking) public TextView     ranking;
    @InjectView(R.id.sum) public TextView         sum;
    /**
     * Bound as a LinearLayout, so the layout's pnl element must be one.
     */
    @InjectView(R.id.pnl) public LinearLayout     pnl;

    public RankingGameItemViewHolder(View view) {
        super(view);
    }
}

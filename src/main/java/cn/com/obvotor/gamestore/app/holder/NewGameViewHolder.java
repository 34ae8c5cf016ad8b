/*
 * A grid cell holder for newest games. The constructor binds the views and reads the description
 * format once. setData stores the game as the item view's tag, fills the icon, texts and button
 * label, and hides dividers at the grid edges. The download button reads the game back from the
 * tag.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

public class NewGameViewHolder extends RecyViewHolder{
    private final String mDescFormat;
    TextView tvPercentage;
    ImageView ivIcon;
    TextView tvName;
    TextView tvTime;
    TextView tvDesc;
    Button btnDownload;
    View divider;
    View vDivider;

    private View mItemView;
    private Context mContext;

    public NewGameViewHolder(View itemView, OnRecyItemClickListener listener) {
        super(itemView, listener, null);
        ButterKnife.inject(this, itemView);
        mItemView = itemView;
        mContext = itemView.getContext();
        mDescFormat = mContext.getString(R.string.new_game_desc);
    }

    /**
     * Relies on setData having set the tag; before that the cast yields null.
     */
    public void download() {
        clickDownload(mContext, status, (Game) mItemView.getTag(), "Newest");
    }

    /**
     * Example with count 7 and column 3. Position 5 gives 7-5=2 ≤ 3, so it hides the bottom
     * divider. Since (5+1)%3==0, it also hides the side divider. Position 3 keeps its bottom
     * divider because 7-3=4 > 3.
     */
    public void setData(Game game, int status, int position, int count, int column) {
        mItemView.setTag(game);
        this.status = status;
        ImageUtil.loadImageDefault(ivIcon, game.getIconUrl());
        setPercentage(tvPercentage, status);
        tvName.setText(game.getName());
        tvTime.setText(TimeUtil.formatDateTime(game.getPublishTime()));
        String size = Formatter.formatFileSize(mContext, game.getGameSize());
        tvDesc.setText(String.format(mDescFormat,
                game.getVersionName(), size, game.getCommentNum()));
        String s = getDownloadStatus(mContext, status, game);
        btnDownload.setText(s);

        // items in the last row show no bottom divider
        if (count - position <= column)
            divider.setVisibility(View.GONE);
        else
            divider.setVisibility(View.VISIBLE);

        // the last item of each row shows no side divider
        if ((position + 1) % column == 0)
            vDivider.setVisibility(View.GONE);
        else
            vDivider.setVisibility(View.VISIBLE);
    }
}

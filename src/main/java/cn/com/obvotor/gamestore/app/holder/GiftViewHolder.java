/*
 * Fills a gift grid cell with the icon, the name, and the remaining count over the total. It
 * toggles the horizontal and vertical separators by position, using the same rules as
 * GiftKeyViewHolder.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class GiftViewHolder extends RecyViewHolder {
    ImageView ivIcon;
    TextView tvName;
    TextView tvLeft;
    TextView tvTotal;
    View divider;
    View vDivider;

    public GiftViewHolder(View itemView, OnRecyItemClickListener listener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
    }

    public void setData(Gift gift, int position, int count, int mSpan) {
        ImageUtil.loadImageDefault(ivIcon, gift.getGameIconUrl());
        tvName.setText(gift.getGiftName());
        tvLeft.setText(String.valueOf(gift.leftNum));
        // With leftNum 5 and totalNum 20, the two views read 5 and " / 20" side by side.
        tvTotal.setText(" / " + gift.totalNum);
        //横向分隔符
        if (count - position <= mSpan) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        //纵向分隔符
        if (((position + 1) % mSpan) == 0) {
            vDivider.setVisibility(View.GONE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
    }
}

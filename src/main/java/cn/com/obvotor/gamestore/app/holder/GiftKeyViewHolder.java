/*
 * Fills a gift-key grid cell with the gift's icon, name, validity period and key, and lets the
 * user copy the key. It also hides the horizontal and vertical separators according to the cell's
 * position in the grid.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class GiftKeyViewHolder extends RecyViewHolder {
    ImageView ivIcon;
    TextView tvName;
    TextView tvReceivedTime;
    TextView tvGiftKey;
    Button btnCopy;
    View divider;
    View vDivider;

    public GiftKeyViewHolder(View itemView, OnRecyItemClickListener listener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
    }

    /**
     * Copies the key as it is currently displayed in tvGiftKey, so setData must have run first. A
     * confirmation toast follows.
     */
    public void copy() {
        CommonUtils.copyToClipboard(btnCopy.getContext(), tvGiftKey.getText());
        CommonUtils.showToast(btnCopy.getContext(), R.string.gift_key_copied);
    }

    /**
     * position is zero-based, count is the total number of items, and mSpan is the number of cells
     * per row, as the separator rules below assume.
     */
    public void setData(GiftKey giftKey, int position, int count, int mSpan) {
        //设置礼品码数据
        ImageUtil.loadImageDefault(ivIcon, giftKey.getGameIconUrl());
        tvName.setText(giftKey.getGiftName());
        tvReceivedTime.setText(giftKey.gift.validityPeriod);
        tvGiftKey.setText(giftKey.key);
        btnCopy.setText(R.string.gift_key_copy);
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

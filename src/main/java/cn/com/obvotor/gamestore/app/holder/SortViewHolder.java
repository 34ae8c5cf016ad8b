/*
 * Category row holder with a picture, name, total count text and separator line. It passes row
 * taps and long presses, with the position, to the listeners given at construction.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class SortViewHolder extends RecyViewHolder {

    public View line;
    public ImageView ivPic;
    public TextView txtName;
    public TextView txtTotal;

    public SortViewHolder(View itemView, OnRecyItemClickListener onItemClickListener, OnRecyItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
    }
}

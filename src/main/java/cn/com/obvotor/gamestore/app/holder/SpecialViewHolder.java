/*
 * Row holder with just a picture and a name, wired through the three-argument base constructor so
 * row taps and long presses reach the given listeners with the adapter position.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class SpecialViewHolder extends RecyViewHolder {

    public ImageView ivPic;
    public TextView txtName;

    public SpecialViewHolder(View view, OnRecyItemClickListener onItemClickListener, OnRecyItemLongClickListener onItemLongClickListener) {
        super(view, onItemClickListener, onItemLongClickListener);
    }
}

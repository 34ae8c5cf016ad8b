/*
 * A holder for a grid cell with an image and a check box. It passes its click and long-click
 * listeners to RecyViewHolder. Both views are public so callers can fill the image and set the
 * check box.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

public class PickImageViewholder extends RecyViewHolder{
    public ImageView ivImage;
    public CheckBox cb;

    public PickImageViewholder(View itemView,
                               OnRecyItemClickListener listener,
                               OnRecyItemLongClickListener longListener) {
        super(itemView, listener, longListener);
    }
}

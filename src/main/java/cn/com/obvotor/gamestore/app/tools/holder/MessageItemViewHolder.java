/*
 * Holds a message row: an icon plus two text views for the title and the time, all bound when the
 * constructor runs.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class MessageItemViewHolder extends ViewHolder {
    @InjectView(R.id.icon) public ImageView icon;
    @InjectView(R.id.title) public TextView title;
    @InjectView(R.id.time) public TextView time;

    public MessageItemViewHolder(View view) {
        super(view);
    }
}

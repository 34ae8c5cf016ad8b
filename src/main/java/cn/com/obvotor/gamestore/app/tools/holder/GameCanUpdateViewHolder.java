/*
 * Holder for a row listing a game that can be updated; its five fields are bound from R.id values
 * by GameCanUpdateViewHolder$$ViewInjector. update is typed as a plain View, so any widget can
 * serve as that control.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GameCanUpdateViewHolder extends ViewHolder {
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.icon)
    public ImageView icon;
    @InjectView(R.id.update)
    public View update;
    @InjectView(R.id.time)
    public TextView time;
    @InjectView(R.id.version)
    public TextView version;

    public GameCanUpdateViewHolder(View view) {
        super(view);

    }
}

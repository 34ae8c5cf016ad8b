/*
 * Holder for an update list item with an icon and three text fields for name, version and size,
 * each bound from its R.id value by GameUpdateItemViewHolder$$ViewInjector.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GameUpdateItemViewHolder extends ViewHolder {
    @InjectView(R.id.icon)
    public ImageView icon;
    @InjectView(R.id.name)
    public TextView name;
    @InjectView(R.id.version)
    public TextView version;
    @InjectView(R.id.size)
    public TextView size;

    public GameUpdateItemViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds the title, icon and count views of one download row, each bound by the injector class from
 * the id in its annotation.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class DownloadItemViewHolder extends ViewHolder {
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.icon)
    public ImageView icon;
    @InjectView(R.id.count)
    public TextView count;
    public DownloadItemViewHolder(View view) {
        super(view);
    }
}

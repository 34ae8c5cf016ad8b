/*
 * Holds the views of one downloaded-item row: title, icon, install-state views, an expandable menu
 * with detail and del buttons, and version and size texts. The injector class binds each field
 * from its annotation id.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class DownloadedItemViewHolder extends ViewHolder {
    @InjectView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * mTvSize and size are separate views from the ids tv_size and size, so each one has to be set
     * on its own.
     */
    @InjectView(R.id.tv_size)
    public TextView mTvSize;
    @InjectView(R.id.icon)
    public ImageView icon;
    @InjectView(R.id.installed)
    public View installed;
    @InjectView(R.id.install)
    public View install;
    @InjectView(R.id.zip_res)
    public View zipRes;
    @InjectView(R.id.expanded_menu)
    public LinearLayout menu;
    @InjectView(R.id.detail)
    public Button detail;
    @InjectView(R.id.del)
    public Button del;
    @InjectView(R.id.version)
    public TextView version;
    @InjectView(R.id.size)
    public TextView size;

    public DownloadedItemViewHolder(View rootView) {
        super(rootView);
    }
}

/*
 * Holds the widgets of one downloading row: icon, progress and text views, plus an expanded menu
 * with two buttons. Each public field carries the layout id that
 * DownloadingItemViewHolder$$ViewInjector reads it from, and the fields stay null until inject
 * runs.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class DownloadingItemViewHolder extends ViewHolder {
    @InjectView(R.id.icon)
    public ImageView icon;
    @InjectView(R.id.percentage)
    public TextView percentage;
    @InjectView(R.id.iv_operation)
    public ImageView ivOperation;
    /**
     * Bound to R.id.tv_title even though the field name differs.
     */
    @InjectView(R.id.tv_title)
    public TextView tvChildTitle;
    @InjectView(R.id.progress)
    public ProgressBar progressBar;
    @InjectView(R.id.tv_status)
    public TextView tvStatus;
    @InjectView(R.id.tv_size)
    public TextView tvSize;
    @InjectView(R.id.tv_speed)
    public TextView tvSpeed;
    @InjectView(R.id.expanded_menu)
    public LinearLayout menu;
    @InjectView(R.id.detail)
    public Button detail;
    @InjectView(R.id.del)
    public Button del;

    public DownloadingItemViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds one search history row, made of a delete image and a name text, both bound by the base
 * constructor.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class SearchHistoryViewHolder extends ViewHolder {
    public @InjectView(R.id.del) ImageView del;
    public @InjectView(R.id.name) TextView name;

    public SearchHistoryViewHolder(View view) {
        super(view);

    }
}

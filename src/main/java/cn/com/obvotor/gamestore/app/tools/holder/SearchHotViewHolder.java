/*
 * Holds a hot search row with a single name text view, bound in the constructor.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class SearchHotViewHolder extends ViewHolder {
    public @InjectView(R.id.name) TextView name;

    public SearchHotViewHolder(View view) {
        super(view);
    }
}

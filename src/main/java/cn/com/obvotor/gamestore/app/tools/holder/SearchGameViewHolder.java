/*
 * Holds a search result row with a single name text view, bound in the constructor.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class SearchGameViewHolder extends ViewHolder {
    @InjectView(R.id.name) public TextView name;

    public SearchGameViewHolder(View view) {
        super(view);
    }
}

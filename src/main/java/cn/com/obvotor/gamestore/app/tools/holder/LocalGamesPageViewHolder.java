/*
 * Holds one page of local games and exposes only its grid, which the base constructor binds.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.GridView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class LocalGamesPageViewHolder extends ViewHolder {
    @InjectView(R.id.gridView) public GridView gridView;

    public LocalGamesPageViewHolder(View view) {
        super(view);
    }
}

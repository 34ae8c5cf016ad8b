/*
 * Search result row holder exposing the name text and item panel; the one-argument base
 * constructor sets no row click listeners.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

public class SearchGameViewHolder extends RecyViewHolder {

    public TextView txtName;
    public View pnlItem;

    public SearchGameViewHolder(View itemView) {
        super(itemView);
    }

}

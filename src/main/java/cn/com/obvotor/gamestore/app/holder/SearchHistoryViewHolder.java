/*
 * Search history row holder. txtName and ivDel may be null because the injector treats them as
 * optional, while pnlItem must be present in the layout.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchHistoryViewHolder extends RecyViewHolder {

    public TextView txtName;
    public View pnlItem;
    public ImageView ivDel;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
    }
}

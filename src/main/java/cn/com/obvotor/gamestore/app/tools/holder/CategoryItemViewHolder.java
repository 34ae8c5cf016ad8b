/*
 * Holds one item's image, title and sum, plus its title panel typed as RelativeLayout. The
 * injector class fills and clears all four fields by id.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class CategoryItemViewHolder extends ViewHolder {
    @InjectView(R.id.image)
    public ImageView image;
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.pnl_title)
    public RelativeLayout pnlTitle;
    @InjectView(R.id.sum)
    public TextView sum;
    public CategoryItemViewHolder(View view) {
        super(view);
    }
}

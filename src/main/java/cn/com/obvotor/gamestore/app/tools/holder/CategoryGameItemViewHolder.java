/*
 * Holds one item's image, title and sum views. Each field carries the id its injector looks up, so
 * the layout must contain all three.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class CategoryGameItemViewHolder extends ViewHolder {
    @InjectView(R.id.image)
    public ImageView image;
    @InjectView(R.id.title)
    public TextView title;
    @InjectView(R.id.sum)
    public TextView sum;
    public CategoryGameItemViewHolder(View view) {
        super(view);
    }
}

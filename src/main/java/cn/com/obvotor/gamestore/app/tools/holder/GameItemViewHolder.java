/*
 * Holder for a game item showing an image and a title, both bound from R.id values by its
 * injector.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GameItemViewHolder extends ViewHolder {

    @InjectView(R.id.image)
    public ImageView image;
    @InjectView(R.id.title)
    public TextView title;

    public GameItemViewHolder(View view) {
        super(view);
    }

}

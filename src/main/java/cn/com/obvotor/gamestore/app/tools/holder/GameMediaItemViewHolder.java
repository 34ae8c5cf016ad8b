/*
 * Holder for a media item with an ImageView and a play control typed as a plain View, both bound
 * from R.id values.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GameMediaItemViewHolder extends ViewHolder {
    @InjectView(R.id.image)
    public ImageView image;
    @InjectView(R.id.play)
    public View play;

    public GameMediaItemViewHolder(View view) {
        super(view);
    }
}

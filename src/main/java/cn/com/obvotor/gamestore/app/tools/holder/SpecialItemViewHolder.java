/*
 * Holds one special item row: an image inside a frame layout, plus title and total texts, all
 * filled by the base constructor.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class SpecialItemViewHolder extends ViewHolder {
    @InjectView(R.id.image) public ImageView    image;
    @InjectView(R.id.title) public TextView     title;
    @InjectView(R.id.pnl_image) public FrameLayout pnlImage;
    @InjectView(R.id.total) public TextView     total;


    public SpecialItemViewHolder(View view) {
        super(view);
    }
}

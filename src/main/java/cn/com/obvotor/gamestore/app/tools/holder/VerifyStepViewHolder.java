/*
 * Holds one verification step row, made of an icon and a text, both bound when the constructor
 * runs.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class VerifyStepViewHolder extends ViewHolder {
    @InjectView(R.id.icon) public ImageView icon;
    @InjectView(R.id.text) public TextView  text;

    public VerifyStepViewHolder(View view) {
        super(view);
    }
}

/*
 * Holder for a gamepad-state row with two TextViews, key and state, bound from R.id values by its
 * injector.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GamepadStateViewHolder extends ViewHolder  {

    @InjectView(R.id.key)
    public TextView key;
    @InjectView(R.id.state)
    public TextView state;


    public GamepadStateViewHolder(View view) {
        super(view);
    }
}

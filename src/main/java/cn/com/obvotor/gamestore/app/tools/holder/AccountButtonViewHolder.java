/*
 * Holds a button's icon and text views. The injector class binds them from R.id.icon and
 * R.id.text, and its reset clears them.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class AccountButtonViewHolder extends ViewHolder {
    @InjectView(R.id.icon)
    public ImageView icon;
    @InjectView(R.id.text)
    public TextView text;
    public AccountButtonViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds one row's account name text and del image, which the matching injector class binds by id.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class AccountViewHolder extends ViewHolder {
    @InjectView(R.id.account_name)
    public TextView account;
    @InjectView(R.id.del)
    public ImageView del;
    public AccountViewHolder(View view) {
        super(view);
    }
}

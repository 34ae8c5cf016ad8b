/*
 * Base holder whose constructor binds a subclass's annotated fields from a view.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;

import butterknife.ButterKnife;

public class ViewHolder {
    /**
     * Package-private, so only holders in this package can call it.
     */
    ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}

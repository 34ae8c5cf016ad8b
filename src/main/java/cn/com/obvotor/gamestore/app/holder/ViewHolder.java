/*
 * Base holder that binds its fields to views inside the given view through ButterKnife.inject when
 * constructed.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.api.interf.UnMixable;

public class ViewHolder implements UnMixable {
    public ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}

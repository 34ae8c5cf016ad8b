/*
 * Holds one row's title and "new" icon. Butter Knife binds both from the row view in the
 * constructor.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class DeviceManageActivity$DeviceAdapter$ViewHolder {
    TextView titleView;

    ImageView newIcon;
    final DeviceAdapter adapter;

    DeviceManageActivity$DeviceAdapter$ViewHolder(DeviceAdapter adapter, View v) {
        this.adapter = adapter;
        ButterKnife.inject(this, v);
    }
}

/*
 * Handles successful OTA fetches for DeviceManageActivity. It casts the emitted value to a list of
 * OtaInfo, stores it on the activity, and redraws the rows so each "new" icon reflects the fresh
 * versions.
 */
package cn.com.obvotor.gamestore.app.activity;

import cn.com.obvotor.gamestore.api.type.OtaInfo;

import java.util.List;

import rx.functions.Action1;

class OtaListLoadedAction implements Action1 {
    final DeviceManageActivity activity;

    OtaListLoadedAction(DeviceManageActivity activity) {
        this.activity = activity;
    }

    public void onOtaListLoaded(List<OtaInfo> otaInfos) {
        
        activity.otaInfos = otaInfos;
        // the adapter only exists once a device has been listed
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void call(Object value) {
        onOtaListLoaded((List<OtaInfo>)value);
    }
}

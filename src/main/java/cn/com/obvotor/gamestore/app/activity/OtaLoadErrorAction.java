/*
 * Handles failed OTA fetches by casting the value to Throwable and ignoring it, so otaInfos keeps
 * its previous list.
 */
package cn.com.obvotor.gamestore.app.activity;

import rx.functions.Action1;

class OtaLoadErrorAction implements Action1 {
    final DeviceManageActivity activity;

    OtaLoadErrorAction(DeviceManageActivity activity) {
        this.activity = activity;
    }

    public void onOtaLoadError(Throwable error) {
    }

    @Override
    public void call(Object value) {
        onOtaLoadError((Throwable)value);
    }
}

/*
 * Passes the result of an update package download to the rest of the app by posting it on the
 * event bus.
 */
package cn.com.obvotor.gamestore.app.update;

import com.obvotor.library.ngdscore.bus.EventBus;
import com.obvotor.library.ngdscore.service.UpdateServiceFinishCallback;

/**
 * 当前版本检测更新成功，启动更新流程的回调函数，用于监听是否下载更新包成功
 */
public class UpdateFinishCallback implements UpdateServiceFinishCallback {

    @Override
    public void isDownloadApkSuccessful(boolean isSuccessful) {
        // Listeners subscribe to the "update_finish" key; the boolean payload is true when the APK
        // download succeeded.
        EventBus.postEvent("update_finish", isSuccessful);
    }
}

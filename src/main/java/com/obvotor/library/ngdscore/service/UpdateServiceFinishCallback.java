package com.obvotor.library.ngdscore.service;

import java.io.Serializable;

/**
 * {@link UpdateService} 执行完成后的回调
 */
public interface UpdateServiceFinishCallback extends Serializable {

    /**
     * 判断apk是否下载成功
     */
    void isDownloadApkSuccessful(boolean sccessful);
}

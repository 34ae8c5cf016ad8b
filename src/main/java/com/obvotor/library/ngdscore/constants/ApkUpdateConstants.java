/*
 * Intent extra keys that CommonsUtils writes and UpdateService reads, plus two field-name strings.
 */
package com.obvotor.library.ngdscore.constants;

/**
 * 升级的常量
 */
public interface ApkUpdateConstants {

    /**
     * 下载新安装包地址
     */
    String BUNDLE_KEY_APK_DOWNLOAD_URL = "bundle_key_apk_download_url";
    /**下载成功后是否自动安装*/
    String BUNDLE_KEY_INSTALLED_AUTOMATICLLY = "bundle_key_installed_automaticlly";
    /**UpdateServiceFinishCallback 回调*/
    String BUNDLE_KEY_FINISH_CALLBACK = "bundle_key_finish_callback";

    String APK_VERSION_CODE = "versionCode";
    String APK_UPDATE_CONTENT = "updateMessage";
}

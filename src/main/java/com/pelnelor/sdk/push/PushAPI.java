/*
 * Static entry points of the push SDK for app code. Commands such as login, logout, start, refresh
 * and send are forwarded to SdkService as intents, with an integer _action extra selecting the
 * work. Tags, filters, the receiver class and push tokens are read and written directly through
 * the local stores instead.
 */
package com.pelnelor.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnelor.sdk.push.core.TgxDaemon;
import com.pelnelor.sdk.push.storage.AppFilterStore;
import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;
import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.db.bean.PushRecord;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.util.PushUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushAPI {
    /**
     * Starts the daemon with this SDK's daemon action, a component name of the form
     * package/NetStateReceiver class, and 60 as its third argument.
     */
    static final void startDaemon(Context ctx) {
        String action = ctx.getString(PushSDK_R.string.action_tgxpush_daemon());
        String receiver = ctx.getPackageName() + "/" + NetStateReceiver.class.getName();
        TgxDaemon.start(action, receiver, 60);
    }

    /**
     * Asks SdkService to run action 24, with the third-party user id in _tuid.
     */
    private static void sendTuid(Context ctx, String tuid) {
        Intent intent = new Intent(ctx, SdkService.class);
        intent.putExtra("_action", 24);
        intent.putExtra("_tuid", tuid);
        ctx.startService(intent);
    }

    /**
     * 用户登录<br>
     *
     * @param tuid 第三方用户id
     */
    public static final void login(Context ctx, String tuid) {
        // Sends the full tuid registration (action 24) unless the stored tuid equals this one,
        // ignoring case, and the record already has a uid, a cindex other than -1 and a push
        // token; only then is action 13 sent. Example: the same tuid with cindex -1 still resends
        // it, and a null stored tuid always does.
        AppInfoStore appInfoStore = new AppInfoStore(ctx);
        PushRecord record = appInfoStore.getAppInfo();

        if (record.getTuid() != null) {
            if (record.getTuid().equalsIgnoreCase(tuid)) {

                if (!record.hasUid() || record.getCindex() == -1 || record.getPushToken() == null) {
                    sendTuid(ctx, tuid);
                } else {
                    Intent intent = new Intent(ctx, SdkService.class);
                    intent.putExtra("_action", 13);
                    ctx.startService(intent);
                }

            } else {
                sendTuid(ctx, tuid);
            }
        } else {
            sendTuid(ctx, tuid);
        }


    }

    /**
     * 注销接口<br>
     *
     * @param uid 推送id
     */
    public static final void logout(Context ctx, String uid) {
        // The uid travels as a String extra under _uid.
        Intent intent = new Intent(ctx, SdkService.class);
        intent.putExtra("_action", 23);
        intent.putExtra("_uid", uid);
        ctx.startService(intent);
    }

    /**
     * 刷新离线消息
     */

    public static final void refreshOfflineMsg(Context ctx) {
        Intent intent = new Intent(ctx, SdkService.class);
        intent.putExtra("_action", 14);
        ctx.startService(intent);

    }

    /**
     * 注册Receiver接口<br>
     *
     * @param receiverClass 接收回调的类
     */

    public static final void registerReceiver(Context ctx, Class receiverClass) {
        // Stores only the class name in the app record; a null receiverClass throws here.
        AppInfoStore appInfoStore = new AppInfoStore(ctx);
        PushRecord record = appInfoStore.getAppInfo();
        record.setReceiver(receiverClass.getName());
        appInfoStore.saveAppInfo(record);
    }

    /**
     * 启动推送<br>
     */
    public static final void startWork(Context ctx) {
        Intent intent = new Intent(ctx, SdkService.class);
        intent.putExtra("_action", 11);
        ctx.startService(intent);
    }

    /**
     * 推送信息<br>
     *
     * @param thuid 目标对象uid(可选)
     * @param msg   自定义信息
     */
    public static final void sendMessage(Context ctx, long thuid, String msg) {
        Intent intent = new Intent(ctx, SdkService.class);
        intent.putExtra("_action", 26);
        intent.putExtra("_msg", msg);
        intent.putExtra("_target", thuid);
        ctx.startService(intent);
    }

    /**
     * 设置标签<br>
     *
     * @param tags 标签
     */

    public static final void setDomainTags(Context ctx, List tags) {
        // Null tags leave the stored tags untouched. Tags with special characters are rejected
        // with a RuntimeException before anything is saved. The caller's list is sorted in place
        // with TagEntity.comparator, so the caller sees its own list reordered.
        if (tags != null) {
            if (PushUtil.containsSpecialChars(tags)) {
                throw new RuntimeException("contain illegal tags");
            }
            Collections.sort(tags, TagEntity.comparator);

            SdkInfoStore store = new SdkInfoStore(ctx);
            ClientRecord clientRecord = store.getSdkInfo();
            clientRecord.setTags(tags);
            store.saveSdkInfo(clientRecord);
        }


    }

    /**
     * 设置app标签<br>
     *
     * @param tags 标签
     */
    public static final void setAppTags(Context ctx, List tags) {
        // Same checks and in-place sort as setDomainTags, but the tags are saved in the app record
        // rather than the SDK record.
        if (tags != null) {
            if (PushUtil.containsSpecialChars(tags)) {
                throw new RuntimeException("contain illegal tags");
            }
            Collections.sort(tags, TagEntity.comparator);
            AppInfoStore appInfoStore = new AppInfoStore(ctx);
            PushRecord record = appInfoStore.getAppInfo();

            record.setAppTags(tags);
            appInfoStore.saveAppInfo(record);
        }
    }


    /**
     * 获取标签列表<br>
     */
    public static final List getDomainTags(Context ctx) {
        SdkInfoStore store = new SdkInfoStore(ctx);
        ClientRecord clientRecord = store.getSdkInfo();

        return clientRecord.getTags();
    }


    /**
     * 获取应用app标签列表<br>
     */

    public static final List getAppTags(Context ctx) {
        AppInfoStore appinfoStore = new AppInfoStore(ctx);
        return appinfoStore.getAppInfo().getAppTags();
    }


    /**
     * 设置推送服务信息过滤器<br>
     *
     * @param filters 过滤器
     */
    public static final void setClientFilter(Context ctx, Map filters) {
        AppFilterStore filterStore = new AppFilterStore(ctx);
        filterStore.putFilters(filters);
    }


    /**
     * 增加（渠道）过滤器<br>
     *
     * @param filterName  filter 名称
     * @param filterValue filter 值
     */
    public static final void addClientFilter(Context ctx, String filterName, String filterValue) {
        AppFilterStore filterStore = new AppFilterStore(ctx);
        filterStore.putFilter(filterName, filterValue);
    }


    /**
     * 删除（渠道）过滤器<br>
     *
     * @param filterName filter
     */
    public static final void removeClientFilter(Context ctx, String filterName) {
        AppFilterStore filterStore = new AppFilterStore(ctx);
        filterStore.removeFilter(filterName);
    }

    /**
     * 清掉所有的(渠道)过滤器<br>
     */
    public static final void clearClientFilter(Context ctx) {
        AppFilterStore filterStore = new AppFilterStore(ctx);
        filterStore.clearFilters();
    }

    /**
     * 默认增加包名过滤<br>
     */
    public static final void filterChannel(Context ctx) {
        // Adds the package name under the filter key tgxsp through addClientFilter.
        String value = String.valueOf(ctx.getPackageName());
        addClientFilter(ctx, "tgxsp", value);
    }


    /**
     * 获取应用的推送码<br>
     */
    public static final String getAppPushToken(Context ctx) {
        // Builds the token lazily in two levels. If the SDK record has no token, a device key is
        // saved there. Then, if the app record has none, it gets a value derived by
        // PushUtil.hashWithAppId from that key. Later calls return the stored app token unchanged,
        // even if the SDK token changes.
        SdkInfoStore sdkInfoStore = new SdkInfoStore(ctx);
        ClientRecord sdkRecord = sdkInfoStore.getSdkInfo();

        if (TextUtils.isEmpty(sdkRecord.getPushToken())) {
            sdkRecord.setPushToken(PushUtil.getDeviceKey(ctx));
            sdkInfoStore.saveSdkInfo(sdkRecord);
        }
        String pushToken = sdkRecord.getPushToken();

        AppInfoStore appInfoStore = new AppInfoStore(ctx);

        PushRecord appRecord = appInfoStore.getAppInfo();

        if (TextUtils.isEmpty(appRecord.getPushToken())) {

            appRecord.setPushToken(PushUtil.hashWithAppId(ctx, pushToken));
            appInfoStore.saveAppInfo(appRecord);
        }

        return appRecord.getPushToken();
    }

    /**
     * 设置是否接受消息<br>
     */
    public static final void setReciveMsg(Context ctx, boolean isOn) {
        AppInfoStore appinfoStore = new AppInfoStore(ctx);
        appinfoStore.setMsgReceiverOpen(isOn);
    }
}

package com.pelnelor.sdk.push.core;

import android.content.Context;
import android.os.Bundle;

import base.tina.core.log.TinaLog;

import com.pelnelor.sdk.push.IMsgReceiver;
import com.pelnelor.sdk.push.PushAPI;
import com.pelnelor.sdk.push.SdkService;
import com.pelnelor.sdk.push.db.bean.PushRecord;
import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.android.ipc.framework.FrameworkCore;
import com.pelnelor.tina.android.ipc.framework.remote.IpcManager;

/**
 * The client side of the push connection in each app: sends the app's actions to the leader's MasterService
 * and hears what it tells its clients (1 log, 2 login refused, 3 logged in, 4 push, 5 IM message,
 * 6 connected). A push goes to the app's receiver when receiving is on and the message is for this app.
 */
public final class PushReceiver implements FrameworkCore {

    private final Context context;
    private SdkService service;
    private volatile IMsgReceiver msgReceiver;
    private volatile MessageMatcher matcher;

    public PushReceiver(Context context, SdkService service, Object unused) {
        this.context = context;
        this.service = service;
    }

    public void setService(SdkService service) {
        this.service = service;
    }

    public void setMsgReceiver(IMsgReceiver msgReceiver) {
        this.msgReceiver = msgReceiver;
    }

    public void setMatcher(MessageMatcher matcher) {
        this.matcher = matcher;
    }

    /**
     * @return the authority of the leading app's push provider (this app's own before the vote)
     */
    public String getAuthority() {
        IpcManager ipc = IpcManager.getInstance();
        String leader = ipc == null ? null : ipc.getLeaderProcess();
        return leader == null ? PushUtil.getAuthority(context) : leader + PushUtil.AUTHORITY_SUFFIX;
    }

    /** Sends an action to the leader's MasterService. */
    public void dispatchAction(int action, Bundle extras) {
        IpcManager ipc = IpcManager.getInstance();
        if (ipc != null) {
            ipc.sendAction(action, extras);
        }
    }

    @Override
    public void onRemoteAction(int action, Bundle data) {
        switch (action) {
            case 1:
                TinaLog.debug("pushsdk", data.getString("_data"));
                break;
            case 2:
                TinaLog.error("pushsdk", "login refused: " + data.getShort("_error_code"));
                break;
            case 3: // logged in: report the tags, the user and the push token
                PushAPI.refreshOfflineMsg(context);
                break;
            case 4:
                onPushMessage(data.getString("_msg_guid"), data.getString("_data"), data.getBoolean("_force"));
                break;
            case 5: {
                IMsgReceiver receiver = msgReceiver;
                if (receiver != null && new AppInfoStore(context).isMsgReceiverOpen()) {
                    receiver.onImMessage(data.getLong("_origin"), data.getLong("_target"), data.getString("_data"));
                }
                break;
            }
            case 6:
                TinaLog.info("pushsdk", "connected");
                break;
            default:
                break;
        }
    }

    /**
     * A pushed message (from the connection or the offline list): remembered as the last one, then handed to
     * the app's receiver if receiving is on and the message is for this app.
     */
    public void onPushMessage(String guid, String content, boolean force) {
        AppInfoStore store = new AppInfoStore(context);
        PushRecord record = store.getAppInfo();
        record.setLastPushGuid(guid);
        store.saveAppInfo(record);
        MessageMatcher matcher = this.matcher;
        IMsgReceiver receiver = msgReceiver;
        if (!store.isMsgReceiverOpen() || (matcher != null && !matcher.matches(content))) {
            TinaLog.info("pushsdk", "not for this app: " + guid);
        } else if (receiver != null) {
            receiver.onMessage(guid, content, force);
        }
    }
}

/*
 * Runs the push SDK as an Android service. onCreate connects a RequestManager to a
 * PushResponseHandler, builds the PushReceiver core for IpcManager and opens the app and SDK
 * record stores. onStartCommand switches on an integer "_action" extra. Each case either updates
 * the stores and, when online, queues HTTP tasks, or forwards the action to the core. The service
 * also answers ActionConfig, ServiceHost and ServiceInfo queries from resources and the held token
 * and device id. syncUserInfo pulls SDK data from another provider and then starts the core with
 * action 11.
 */
package com.pelnelor.sdk.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import base.tina.scheduler.AbstractTimedJob;
import base.tina.flow.Dispatcher;
import base.tina.external.http.HttpTask;

import com.pelnelor.sdk.push.core.MessageMatcher;
import com.pelnelor.sdk.push.core.PushReceiver;
import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;
import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.db.bean.PushRecord;
import com.pelnelor.sdk.push.ext.ExtPushReceiver;
import com.pelnelor.sdk.push.request.ImIdListRequest;
import com.pelnelor.sdk.push.request.ImRegisterRequest;
import com.pelnelor.sdk.push.request.OfflineTaskRequest;
import com.pelnelor.sdk.push.request.PushResponseHandler;
import com.pelnelor.sdk.push.request.ReportPushTokenRequest;
import com.pelnelor.sdk.push.request.SetAppTagsRequest;
import com.pelnelor.sdk.push.request.SetDomainTagsRequest;
import com.pelnelor.sdk.push.request.UidGetRequest;
import com.pelnelor.sdk.push.util.NetworkUtil;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.android.component.BaseService;
import com.pelnelor.tina.android.env.Environment;
import com.pelnelor.tina.android.ipc.framework.FrameworkCore;
import com.pelnelor.tina.android.ipc.framework.ServiceHost;
import com.pelnelor.tina.android.ipc.framework.ServiceInfo;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;
import com.pelnelor.tina.android.ipc.framework.remote.IpcManager;
import com.pelnelor.tina.android.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkService extends BaseService implements ActionConfig,
        ServiceHost, ServiceInfo {

    /**
     * 判断服务是否已经启动，启动后置为true，服务销毁后置为false，
     */
    public static boolean running = false;

    /**
     * App-side store of the PushRecord. Most actions read and rewrite it, and it is null after
     * onDestroy.
     */
    private AppInfoStore storage;

    /**
     * SDK-side store of the ClientRecord, which holds the client index, tags and push token.
     * getPushConfig also exposes it.
     */
    private SdkInfoStore pushConfig;

    /**
     * Built from both stores in onCreate and given to the core on each syncUserInfo.
     */
    private MessageMatcher heartbeat;

    /**
     * Stays null until action 15 or syncUserInfo loads a receiver. While it is null, action 10
     * uses a receiver made for that intent only.
     */
    private IMsgReceiver msgReceiver;

    /**
     * Handles every action that onStartCommand does not handle itself.
     */
    PushReceiver core;

    /**
     * Only setToken and getToken read or write this; deviceId is used the same way through its own
     * pair.
     */
    private String token;

    private String deviceId;

    /**
     * Added to the request manager as both dispatcher and listener, and its code tags each queued
     * HTTP task.
     */
    Dispatcher dispatcher;

    RequestManager requestManager;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Environment is set up first, with the app domain; requestOfflineHistory later reads
        // Environment.offlineHost.
        Environment.init(this, getString(PushSDK_R.string.sdk_app_domain()), false);
        requestManager = new RequestManager();
        dispatcher = new PushResponseHandler(this);

        // The handler is registered before start, so it is in place for the manager's first task.
        requestManager.addDispatcher(dispatcher);
        requestManager.addListener(dispatcher);
        requestManager.start(getApplicationContext());

        // The core must exist before IpcManager.init, which receives it along with this service as
        // host and info source.
        core = createCore(this);
        core.setService(this);
        IpcManager.init(getApplicationContext(), core, this, this);
        attachCallbacks(this, this);
        // 初始化配置文件对象
        pushConfig = new SdkInfoStore(this);
        storage = new AppInfoStore(this);
        // The matcher takes both stores, so it is created after them.
        heartbeat = new MessageMatcher(this, storage, pushConfig);

        // The service goes to the foreground only on API levels below 18, with id 64067 and an
        // empty Notification.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(64067, new Notification());// 将此服务置于前台
        }
        // running is set only after setup completes, and onDestroy clears it.
        running = true;
        PushAPI.startDaemon(getApplicationContext());
    }

    /**
     * Each call returns a new PushReceiver with this service as the second argument and null as
     * the third; obtainCore uses it as well.
     */
    private PushReceiver createCore(Context context) {
        return new PushReceiver(context, this, null);
    }

    /**
     * A missing "_action" reads as -1 and goes to the core through the default branch. A null
     * intent only starts the IPC manager. Action 11 returns START_REDELIVER_INTENT, and every
     * other path returns START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            int action = intent.getIntExtra("_action", -1);
            switch (action) {
                case 11:
                    System.out.println("ACTION_START_WORK");
                    IpcManager.getInstance().start();
                    return START_REDELIVER_INTENT;
                case 13:
                    sendPushStatus();
                    break;
                case 15:
                    // Action 15 uses the stored receiver class, or ExtPushReceiver when none is
                    // stored. If loading fails, the error is only printed and the core's receiver
                    // is left as it was.
                    String receiver = storage.getAppInfo().getReceiver();
                    if (TextUtils.isEmpty(receiver)) {
                        receiver = ExtPushReceiver.class.getName();
                    }
                    try {
                        loadMsgReceiver(receiver);
                        core.setMsgReceiver(msgReceiver);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 10: {
                    // Action 10: a loaded receiver takes the extras, and this break leaves the
                    // whole switch.
                    if (msgReceiver != null) {
                        msgReceiver.onActionHandle(intent.getExtras());
                        break;
                    }
                    Bundle extra = intent.getExtras();
                    // With no loaded receiver, the class named in "_receiver_class" is created for
                    // this intent only and is not kept. An empty name does nothing.
                    String receiverClass = extra.getString("_receiver_class");
                    try {
                        if (!TextUtils.isEmpty(receiverClass)) {
                            IMsgReceiver ir = (IMsgReceiver) Class.forName(receiverClass).newInstance();
                            ir.setContext(this);
                            ir.onActionHandle(extra);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
                case 14: {
                    ClientRecord record = pushConfig.getSdkInfo();
                    PushRecord pr = storage.getAppInfo();
                    // Computed before any setCindex below, because those calls overwrite the app
                    // record's index and would hide the change.
                    boolean cindexChanged = !pr.matchesCindex(record.getClientIndex());
                    if (record.hasClientIndex()) {// 只有客户端编号获取成功了才能发送
                        // Domain tags are sent when any exist and either the app record's index
                        // differs or the tags are not marked submitted. The index is saved to both
                        // stores before the request is made.
                        if (record.getTags().size() != 0) {
                            if (!pr.matchesCindex(record.getClientIndex()) || !record.isTagSubmitted()) {
                                record.setClientIndex(record.getClientIndex());
                                pr.setCindex(record.getClientIndex());
                                storage.saveAppInfo(pr);
                                pushConfig.saveSdkInfo(record);
                                try {
                                    reportTagList(record.getClientIndex(), record.getTags());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // App tags follow the same rule with the app record's own submitted flag.
                        // They go out as a SetAppTagsRequest signed with the app id and key.
                        if (pr.getAppTags().size() != 0) {
                            if (!pr.matchesCindex(record.getClientIndex()) || !pr.isAppTagSubmitted()) {
                                record.setClientIndex(record.getClientIndex());
                                pr.setCindex(record.getClientIndex());
                                storage.saveAppInfo(pr);
                                pushConfig.saveSdkInfo(record);
                                try {
                                    long cindex = record.getClientIndex();
                                    JSONArray serial = PushUtil.tagsToJson(pr.getAppTags());
                                    if (NetworkUtil.isNetworkAvailable(this)) {
                                        String appId = getString(PushSDK_R.string.sdk_appid());
                                        String appKey = getString(PushSDK_R.string.sdk_appkey());
                                        SetAppTagsRequest task = new SetAppTagsRequest(this, appId, appKey,
                                                String.valueOf(cindex), serial);
                                        requestManager.requestTask(new HttpTask(task), false,
                                                dispatcher.getCode());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (record.getTags().size() != 0) {
                            if (!pr.matchesCindex(record.getClientIndex()) || !record.isTagSubmitted()) {
                                record.setClientIndex(record.getClientIndex());
                                pr.setCindex(record.getClientIndex());
                                storage.saveAppInfo(pr);
                                pushConfig.saveSdkInfo(record);
                                try {
                                    reportTagList(record.getClientIndex(), record.getTags());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The uid lookup runs when the index changed, or when a tuid is stored but
                        // no uid has been resolved.
                        if (cindexChanged
                                || (!TextUtils.isEmpty(pr.getTuid()) && !pr.hasUid())) {
                            reportAppInfo(record.getClientIndex(), pr.getTuid());
                        }
                        // The token is re-read from PushAPI and saved even while offline; only the
                        // report needs the network.
                        if (cindexChanged || !pr.isPushTokenSubmitted()) {
                            String newToken = PushAPI.getAppPushToken(getApplicationContext());
                            pr.setPushToken(newToken);
                            storage.saveAppInfo(pr);
                            long cindex = record.getClientIndex();
                            if (NetworkUtil.isNetworkAvailable(this)) {
                                String appId = getString(PushSDK_R.string.sdk_appid());
                                ReportPushTokenRequest task = new ReportPushTokenRequest(this, appId,
                                        newToken, String.valueOf(cindex));
                                requestManager.requestTask(new HttpTask(task), false, dispatcher.getCode());
                            }
                        }
                        // Device info is reported on every pass that has a client index, with no
                        // change check.
                        PushUtil.reportDeviceInfo(this, record.getClientIndex());
                    }
                    break;
                }
                case 26: {
                    PushRecord pr = storage.getAppInfo();
                    // The target is -1 when "_target" is missing, and the sender is this app's
                    // stored uid.
                    long uid = intent.getLongExtra("_target", -1);
                    String msg = intent.getStringExtra("_msg");

                    // 发送消息给指定用户
                    long fromId = pr.getUid();
                    if (core != null) {
                        Bundle extras = new Bundle();
                        extras.putLong("_uid", fromId);
                        extras.putLong("_target", uid);
                        extras.putString("_msg", msg);
                        core.dispatchAction(26, extras);
                    }
                    break;
                }
                case 23: {
                    String bind = intent.getStringExtra("_uid");
                    if (bind != null) {
                        if (core != null) {
                            Bundle extras = new Bundle();
                            // "_uid" arrives as text but reaches the core as a long; for example,
                            // "123" becomes 123L.
                            extras.putLong("_uid", Long.valueOf(bind));
                            core.dispatchAction(23, extras);
                        }
                    }
                    break;
                }
                case 24: {
                    // Action 24 registers "_tuid" with the SDK's client index and push token.
                    // Nothing is sent while offline, and the tuid is not stored.
                    String bind = intent.getStringExtra("_tuid");
                    ClientRecord sdkInfo = pushConfig.getSdkInfo();
                    long cindex = sdkInfo.getClientIndex();
                    String pushToken = sdkInfo.getPushToken();
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        String appId = getString(PushSDK_R.string.sdk_appid());
                        ImRegisterRequest task = new ImRegisterRequest(this, appId, pushToken,
                                bind, String.valueOf(cindex));
                        requestManager.requestTask(new HttpTask(task), false, dispatcher.getCode());
                    }
                    break;
                }
                case 25: {
                    // Here "_uid" holds a list of strings. Each one becomes {"i": index, "d":
                    // value}, so ["a","b"] becomes [{"i":0,"d":"a"},{"i":1,"d":"b"}].
                    ArrayList<String> tags = intent.getStringArrayListExtra("_uid");
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        String appId = getString(PushSDK_R.string.sdk_appid());
                        JSONArray serial = new JSONArray();
                        for (int i = 0; i < tags.size(); i++) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("i", i);
                                object.put("d", tags.get(i));
                                serial.put(i, object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ImIdListRequest task = new ImIdListRequest(this, appId, serial);
                        requestManager.requestTask(new HttpTask(task), false, dispatcher.getCode());
                    }
                    break;
                }
                case 21: {
                    ClientRecord sdkInfo = pushConfig.getSdkInfo();
                    PushRecord record = storage.getAppInfo();
                    // Action 21 clears and saves the uid, then asks the server again to resolve
                    // the tuid.
                    record.clearUid();
                    storage.saveAppInfo(record);
                    reportAppInfo(sdkInfo.getClientIndex(), record.getTuid());
                    break;
                }
                case 20: {
                    String taskId = intent.getStringExtra("_task_id");
                    // 回报日志任务
                    ClientRecord sdkInfo = pushConfig.getSdkInfo();
                    // Action 20 logs the closed notification's task id against the client index.
                    PushUtil.reportLog("taskid=" + taskId + "通知栏关闭了", sdkInfo.getClientIndex());
                    break;
                }
                // Action 19 is consumed here with no effect, so it never reaches the core.
                case 19:
                    break;
                default:
                    core.dispatchAction(action, intent.getExtras());// 其它动作全部由核心处理。
            }
        } else {
            IpcManager.getInstance().start();
        }
        return START_STICKY;
    }

    /**
     * 立即向core告知目前的状态
     */
    public final void sendPushStatus() {
        // Does nothing before onCreate or after onDestroy, when a store or the core is null.
        // Otherwise action 13 goes out with a null bundle when no uid is stored, or with "_uid"
        // set.
        if (storage != null && core != null) {
            Bundle statusInfo = null;
            PushRecord record = storage.getAppInfo();
            if (record.hasUid()) {
                statusInfo = new Bundle();
                statusInfo.putLong("_uid", record.getUid());
            }
            core.dispatchAction(13, statusInfo);
        }
    }

    /**
     * Queues a UidGetRequest with the app id, key, index, domain and tuid. It is skipped when
     * offline, and nothing here retries it.
     */
    private void reportAppInfo(long cindex, String tuid) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            String appId = getString(PushSDK_R.string.sdk_appid());
            String appKey = getString(PushSDK_R.string.sdk_appkey());
            String appDomain = getString(PushSDK_R.string.sdk_app_domain());
            UidGetRequest task = new UidGetRequest(appId, appKey,
                    String.valueOf(cindex), appDomain, tuid);
            requestManager.requestTask(new HttpTask(task), false, dispatcher.getCode());
        }
    }

    /**
     * 获取历史消息
     */
    public final void requestOfflineHistory(String cindex, String startId) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            String appId = getString(PushSDK_R.string.sdk_appid());
            long timeMillis = System.currentTimeMillis();
            // Asks for 10 rows on channel 1. For cindex "42" and startId "7" the URL is
            // offlineHost + "/pushOffline?cid=42&guid=7&app_id=<id>&currentDate=<now
            // ms>&row=10&channel=1".
            OfflineTaskRequest task = new OfflineTaskRequest(
                    Environment.offlineHost + "/pushOffline?cid=" + cindex + "&guid=" + startId + "&app_id=" + appId
                            + "&currentDate=" + timeMillis
                            + "&row=10&channel=1");

            requestManager.requestTask(new HttpTask(task), false, dispatcher.getCode());
        }
    }

    /**
     * The tags are converted before the network check, so a JSONException reaches the caller even
     * when offline. When online, a SetDomainTagsRequest is queued.
     */
    private void reportTagList(long cIndex, List tags) throws JSONException {

        JSONArray serial = PushUtil.tagsToJson(tags);
        if (NetworkUtil.isNetworkAvailable(this)) {
            String appId = getString(PushSDK_R.string.sdk_appid());
            String appKey = getString(PushSDK_R.string.sdk_appkey());
            SetDomainTagsRequest task = new SetDomainTagsRequest(this, appId, appKey,
                    String.valueOf(cIndex), serial);
            requestManager.requestTask(new HttpTask(task), false, dispatcher.getCode());
        }

    }

    /**
     * Creates the named class with its no-argument constructor and gives it this service as
     * context; an empty name clears the receiver. Any failure, including a ClassCastException for
     * a class that is not an IMsgReceiver, throws before msgReceiver is changed.
     */
    private void loadMsgReceiver(String receiver) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        if (!TextUtils.isEmpty(receiver)) {
            msgReceiver = (IMsgReceiver) Class.forName(receiver).newInstance();
            msgReceiver.setContext(this);
        } else {
            msgReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup happens while the references still exist: the core must drop its receiver before
        // core is set to null.
        running = false;
        IpcManager.getInstance().stop();
        core.setMsgReceiver(null);
        requestManager.stop();
        pushConfig = null;
        storage = null;
        core = null;
        PushUtil.unregisterScreenReceiver(this);
        super.onDestroy();
        stopForeground(true);
        // PushAPI.startWork is the last step, after the service has shut itself down.
        PushAPI.startWork(getApplicationContext());
    }

    public final SdkInfoStore getPushConfig() {
        return pushConfig;
    }

    public final void sendRequest(AbstractTimedJob job) {
        // Queues a timed job on the same request manager that carries the HTTP tasks.
        requestManager.requestJob(job, false);
    }

    public final AppInfoStore getStorage() {
        return storage;
    }

    @Override
    public final void setToken(String token) {
        this.token = token;
    }

    @Override
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final PushReceiver getCore() {
        return core;
    }

    @Override
    public final FrameworkCore obtainCore(Context context) {
        return createCore(context);
    }

    @Override
    public final String getPermissionClient() {
        return getString(PushSDK_R.string.permission_client());
    }

    @Override
    public final String getPermissionService() {
        return getString(PushSDK_R.string.permission_service());
    }

    @Override
    public final String getToken() {
        return token;
    }

    @Override
    public final String getClientDeviceId() {
        return deviceId;
    }

    @Override
    public final String getConsultAction() {
        return getString(PushSDK_R.string.action_opensdk_consult());
    }

    @Override
    public final String getAppDomain() {
        return getString(PushSDK_R.string.sdk_app_domain());
    }

    @Override
    public final String getVotePermission() {
        return getString(PushSDK_R.string.permission_vote());
    }

    @Override
    public final String getScheme() {
        return getString(PushSDK_R.string.sdk_scheme());
    }

    @Override
    public final String getVoteAction() {
        return getString(PushSDK_R.string.action_opensdk_vote());
    }

    @Override
    public final String getSchemeUri() {
        return getString(PushSDK_R.string.sdk_scheme()) + "://"
                + getString(PushSDK_R.string.sdk_app_domain());
    }

    @Override
    public final String getVoteReceiverPermission() {
        return getString(PushSDK_R.string.permission_vote());
    }

    @Override
    public final String getRestartAction() {
        return getString(PushSDK_R.string.action_opensdk_restart());
    }

    @Override
    public final String getProtectServiceAction() {
        return getString(PushSDK_R.string.action_protect_service_start());
    }

    @Override
    public final void syncUserInfo() {
        // When the core's authority belongs to another app, the first row of that app's sdk_info
        // provider supplies the client index and push token. They are saved to a SdkInfoStore
        // opened with the true flag and labelled with this app's domain. A null or empty cursor
        // skips the copy.
        String authority = core.getAuthority();
        if (!authority.equals(PushUtil.getAuthority(getApplicationContext()))) {
            Uri uri = PushUtil.buildUri(authority, "sdk_info");
            Cursor query = getContentResolver()
                    .query(uri, null, null, null, null);
            if (query != null && query.getCount() > 0) {
                // 移动光标到第一个位置
                if (query.moveToFirst()) {
                    SdkInfoStore sa = new SdkInfoStore(this, true);
                    ClientRecord sdk = sa.getSdkInfo();
                    ClientRecord object = new ClientRecord(query);
                    String appDomain = getResources().getString(PushSDK_R.string.sdk_app_domain());
                    sdk.setClientIndex(object.getClientIndex());
                    sdk.setPushToken(object.getPushToken());
                    sdk.setLabel(appDomain);
                    sa.saveSdkInfo(sdk);
                }
            }
        }
        PushRecord record = storage.getAppInfo();
        ClientRecord cached = pushConfig.getSdkInfo();
        // Loads a receiver only when none is loaded, with the same ExtPushReceiver default that
        // action 15 uses.
        if (msgReceiver == null) {
            String receiver = record.getReceiver();
            if (TextUtils.isEmpty(receiver)) {
                receiver = ExtPushReceiver.class.getName();
            }
            try {
                loadMsgReceiver(receiver);
                core.setMsgReceiver(msgReceiver);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The matcher is attached again on every sync.
        core.setMatcher(heartbeat);
        // Offline history is requested only once a client index exists, and the request passes the
        // last stored push guid.
        if (cached.hasClientIndex()) {
            String startId = String.valueOf(record.getLastPushGuid());
            String cindex = String.valueOf(cached.getClientIndex());
            requestOfflineHistory(cindex, startId);
        }
        // Action 11 goes to the core last, after the receiver, the matcher and the history request
        // are set up.
        core.dispatchAction(11, null);
    }

    @Override
    public final String getSynAction() {
        return getString(PushSDK_R.string.action_opensdk_syn());
    }
}

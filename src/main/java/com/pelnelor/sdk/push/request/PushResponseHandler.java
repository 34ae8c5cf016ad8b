/*
 * Receives finished request jobs and dispatches on their code. accepts() casts the job itself to
 * the matching request class, checks its cacheable flag and, on success, updates stored state
 * through SdkService. handles() casts the job to HttpTask, reads the code of its data and logs its
 * error. The codes match the getCode() values of the request classes: -11 ID list, -4 IM offline
 * messages, -10 IM register, -3 offline tasks, -2 uid, -7 domain tags, -9 app tags, -8 push token
 * and -6 offline report. Both methods return true for each listed code and false for any other.
 */
package com.pelnelor.sdk.push.request;

import base.tina.core.log.TinaLog;
import base.tina.scheduler.Identified;
import base.tina.scheduler.Scheduler;
import base.tina.flow.Job;
import base.tina.external.http.HttpTask;
import base.tina.external.http.RequestData;
import base.tina.external.io.IoUtil;

import com.pelnelor.sdk.push.SdkService;
import com.pelnelor.sdk.push.core.PushReceiver;
import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.db.bean.PushRecord;
import com.pelnelor.sdk.push.storage.MessageHistoryStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushResponseHandler extends Identified {

    private SdkService sdkService;

    public PushResponseHandler(SdkService sdkService) {
        this.sdkService = sdkService;
    }

    @Override
    public final boolean accepts(Job remote, Scheduler scheduler) {

        boolean result = false;

        // Each cast relies on the code belonging to exactly one request class. A job of another
        // class returning the same code would throw ClassCastException.
        switch (remote.getCode()) {

            case -11:/*IM IdList get*/
                // Both outcomes only log; nothing from the ID list reply is stored.
                RequestData imIdListGetRes = (ImIdListRequest) remote;
                if (imIdListGetRes.cacheable) {
                    TinaLog.info("pushsdk", "im get idList is success");
                    result = true;
                } else {
                    TinaLog.info("pushsdk", "im get idList is fail");
                    result = true;
                }
                break;
            case -4:/*IM offline data get*/
                ImOfflineMsgRequest imOfflineMsgRequest = (ImOfflineMsgRequest) remote;
                if (imOfflineMsgRequest.cacheable) {
                    TinaLog.info("pushsdk", "get im offline msg is success");
                    // A JSONException on one entry, such as a missing guid or content, is printed
                    // and the loop continues with the next entry.
                    JSONArray imOfflineMsgs = imOfflineMsgRequest.imOfflineMsgs;
                    for (int i = 0; i < imOfflineMsgs.length(); i++) {
                        try {
                            JSONObject jo = imOfflineMsgs.getJSONObject(i);

                            String guid = jo.getString("guid");
                            String content = jo.getString("content");

                            PushReceiver core = sdkService.getCore();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    result = true;
                } else {
                    TinaLog.info("pushsdk", "get im offline msg is fail");
                    result = true;
                }
                break;
            case -10:/*IM register*/
                ImRegisterRequest imRegisterRequest = (ImRegisterRequest) remote;
                if (imRegisterRequest.cacheable) {
                    // The registered index ID is written as the record's uid and saved before
                    // sendPushStatus runs. The -2 case also writes uid, so whichever of the two
                    // succeeds last determines the stored value.
                    PushRecord record = sdkService.getStorage().getAppInfo();
                    record.setUid(imRegisterRequest.getIndexId());
                    sdkService.getStorage().saveAppInfo(record);
                    sdkService.sendPushStatus();
                    TinaLog.info("pushsdk", "im register is success");
                } else {
                    TinaLog.info("pushsdk", "im register is fail");
                }
                result = true;
                break;
            case -3:/*Offline task get*/
                OfflineTaskRequest offlineTaskRequest = (OfflineTaskRequest) remote;
                if (offlineTaskRequest.cacheable) {
                    TinaLog.info("pushsdk", "get push offline msg is success");
                    JSONArray offlineTasks = offlineTaskRequest.offlineTasks;

                    SdkInfoStore sdkInfoStore = new SdkInfoStore(sdkService);
                    MessageHistoryStore historyStore = new MessageHistoryStore(sdkService);
                    // Entries are processed from last to first. Each is passed to the core, if one
                    // is attached, with its force flag, and then saved to history under a fresh
                    // local ID.
                    for (int i = offlineTasks.length() - 1; i >= 0; i--) {
                        try {
                            JSONObject jo = offlineTasks.getJSONObject(i);
                            String taskId = jo.getString("guid");
                            String content = jo.getString("content");

                            PushReceiver core = sdkService.getCore();
                            if (core != null) {
                                // The content string must itself be JSON, and force is false when
                                // that key is missing. A parse failure skips the rest of that
                                // entry, so it gets no local ID and no history record.
                                JSONObject obj = new JSONObject(content);
                                boolean force = obj.optBoolean("force");

                                core.onPushMessage(taskId, content, force);
                            }
                            // The local ID is read, incremented and saved before it is used. If 5
                            // is stored, this message gets 5 and 6 is left stored for the next
                            // one.
                            ClientRecord clientRecord = sdkInfoStore.getSdkInfo();
                            int localId = clientRecord.getLocalId();
                            clientRecord.incrementLocalId();
                            sdkInfoStore.saveSdkInfo(clientRecord);
                            historyStore.saveMessage(localId, taskId, IoUtil.hex2bin(taskId), System.currentTimeMillis(), false);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    result = true;
                } else {
                    TinaLog.info("pushsdk", "get push offline msg is fail");
                    result = true;
                }
                break;
            case -2:/*uid get*/
                UidGetRequest uidGetRequest = (UidGetRequest) remote;
                if (uidGetRequest.cacheable) {
                    // The uid from the reply replaces the stored record's uid, and push status is
                    // sent afterwards.
                    PushRecord record = sdkService.getStorage().getAppInfo();

                    record.setUid(uidGetRequest.getUid());

                    sdkService.getStorage().saveAppInfo(record);
                    sdkService.sendPushStatus();
                    TinaLog.info("pushsdk", "get uid is success");
                } else {
                    TinaLog.info("pushsdk", "get uid is fail");
                }
                result = true;
                break;
            case -7:/*domain tags slot*/
                SetDomainTagsRequest setDomainTagsRequest = (SetDomainTagsRequest) remote;
                if (setDomainTagsRequest.cacheable) {
                    // The SDK info is read and saved back; no field of it is set from the
                    // response.
                    ClientRecord clientRecord = sdkService.getPushConfig().getSdkInfo();
                    sdkService.getPushConfig().saveSdkInfo(clientRecord);
                    TinaLog.info("pushsdk", "domain tagsslot is success");
                } else {
                    TinaLog.info("pushsdk", "domain tagsslot is fail");
                }
                result = true;
                break;
            case -9:/*app tags slot*/
                SetAppTagsRequest setAppTagsRequest = (SetAppTagsRequest) remote;
                if (setAppTagsRequest.cacheable) {
                    PushRecord record = sdkService.getStorage().getAppInfo();
                    // Success is recorded on the stored app record; a failure changes nothing
                    // stored.
                    record.markAppTagSubmitted();
                    sdkService.getStorage().saveAppInfo(record);
                    TinaLog.info("pushsdk", "tagsslot is success");
                } else {
                    TinaLog.info("pushsdk", "tagsslot is fail");
                }
                result = true;
                break;
            case -8:/*report token*/
                ReportPushTokenRequest reportPushTokenRequest = (ReportPushTokenRequest) remote;
                if (reportPushTokenRequest.cacheable) {
                    PushRecord record = sdkService.getStorage().getAppInfo();
                    // A successful token report is recorded on the app record; a failure only
                    // logs.
                    record.markPushTokenSubmitted();
                    sdkService.getStorage().saveAppInfo(record);
                    TinaLog.info("pushsdk", "report push token is success");
                } else {
                    TinaLog.info("pushsdk", "report push token is fail");
                }
                result = true;
                break;
            case -6:/*report offline*/
                // Only logged; no state changes for either outcome.
                ReportOfflineRequest reportOfflineRequest = (ReportOfflineRequest) remote;
                if (reportOfflineRequest.cacheable) {
                    TinaLog.info("pushsdk", "report offline is success");
                } else {
                    TinaLog.info("pushsdk", "report offline is fail");
                }
                result = true;
                break;
        }

        return result;
    }

    @Override
    public final boolean handles(Job remote, Scheduler scheduler) {

        boolean result = false;
        // Unlike accepts, the job here is an HttpTask, and the code comes from its request data.
        HttpTask httpTask = (HttpTask) remote;

        // There is no case for -11 or -10, so failures of those requests return false.
        switch (httpTask.data.getCode()) {

            case -4:/*IM offline data get*/
                // getError() must be non-null for every listed code here, or toString throws.
                TinaLog.error("pushsdk", "get im offline msg is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
            case -3:/*Offline task get*/
                TinaLog.error("pushsdk", "get push offline msg is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
            case -2:/*uid get*/
                TinaLog.error("pushsdk", "get uid is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
            case -7:/*domain tags slot*/
                TinaLog.error("pushsdk", "tag domain is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
            case -9:/*app tags slot*/
                TinaLog.error("pushsdk", "tag app is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
            case -8:/*report token*/
                TinaLog.error("pushsdk", "report push token is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
            case -6:/*report offline*/
                TinaLog.error("pushsdk", "report push offline msg is exception:" + ((HttpTask) remote).getError().toString());
                result = true;
                break;
        }
        return result;
    }
}

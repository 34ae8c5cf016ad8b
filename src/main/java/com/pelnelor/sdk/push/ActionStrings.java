/*
 * Turns a Context into the ActionConfig strings by reading string resources, so each getter
 * returns what the current resources hold. getSchemeUri joins the scheme and app-domain resources
 * with "://". getVotePermission and getVoteReceiverPermission read the same permission_vote
 * resource.
 */
package com.pelnelor.sdk.push;

import android.content.Context;

import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;

public final class ActionStrings implements ActionConfig {

    /**
     * Used by every getter; a null Context makes each getter throw NullPointerException.
     */
    private Context context;

    /**
     * Only keeps the reference; resources are looked up on each getter call, not here.
     */
    public ActionStrings(Context context) {
        this.context = context;
    }

    @Override
    public String getConsultAction() {
        return context.getString(PushSDK_R.string.action_opensdk_consult());
    }

    @Override
    public String getAppDomain() {
        return context.getString(PushSDK_R.string.sdk_app_domain());
    }

    @Override
    public String getVotePermission() {
        return context.getString(PushSDK_R.string.permission_vote());
    }

    @Override
    public String getScheme() {
        return context.getString(PushSDK_R.string.sdk_scheme());
    }

    @Override
    public String getVoteAction() {
        return context.getString(PushSDK_R.string.action_opensdk_vote());
    }

    @Override
    public String getSchemeUri() {
        return context.getString(PushSDK_R.string.sdk_scheme()) + "://"
                + context.getString(PushSDK_R.string.sdk_app_domain());
    }

    @Override
    public String getVoteReceiverPermission() {
        return context.getString(PushSDK_R.string.permission_vote());
    }

    @Override
    public String getRestartAction() {
        return context.getString(PushSDK_R.string.action_opensdk_restart());
    }

    @Override
    public String getProtectServiceAction() {
        return context.getString(PushSDK_R.string.action_protect_service_start());
    }

    @Override
    public String getSynAction() {
        return context.getString(PushSDK_R.string.action_opensdk_syn());
    }
}

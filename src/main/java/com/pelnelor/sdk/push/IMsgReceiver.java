package com.pelnelor.sdk.push;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's receiver of push messages, made by class name (PushAPI.registerReceiver; by default
 * {@link com.pelnelor.sdk.push.ext.ExtPushReceiver}).
 */
public interface IMsgReceiver {

    public void setContext(Context context);

    /**
     * A push message for this app: its guid, its content (JSON) and whether the server forces it.
     */
    public void onMessage(String guid, String content, boolean force);

    /**
     * A message from one user (origin) to another (target).
     */
    public void onImMessage(long origin, long target, String content);

    /**
     * The user acted on what the receiver showed (SdkService action 10, with the extras it gave).
     */
    public void onActionHandle(Bundle extras);
}

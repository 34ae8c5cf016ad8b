/*
 * Receives push SDK broadcasts through IpcBroadcastReceiver and gives the base class its
 * factories: a WorkStarter backed by an AppInfoStore, and an ActionStrings config. When another
 * package asks to insert, delete or update rows of "sdk_info" or "x32History", the request is
 * applied to this app's own sync content URI. After the base handling, a restart broadcast starts
 * push work again if the IPC manager is missing or not running.
 */
package com.pelnelor.sdk.push;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.android.component.BaseWorkStarter;
import com.pelnelor.tina.android.ipc.framework.remote.ActionConfig;
import com.pelnelor.tina.android.ipc.framework.remote.IpcBroadcastReceiver;
import com.pelnelor.tina.android.ipc.framework.remote.IpcManager;

public class TgxPushSdkReceiver extends IpcBroadcastReceiver {

    @Override
    protected final BaseWorkStarter createWorkTask(Context context, ActionConfig callbacks) {
        // Each call makes a new AppInfoStore to act as the starter's data store.
        return new WorkStarter(context, new AppInfoStore(context), callbacks);
    }

    @Override
    protected final ActionConfig createCallbacks(Context context) {
        return new ActionStrings(context);
    }

    @Override
    protected final void handleCrudRequest(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            String appName = extras.getString("_app_name");
            // Requests with no app name, or sent by this same package, are ignored, so only other
            // apps' changes are applied here.
            if (appName != null && !appName.equals(context.getPackageName())) {
                String target = extras.getString("t_path");
                if ("sdk_info".equals(target)) {
                    int what = extras.getInt("t_action");
                    String selection = extras.getString("t_selection");
                    String[] selectionArgs = extras.getStringArray("t_selectionArgs");
                    ContentValues values = extras.getParcelable("t_values");
                    Uri uri = PushUtil.buildSynUri(context, "sdk_info");
                    // t_action selects the operation: 0 insert, 1 delete, 2 update, and other
                    // values do nothing. A missing t_action reads as 0, so it is treated as an
                    // insert.
                    switch (what) {
                        case 0: {
                            // 其它应用发出请求，本应用可以直接请求
                            context.getContentResolver().insert(uri, values);
                            break;
                        }
                        case 1: {
                            context.getContentResolver().delete(uri, selection, selectionArgs);
                            break;
                        }
                        case 2: {
                            context.getContentResolver().update(uri, values, selection,
                                    selectionArgs);
                            break;
                        }
                    }
                } else if ("x32History".equals(target)) {
                    int what = extras.getInt("t_action");
                    String selection = extras.getString("t_selection");
                    String[] selectionArgs = extras.getStringArray("t_selectionArgs");
                    ContentValues values = extras.getParcelable("t_values");
                    Uri uri = PushUtil.buildSynUri(context, "x32History");
                    // Same handling as sdk_info, aimed at the x32History sync URI.
                    switch (what) {
                        case 0: {
                            // 其它应用发出请求，本应用可以直接请求
                            context.getContentResolver().insert(uri, values);
                            break;
                        }
                        case 1: {
                            context.getContentResolver().delete(uri, selection, selectionArgs);
                            break;
                        }
                        case 2: {
                            context.getContentResolver().update(uri, values, selection,
                                    selectionArgs);
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // createCallbacks builds a new ActionStrings on each call, so the restart action is read
        // from resources on every broadcast.
        if (createCallbacks(context).getRestartAction().equals(action)) {
            // 重启服务
            if (IpcManager.getInstance() == null || !IpcManager.getInstance().isRunning()) {
                PushAPI.startWork(context);
            }
        }
    }

}

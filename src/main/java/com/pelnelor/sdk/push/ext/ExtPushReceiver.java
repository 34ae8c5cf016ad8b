package com.pelnelor.sdk.push.ext;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.pelnelor.sdk.push.IMsgReceiver;
import com.pelnelor.sdk.push.PushSDKDrawables;
import com.pelnelor.sdk.push.SdkService;

import org.json.JSONObject;

/**
 * The SDK's default receiver: shows each push as a notification (the message's "title" and "desc") and,
 * when the user taps it, opens the app with the message ("_data").
 */
public class ExtPushReceiver implements IMsgReceiver {

    static final String CHANNEL = "tgxpush";

    protected Context context;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(String guid, String content, boolean force) {
        JSONObject message = new JSONObject();
        try {
            message = new JSONObject(content);
        } catch (Exception e) {
            // plain text: shown as it is
        }
        String title = message.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        String text = message.optString("desc", message.length() == 0 ? content : "");
        notify(guid, title, text, content);
    }

    @Override
    public void onImMessage(long origin, long target, String content) {
        notify(origin + ":" + content.hashCode(), String.valueOf(origin), content, content);
    }

    private void notify(String guid, String title, String text, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent action = new Intent(context, SdkService.class).putExtra("_action", 10)
                .putExtra("_receiver_class", getClass().getName()).putExtra("_data", content).putExtra("_msg_guid", guid);
        PendingIntent tap = PendingIntent.getService(context, guid.hashCode(), action,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(PushSDKDrawables.getLauncherIcon()).setContentTitle(title).setContentText(text)
                .setContentIntent(tap).setAutoCancel(true);
        manager.notify(guid.hashCode(), builder.build());
    }

    @Override
    public void onActionHandle(Bundle extras) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
            context.startActivity(launch);
        }
    }
}

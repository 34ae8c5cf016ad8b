package com.pelnelor.tina.android.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

final class ScreenReceiver extends BroadcastReceiver {
    final ScreenController owner;

    ScreenReceiver(ScreenController screenController) {
        this.owner = screenController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long interval;
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            owner.screenOn = false;
            interval = owner.timer.nextWakeup.get();
            if (interval > 0) {
                owner.schedule(interval);
            } else if (interval == -1) {
                owner.reschedule(0);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            owner.screenOn = true;
            owner.onScreenOn();
        } else if (owner.alarmAction.equals(intent.getAction())) {
            Calendar calendar = Calendar.getInstance();
            owner.reschedule(0);
            owner.refresh();
        } else if (owner.taskAction.equals(intent.getAction())) {
            int requestCode = intent.getIntExtra(owner.taskAction, 0);
            Calendar calendar = Calendar.getInstance();
            AlarmTask task = owner.tasks.get(requestCode);
            if (task != null) {
                task.runIfScheduled();
            }
            owner.reschedule(200);
        }
    }
}

package com.pelnelor.tina.android.screen;

import android.app.PendingIntent;
import android.content.Intent;

import base.tina.flow.Connector;
import base.tina.flow.Resource;

/**
 * Resource bound to a task alarm of the screen controller.
 */
final class AlarmTask implements Resource {

    private volatile boolean scheduled;

    private Connector task;

    // screen controller owning this task.
    ScreenController owner;

    public final void runIfScheduled() {
        if (scheduled && task != null && task.isConnected()) {
            Connector connector = task;
        }
    }

    @Override
    public final boolean isDisposable() {
        return true;
    }

    // cancels the pending alarm and drops this task from the controller.
    @Override
    public final void dispose() {
        scheduled = false;

        Intent intent = new Intent(owner.taskAction);
        PendingIntent operation = PendingIntent.getBroadcast(owner.context, hashCode(), intent, PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            owner.alarmManager.cancel(operation);
        }
        owner.tasks.remove(hashCode());

        task = null;
    }


}

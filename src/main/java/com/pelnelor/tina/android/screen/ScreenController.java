package com.pelnelor.tina.android.screen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import base.tina.scheduler.DelayQueue;
import base.tina.scheduler.Scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a scheduler's timed jobs on time while the screen is off: the device may sleep through the worker's
 * wait, so an alarm wakes it at the next deadline ({@link DelayQueue#nextWakeup}). With the screen on the
 * alarm is cancelled.
 */
public final class ScreenController {

    final Context context;
    final AlarmManager alarmManager;
    final DelayQueue timer;
    final String alarmAction;
    final String taskAction;
    final Map<Integer, AlarmTask> tasks = new ConcurrentHashMap<Integer, AlarmTask>();
    volatile boolean screenOn = true;

    private final Scheduler scheduler;
    private final ScreenReceiver receiver = new ScreenReceiver(this);

    public ScreenController(Context context, Scheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
        timer = scheduler.taskQueue;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmAction = context.getPackageName() + ".tina.ALARM";
        taskAction = context.getPackageName() + ".tina.TASK";
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(alarmAction);
        filter.addAction(taskAction);
        context.registerReceiver(receiver, filter);
    }

    private PendingIntent alarm() {
        Intent intent = new Intent(alarmAction).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets the alarm at the given time (ms since the epoch). */
    void schedule(long at) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, alarm());
    }

    /**
     * While the screen is off, sets the alarm at the next deadline but not before delay ms from now; with
     * no job waiting it cancels the alarm.
     */
    void reschedule(int delay) {
        if (screenOn) {
            return;
        }
        long next = timer.nextWakeup.get();
        if (next == 0L) {
            alarmManager.cancel(alarm());
        } else {
            schedule(Math.max(next, System.currentTimeMillis() + delay));
        }
    }

    /** Wakes the worker so that it runs the jobs that are due. */
    void refresh() {
        scheduler.wakeWorker();
    }

    void onScreenOn() {
        alarmManager.cancel(alarm());
        refresh();
    }

    /** Stops listening and cancels the alarm. */
    public void release() {
        context.unregisterReceiver(receiver);
        alarmManager.cancel(alarm());
    }
}

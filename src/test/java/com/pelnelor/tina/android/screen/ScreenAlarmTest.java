package com.pelnelor.tina.android.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import base.tina.timer.TimedTask;

import com.pelnelor.tina.io.IoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Alarms keep the I/O scheduler's next job on time while the screen is off. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAlarmTest {

	final Application app = RuntimeEnvironment.getApplication();

	void broadcast(String action) {
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test public void anAlarmWakesTheSchedulerAtItsNextDeadlineWhileTheScreenIsOff() throws Exception {
		IoManager io = new IoManager();
		io.startWorker();
		io.setContext(app);
		for (int i = 0; i < 100 && io.taskQueue.nextWakeup.get() != 0; i++) Thread.sleep(20); // the worker waits
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(alarms.peekNextScheduledAlarm()); // no job waits

		io.submit(new TimedTask(60) {
			@Override public int getCode() { return 1; }
			@Override protected boolean isReady() { return true; }
		}, 1);
		for (int i = 0; i < 100 && io.taskQueue.nextWakeup.get() <= 0; i++) Thread.sleep(20);
		long deadline = io.taskQueue.nextWakeup.get();
		assertTrue(deadline > System.currentTimeMillis());
		broadcast(app.getPackageName() + ".tina.ALARM");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(deadline, alarm.triggerAtTime);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);

		broadcast(Intent.ACTION_SCREEN_ON);
		assertNull(alarms.peekNextScheduledAlarm());
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(deadline, alarms.peekNextScheduledAlarm().triggerAtTime);
		io.close();
	}
}

package base.tina.timer;

import base.tina.scheduler.AbstractTimedJob;

import java.util.concurrent.TimeUnit;

/**
 * This TimedTask is an abstract job which attempts to execute after delays or until certain rates.
 */
public abstract class TimedTask extends AbstractTimedJob {
    /**
     * Interval between two repeat
     */
    private long interval;

    /**
     * Create a TimedTask which attempts to execute after {@code delay} seconds.
     *
     * @param delay a timeout value
     */
    public TimedTask(int delay) {
        // An int delay is read as seconds.
        this(delay, TimeUnit.SECONDS);
    }

    /**
     * Create a TimedTask which attempts to execute after {@code delay} in the given time unit.
     *
     * @param delay    a timeout value
     * @param timeUnit a {@link java.util.concurrent.TimeUnit} instance
     */
    public TimedTask(long delay, TimeUnit timeUnit) {
        super(0);
        repeating = true;
        scheduleAfter(delay, timeUnit);
        // The interval is the delay in milliseconds, such as 5 seconds giving 5000, and is reused
        // for every reschedule.
        interval = timeUnit.toMillis(delay);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void connect() {
        // Expired or not-ready tasks are rescheduled after the interval; only an unexpired, ready
        // task is made executable.
        if (expired || !isReady()) {
            scheduleAfter(interval, TimeUnit.MILLISECONDS);
        } else {
            makeExecutable();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void cancel() {
        // waiting is set before the base cancel runs.
        waiting = true;
        super.cancel();
    }

    /**
     * explicit the condition of execution here
     *
     * @return a boolean indicates whether the job could be executed
     */
    protected abstract boolean isReady();
}

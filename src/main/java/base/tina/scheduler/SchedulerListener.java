package base.tina.scheduler;

/**
 * Listener of a scheduler, created by {@link Scheduler#createListener()}; none by default.
 */
public interface SchedulerListener {
}

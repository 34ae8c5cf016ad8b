package base.tina.flow;

/**
 * Whether passing a job on wakes the scheduler's worker.
 */
public enum WakeMode {
	WAKE_UP, NOWAKE_UP
}

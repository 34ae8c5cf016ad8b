package base.tina.flow;

/**
 * Callback handler of a timed job.
 */
public interface Listener {

	public boolean isActive();
}

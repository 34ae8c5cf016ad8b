package base.tina.flow;

/**
 * Flags for releasing an {@link ExecutionContext}.
 */
public final class Flags {

	public static final int RELEASE = 1;
}

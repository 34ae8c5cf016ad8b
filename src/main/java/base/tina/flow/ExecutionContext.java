package base.tina.flow;

/**
 * Execution context of a timed job; every caller passes none (null).
 */
public class ExecutionContext {
}

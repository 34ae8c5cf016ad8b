package base.tina.external.io;

/**
 * How a {@link ChainLink} treats its input: HANDLED and INSIDE handle it, NOT_OK and NEED_DATA stop the chain,
 * OK handles it on the way back only, IGNORE skips the link.
 */
public enum HandleResult {
	OK, NOT_OK, NEED_DATA, HANDLED, INSIDE, IGNORE
}

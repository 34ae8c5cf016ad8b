package base.tina.external.io;

/**
 * Operation of an {@link IoRequest}: connect (then read and write), write, or close.
 */
public enum IoOp {
	READ_WRITE, WRITE, CLOSE
}

package base.tina.external.encrypt;

import java.nio.ByteBuffer;

/**
 * A cipher that works on a buffer in place.
 */
public interface Cipher {

	public void reset();

	public void process(ByteBuffer buffer, byte[] key);
}

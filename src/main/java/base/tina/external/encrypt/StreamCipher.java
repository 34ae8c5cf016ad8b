package base.tina.external.encrypt;

import java.nio.ByteBuffer;

/**
 * RC4 over a buffer in place, from its position to its limit; the position does not move. The key
 * stream goes on from one call to the next; after {@link #reset()} the next call starts it anew from the key.
 */
public final class StreamCipher implements Cipher {

	private final int[] state = new int[256];
	private int i, j;
	private boolean keyed;

	@Override
	public void reset() {
		keyed = false;
	}

	@Override
	public void process(ByteBuffer buffer, byte[] key) {
		if (!keyed) {
			for (int n = 0; n < 256; n++) {
				state[n] = n;
			}
			for (int n = 0, m = 0; n < 256; n++) {
				m = (m + state[n] + key[n % key.length]) & 0xFF;
				swap(n, m);
			}
			i = j = 0;
			keyed = true;
		}
		for (int p = buffer.position(); p < buffer.limit(); p++) {
			i = (i + 1) & 0xFF;
			j = (j + state[i]) & 0xFF;
			swap(i, j);
			buffer.put(p, (byte) (buffer.get(p) ^ state[(state[i] + state[j]) & 0xFF]));
		}
	}

	private void swap(int a, int b) {
		int t = state[a];
		state[a] = state[b];
		state[b] = t;
	}
}

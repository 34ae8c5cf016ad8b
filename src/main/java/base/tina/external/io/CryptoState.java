package base.tina.external.io;

/**
 * The crypto state a channel's listener keeps; flush is called once the channel's handshake is done.
 */
public interface CryptoState {

	public void flush(IoChannel channel);
}

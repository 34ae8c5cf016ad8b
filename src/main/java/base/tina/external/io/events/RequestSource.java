package base.tina.external.io.events;

import base.tina.external.io.ChainLink;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoOp;
import base.tina.external.io.IoRequest;

/**
 * Creates the io requests that an {@link base.tina.external.io.IoClient} submits.
 */
public interface RequestSource {

	/**
	 * @return a request that opens a channel to the url with the given chain, or null
	 */
	public IoRequest create(String url, ChainLink chain, IoOp op);

	/**
	 * @return a request on an open channel, or null
	 */
	public IoRequest create(IoChannel channel, Object attachment, IoOp op);
}

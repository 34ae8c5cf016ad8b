package base.tina.flow;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Connector is an io-like abstract in which it defines a base connection source that could do stuff with an extern link.
 */
public interface Connector {

    /**
     * Do the internal establishment of a connection
     * @throws java.io.IOException when there's an io exception
     * @throws java.util.concurrent.TimeoutException when the connection is timed out
     *
     */
    public void connect() throws IOException, TimeoutException;

    /**
     * Has formed an connections with the extern the link
     * @return connection state
     */
    public boolean isConnected();
}

package base.tina.core.task.flow;

import java.io.IOException;

/**
 * Something that can be closed, lingering or not.
 */
public interface Closable {

	public void close(boolean linger) throws IOException;
}

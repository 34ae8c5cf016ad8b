/*
 * Extends Closable with an isOpen query for streams that can report whether they are open.
 */
package base.tina.external.io.events;

import base.tina.core.task.flow.Closable;

public interface Openable extends Closable {

	public boolean isOpen();

}

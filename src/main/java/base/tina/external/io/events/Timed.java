/*
 * Declares a coded, comparable item that carries a priority and a timestamp.
 */
package base.tina.external.io.events;

import base.tina.flow.Coded;

public interface Timed extends Coded, Comparable {

	public int getPriority();

	public long getTimestamp();	
	
}

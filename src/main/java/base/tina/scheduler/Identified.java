package base.tina.scheduler;

import base.tina.flow.Dispatcher;

/**
 * A building block of the library representing the logical entities of functionality.
 */
public abstract class Identified implements Dispatcher {
	
	// inactive dispatchers are skipped by the scheduler
	protected boolean active = true;
	
	// identifier the entity is registered under
	private int hash;

	// takes the hash code as identifier
	public Identified() {
		super();
		int rash = hashCode();
		// hash is still 0 here, so the code is always this hash code. register() refuses a code of
		// 0.
		if(hash == 0) {
			hash = rash;
		}
	}
	
	@Override
	public final int getCode() {
		return hash;
	}
	
	@Override
	public final boolean isAlive () {
		return active;
	}
	
}

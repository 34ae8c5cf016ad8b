package base.tina.scheduler;

import base.tina.flow.Job;

import java.util.HashMap;
import java.util.Map;

/**
 * An abstraction of the pending jobs lifecycle, with state transitions
 */
public abstract class AbstractJob implements Job {
	
	// code of the dispatcher the job is routed to
	private int priority;

	// set while the job waits in the scheduler's pending queue
	private volatile boolean pending;
	
	// when set, isCancelled() only passes on the first check after begin()
	private boolean once = true;
	
	// error attached to the job, if any
	private volatile Exception error;
			
	// number of checks since the job was put in the pending queue
	protected byte runCount;

	// attributes, created on first use
	private Map attributes;
		
	// whether the job is enabled
	protected volatile boolean ready = true;
	
	/**
	 * Sets the code of the dispatcher this job is routed to.
	 */
	@Override
	public final void setCode(int code) {
		priority = code;
	}
	
	public final void setError(Exception error) {
		this.error = error;
	}
	
	public final void setAttribute(String name, Object what) {
		if(attributes == null) {
			// Capacity 2 with load factor 0.5 gives a resize threshold of 1, so the map grows on
			// the second distinct name.
			attributes = new HashMap(2, 0.5f);
		}
		attributes.put(name, what);
	}


	@Override
	public final void begin() {
		// Marks the job as pending and restarts the check count, so the first isCancelled() check
		// afterwards passes.
		pending = true;
		runCount = 0;
	}
	
	@Override
	public void unlink() {
		error = null;
		if(attributes != null) attributes.clear();
		attributes = null;
	}
	
	@Override
	public boolean isEnabled() {
		return ready;
	}

	@Override
	public boolean isSuccessful() {
		return true;
	}
	
	@Override
	public final boolean isRunning() {
		return pending;
	}
	/**
	 * With once set, only the first check after begin() passes; otherwise every check passes.
	 */
	@Override
	public final boolean isCancelled() {
		runCount++;
		// runCount is a byte, so after 256 checks it comes back to 1 and the first-check rule
		// passes again.
		if (once && runCount == 1) {
			return true;
		}
		if(!once) {
			return true;
		}
		return false;
	}

	@Override
	public final int getState() {
		return priority;	
	}
	
	@Override
	public final boolean isTimedOut() {
		// A job counts as timed out exactly when an error is attached; dispatchOne() then uses
		// handles() instead of accepts().
		return error != null;
	}
	

	@Override
	public final Exception getError() {
		return error;
	}
	
	@Override
	public final void finish() {
		// Clears pending so that enqueueWith() will offer the job again.
		pending = false;
	}
	


}

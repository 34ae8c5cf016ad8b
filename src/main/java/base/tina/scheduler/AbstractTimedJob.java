package base.tina.scheduler;

import base.tina.flow.Connector;
import base.tina.flow.ExecutionContext;
import base.tina.flow.Flags;
import base.tina.flow.Job;
import base.tina.flow.Listener;
import base.tina.flow.Resource;
import base.tina.flow.WakeMode;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A job with a deadline, kept in the scheduler's delay queue.
 */
public abstract class AbstractTimedJob extends AbstractJob implements Connector {

	/** State flags of the job. */
	protected volatile boolean done, executable, killed, repeating, waiting, running, 
	blocked, suspended, stopRequested, paused, expired; 
	
	// queued bit and insertion counter
	private volatile int flags;
	
	/** Deadline in milliseconds since the epoch, and the delay added while queued. */
	protected volatile long deadline, remainingDelay;
	
	// insertion order within the queue
	volatile int sequence;
	
	/** Set on submission; retries is the urgency number that breaks deadline ties. */
	public volatile int tier, attempts, retries;
	
	/** Code passed to the constructor. */
	public volatile int fanout;
			
	/** User data. */
	public Object payload;
	
	/**
	 * Execution context, if any.
	 */
	protected ExecutionContext context;
	
	// scheduler the job was submitted to, and the thread running it
	protected transient Scheduler scheduler;
	protected Thread worker;
	
	/** Reuse counter, kept in the low four bits. */
	private byte reuseCount;
	
	/** Resource unlinked together with the job. */
	public Resource resource;
	
	/** Callback handler of the job. */
	public Listener callbackHandler;
	
	// lock and condition for state changes
	protected final transient ReentrantLock guard;
	protected final transient Condition changed;

	public AbstractTimedJob(int code) {
		this(code, null);
	}
	
	private AbstractTimedJob(final int code, ExecutionContext context) {
		this.fanout = code;
		this.context = null;
		this.guard = new ReentrantLock();
		this.changed = guard.newCondition();	
	}
	
	public final void cancelIfActive() {
		if(isEnabled()) unlink();
	}
	
	
	protected final void releaseContext() {
		if(context != null) {
			ExecutionContext ctx = context;
			int flag = Flags.RELEASE;
		}
	}

	/**
	 * Returns the time left until the deadline.
	 * @param units - e.g microseconds
	 */
	public final long getDelay(TimeUnit units) {
		// This is negative once the deadline has passed; after recycle() the deadline is 0, so the
		// job is long overdue. For example, with 1500 ms left, MICROSECONDS gives 1,500,000.
		return units.convert(deadline-System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}
	
	
	/**
	 * Sets the deadline relative to the current time; while queued, the shift is stored and applied when the job is taken.
	 * @param value  -  expressed as an offset from the current absolute time.
	 * @param unit	 -  unit of the value
	 */
	protected final void scheduleAfter(long value, TimeUnit unit) {
		// A value of zero or less leaves the deadline unchanged.
		if(value > 0L) {
			if(isQueued()) {
				// The TreeSet sorts by deadline, so changing it in place would break removal. The
				// shift is stored instead: with 1000 ms left and a value of 3000 ms,
				// remainingDelay is 2000. take() adds it later.
				this.remainingDelay = System.currentTimeMillis()+ TimeUnit.MILLISECONDS.convert(value, unit)	- deadline;
				// expired makes take() remove the job at once; it then applies the shift and
				// queues the job again.
				this.expired = isQueued() ? true : expired;
			}
			else {
				this.deadline = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(value, unit); 
			}
		}
	}
	
	

	public final void enqueue(Job job) {
		enqueueWith(job, WakeMode.NOWAKE_UP);
	}
	
	/**
	 * Passes a job to the scheduler's pending queue; a job without code takes this job's code.
	 * 
	 * @param job {@link Job} instance performing work
	 * @param wake, WAKE_UP interrupts the worker when this job is repeating
	 */
	public final void enqueueWith(Job job, WakeMode wake) {
		boolean state = false;
		int code = getState();
		Scheduler p = scheduler;
		if(p != null) {
			// A code of 0 counts as unset and is replaced by this job's code.
			if (job.getState() == 0) {
				job.setCode(code);
			}
			if (job != null && !job.isRunning()) {
				// begin() marks the job running before the offer, so a job already in the pending
				// queue is not offered twice.
				job.begin();
				state = p.pendingQueue.offer(job);
				if (!state) {
					// A refused offer clears the running mark so the job can be enqueued later.
					job.finish();
				}
			}
			if(state && repeating && WakeMode.WAKE_UP.equals(wake)) {
				p.wakeWorker();
			}
		}
	}
	
	@Override
	public final boolean isConnected() {
		return done;
	}
 	

 	/**
	 * Clears all but the low four bits of the reuse counter.
	 * @param code, not used
	 */
 	public final void resetReuse(int code) {
 		// Only the low four bits of the reuse counter survive.
 		this.reuseCount &= 0xF;
 		this.reuseCount |= 0;
 	}



 	/**
     * Releases the references held by the job.
     */
 	@Override
	public void unlink() {
		if (callbackHandler != null && callbackHandler.isActive()) {
			Listener handler = callbackHandler;
		}
		callbackHandler = null;
    	payload = null;
    	worker = null;
    	context = null;
    	worker = null;
    	scheduler = null;
    	// The resource is disposed only when disposable, but the reference is dropped either way.
    	if(resource != null && resource.isDisposable()) {
    		resource.dispose();
    	}
    	resource = null;
		// The superclass drops the error and the attributes.
		super.unlink();
	}
 	
	@Override
	public final boolean isEnabled() {
		// A killed job counts as enabled even when it is not executable.
		return (executable || killed) && ready;
	}
	
 	/**
	 * Requests the job to stop; a stopped job is not submitted again.
	 */
	 public void cancel() {
		 stopRequested = true;
	 }
	 
	 /**
	  * Interrupts the thread running the job.
	  */
	 public void interruptWorker() {
		 Thread th = worker;
		 if( th != null && th.isAlive() && !th.isInterrupted()) {
			 // Thread.interrupt() may throw SecurityException; it is ignored here.
			 try { th.interrupt(); } catch (Exception wte) { }
		 }
	 }
		
		
		/**
		 * Sort key of the job, negative while the deadline lies ahead.
		 * @return int value
		 */
		final int computeSortKey() {
			// flags stays at or below 0x2FFFFFF, so bit 31 is free. With flags 0x2000005, a future
			// deadline gives 0x82000005, which is negative; a due job gives 0x42000005, which is
			// positive.
			int fuse = flags|(getDelay(TimeUnit.MILLISECONDS) > 0L ? -2147483648: 0x40000000);
			return fuse;
		}
		
		/**
		 * Marks the job as queued and bumps the insertion counter in the low 24 bits, skipping zero.
		 */
		final void markQueued() {
			// When the low 24 bits are 0xFFFFFF, adding 2 wraps the counter to 1 and carries into
			// bit 24. The mask below clears that carry: 0x2FFFFFF becomes 0x2000001.
			flags = ((flags & 0xFFFFFF) == 0xFFFFFF ? 2 : 1) + flags;
			// Bit 25 is the queued tag.
			flags = (flags|33554432);
			flags = flags & 0x2FFFFFF;
		}
	    
		/** Removes the queued tag */
		final void clearQueued() {
			flags = flags&16777215; // keep only the counter bits
		}
		
		/**
		 * Indicates if the task is in the delay queue
		 * @return boolean flag for the state
		 */
		public final boolean isQueued() {
			return (flags&33554432) != 0;
		}
		
	 /**
	 * Marks the job as executable.
	 */
	public final void makeExecutable() {
		executable = true;
	}
	

	public final boolean isRepeating() {
		return repeating;
	}
	
	public final boolean isKilled() {
		return killed;
	}

	public final boolean isExecutable() {
		return executable;
	}
	
	/**
	 * Returns the task to its initial state before it can be run by the processor
	 * for fast reuse we need to call this after setting attributes.
	 */
    public final void recycle() {
    	setError((Exception) null);
    	deadline = 0L;
    	// the low four bits stop counting at 15
    	reuseCount += (byte)(((reuseCount&15) < 15)?1:0);
    	expired = false;
    	executable = false;
    	running = false;
    	stopRequested = false;
    }


    /**
	 * Records the running thread and marks the job as running.
	 */
	protected final void markRunning() {
		// Recorded so that interruptWorker() can reach the running thread.
		worker  = Thread.currentThread();
		running = true;
	}
	
	/** Marks the job as killed. */
	public final void kill() {
		killed = true;
	}
	
	
	/**
	 * Updates the state after a run: a job neither suspended, waiting nor blocked becomes executable,
	 * unless it is repeating; a repeating job runs again until it makes itself executable.
	 */
	protected final void updateState() {
		// A blocked job always stops running unless it is executable, and a waiting job stops
		// unless it repeats. A suspended job keeps its running flag.
		if (suspended || waiting || blocked) {
			if(!executable && (blocked || (waiting && !repeating)))
			  running = false;
		} else {
			// A repeating job keeps its executable flag as it was.
			executable = executable || !repeating;
			running = false;
		}
		expired = false;
	}


}

package base.tina.scheduler;

import base.tina.flow.Chainable;
import base.tina.flow.Dispatcher;
import base.tina.flow.ExecutionContext;
import base.tina.flow.Job;
import base.tina.flow.Listener;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Scheduler running timed jobs in deadline order.
 * 
 * The {@link DelayQueue} holds the timed jobs, sorted by this comparator. Jobs passed on by
 * timed jobs wait in a pending queue and are handed to the registered dispatchers.
 **/
public class Scheduler implements Comparator, Chainable {
	
	// last created instance, cleared by unlink()
	protected static Scheduler instance;

	/** Guards the handler map and the dispatch of pending jobs */
	final transient ReentrantLock dispatchLock = new ReentrantLock();

	final transient ReentrantLock registryLock = new ReentrantLock();
	
	// dispatchers registered by code
	final HashMap handlers;
	
	// dispatcher tried when no registered one takes a job
	Dispatcher fallbackHandler;

	// our sorted internal queue of tasks to be run
	public final DelayQueue taskQueue;
	
	// jobs waiting to be handed to dispatchers
	final ConcurrentLinkedQueue pendingQueue;
	
	// thread taking jobs from the queue
	final SchedulerThread worker;


	/**
	 * Creates the services of the scheduler, cautious with respect to the initial invocation of subclasses
	 */
	protected Scheduler() {
		super();
		handlers = new HashMap(7);
		// The scheduler serves as both the comparator and the owner of the queue.
		taskQueue = new DelayQueue(this, this);
		pendingQueue = new ConcurrentLinkedQueue();
		worker = new SchedulerThread(this);
		instance = this;
	}
	
	// state words keep a count in the low 29 bits and a state in the high 3 bits
	static int packState(int state, int count) {
		return state | 0;
	}
	
	/**
	 * Hands every pending job to the dispatcher registered under its code, then to any other
	 * active dispatcher, then to the fallback dispatcher.
	 * @param scheduler owner of the pending queue
	 */
	static void dispatchPending(Scheduler scheduler) {
		// register() and removeHandler() take the same lock, so the handler map does not change
		// while it is iterated.
		final ReentrantLock lock = scheduler.dispatchLock;
		lock.lock();
		try {
			while (!scheduler.pendingQueue.isEmpty()) {
				Job job = (Job) scheduler.pendingQueue.poll();
				// Clears pending first, so the job can be enqueued again even if no dispatcher
				// takes it.
				job.finish();
				// A job whose check fails is dropped here without being unlinked.
				if (job.isCancelled()) {
					boolean done = false;
					if (!scheduler.handlers.isEmpty()) {
						int code = job.getState();
						if (code != 0) {
							// The int key is autoboxed to Integer, matching the keys stored by
							// register().
							Dispatcher handler = (Dispatcher) scheduler.handlers.get(code);
							if (handler != null && handler.isAlive()) {
								try {
									done = scheduler.dispatchOne(job, handler);
								} catch (Exception e) {
									done = false;
								} finally {
									// A job is unlinked only when it is still enabled and a
									// dispatcher took it.
									if (job.isEnabled() && done) {
										job.unlink();
									}
								}
							}
						}
						// AbstractJob always reports success, so such jobs are offered to every
						// active dispatcher in turn.
						if (!done && job.isSuccessful()) {
							for (Dispatcher handler : (Collection<Dispatcher>) scheduler.handlers.values()) {
								if (handler.isAlive()) {
									try {
										done = scheduler.dispatchOne(job, handler);
									} catch (Exception e) {
										// the next dispatcher is tried
									} finally {
										if (job.isEnabled() && done) {
											job.unlink();
										}
									}
									if (done) {
										break;
									}
								}
							}
						}
					}
					if (!done && scheduler.fallbackHandler != null) {
						try {
							done = scheduler.dispatchOne(job, scheduler.fallbackHandler);
						} catch (Exception e) {
							// the job is unlinked below
						} finally {
							// Unlike the steps above, the fallback also unlinks a job it refused.
							// Without a fallback, a refused job is only dropped.
							if (job.isEnabled() || !done) {
								job.unlink();
							}
						}
					}
				}
			}
		} finally {
			lock.unlock();
		}
	}
	
	
    /** 
     * Hands the job to the dispatcher; jobs coded MIN_VALUE or MAX_VALUE are refused.
    * @param job  submitted {@link Job} instance for processing
    */
  private final boolean dispatchOne(Job job, Dispatcher disp) {  
        int accents = job.getCode();
        boolean notdone = false;
		// The codes MIN_VALUE and MAX_VALUE never reach a dispatcher.
		if(accents != Integer.MIN_VALUE && accents != Integer.MAX_VALUE) {
        	notdone = job.isTimedOut() ? disp.handles(job, this) : disp.accepts(job, this);
        }
		return notdone;
	}
  
	static int countOf(int value) {
		// For example, 0xE0000005 gives a count of 5.
		return 0x1fffffff & value;
	}
	
	static boolean belowLimit(int value, int limit) {
		// 536870912 is 1 << 29, one past the largest count.
		return value < 536870912;
	}
	
	static boolean isNegative(int value) {
		return value < 0;
	}
	
	static boolean atLeast(int value, int bound) {
		return value >= bound;
	}
	
	static int stateOf(int value) {
		// For example, 0xE0000005 gives a state of 0xE0000000.
		return 0xe0000000 & value;
	}
  
  /**
   * Unregisters a dispatcher and returns it for alterations
   * @param code, identifier of the dispatcher
   * @return the removed dispatcher, or null
   */
	public final Dispatcher removeHandler(int code) {
        Dispatcher returnable = null;
        if (code != 0) {
            final ReentrantLock lock = this.dispatchLock;
            lock.lock(); {
            	try {
                        // Integer.valueOf is needed, since an int argument would select remove by
                        // position.
                        returnable = (Dispatcher) (handlers.remove(Integer.valueOf(code)));
                    }
                finally {
                		lock.unlock();
		            }
            }
        }
        return returnable;
    }

	

	/**
	 * Starts the worker thread
	 */
	public final void startWorker() {
		 worker.start();
		 // Gives the new worker thread a chance to start.
		 Thread.yield();
	}
	

	/***
	 * Called before the worker sleeps until the deadline of the head job.
	 * @param deadline, deadline of the head job in milliseconds
	 */
	protected void onIdleWait(long deadline) {
	}
	

	/**
     * Registers a dispatcher under its code.
     * @param handler, implementation the dispatcher interface, with logic
     * @return flag, set if successfully registered
     */
	public final boolean register(Dispatcher handler) {
		boolean value = false;
		if(handler == null) throw new NullPointerException();
		final ReentrantLock lock = this.dispatchLock;
		lock.lock(); {
			try {
				Set set = handlers.keySet();
				int code = handler.getCode();
				// Code 0 and codes already taken are refused; the first registration is kept.
				if( code != 0 && !set.contains(code)) {
					handlers.put(handler.getCode(), handler);
					value = true;
				}
			}
			finally {
				lock.unlock();
			}
		}
	   return value;
	}
	

	/**
	 * Submits a job for the dispatcher with the given code.
	 * @param job, queued task instance
	 * @param code, dispatcher identifier
	 * @return true if the job was queued
	 */
	public final boolean submit(AbstractTimedJob job, int code)  {
		return submitTo(job, false, code);
	}
	
	
	
	/**
	 * Submits the job with a fixed delay of one hour and code -5; the delay and code arguments are not used.
	 * @param job instance of {@link AbstractJob} subclass
	 * @param delay, not used
	 * @param code, not used
	 * @see {@link AbstractTimedJob}
	 */
	public final boolean submitDelayed(AbstractTimedJob job, long delay, int code) {
		return submitFull(job, false, -1, 3600000, (byte) 0, null, null, 0, null, -5);
	}
	


	/**
	 * Submits the job with code 0; the urgency flag is not used.
	 * @param job - payload job instance
	 * @param urgency, not used
	 * @return true if the job was queued
	 */
	public final boolean submitOrdered(AbstractTimedJob job, boolean urgency) {
		return submitTo(job, false, 0);
	}
	

	
	/**
     * Adds a job to the delay queue unless it is running, executable, stopped or queued already.
     * 
     * @param job {@link AbstractTimedJob} instance for action
     * @param bset, when set the job gets a new urgency number that sorts it ahead of jobs with the same deadline
     */
   public final boolean submitTo(AbstractTimedJob job, boolean bset, int code) {
        boolean returnable = false;;
        if (job == null) {
        	throw new NullPointerException();
        }
        // A job that is running, executable, stopped or already queued is not offered, and false
        // is returned.
        if (!job.running && !job.executable && !job.stopRequested && !job.isQueued()) {
                job.scheduler = this;
                job.setCode(code);
                DelayQueue tstore = this.taskQueue;
                // take() resets this counter to 1 whenever it waits, so urgency numbers restart at
                // 2 and may repeat.
                job.retries = !bset?0:tstore.waiters.incrementAndGet();
                returnable = tstore.offerTask(job);
        }
        return returnable;
    }
    
   
   /**
    * Submits a job that is not queued yet. The reuse counter is masked, and payload, context,
    * attempts and callback handler are reset; the matching arguments are not applied.
    * @param job {@link AbstractTimedJob} instance for action
    * @param suspended, urgency flag passed to submitTo
    * @param sequence , the tier of the job
    * @param remaining, delay in milliseconds
    * @param reuses, not used
    * @param payload, not used
    * @param context, not used
    * @param retries, not used
    * @param callback, not used
    * @return flag, marking acceptance of the job in the queue
    */
   public final boolean submitFull(AbstractTimedJob job, boolean suspended, int sequence, long remaining, byte reuses, Object payload, ExecutionContext context, int retries, Listener callback, int code) {
       boolean returnable = false;;
       if (job == null) {
       		throw new NullPointerException();
       }
       // A queued job is left untouched, and false is returned.
       if(!job.isQueued()) {
    	       job.tier = sequence;
    	       job.resetReuse(0);
    	       job.payload = null;
    	       job.context = null;
    	       // The job is not queued here, so the deadline is set directly; a delay of 0 or less
    	       // keeps the old deadline.
    	       job.scheduleAfter(remaining, TimeUnit.MILLISECONDS);
    	       job.attempts = 0;
    	       job.callbackHandler = null;
    	       returnable = submitTo(job, suspended, code);
        }
       
       return returnable;
   }


   /**
    * Stops the worker thread.
    */
    public final void shutdown() {
    	worker.running = false;
    	worker.interrupt();
    }


	/**
	 * Sets the dispatcher tried when no registered one takes a job.
	 */
	public final void setFallbackHandler(Dispatcher fbh) {
		fallbackHandler = fbh;
	}
	

	// clears the static instance
	@Override
	public final void unlink() {
		instance = null;
	}


	/**
	 * Orders jobs by deadline, then by urgency number (higher first), insertion order and hash code.
	 */
	@Override
	public int compare(Object one, Object another) {
        AbstractTimedJob t1 = (AbstractTimedJob) one;
        AbstractTimedJob t2 = (AbstractTimedJob) another;  

        // Subtracting as long values avoids overflow before the sign is taken.
        long diff = t1.deadline - t2.deadline;
        int pos;
        if(diff < 0L) {
        	 pos = -1;  
        } else if(diff > 0L) { 
             pos = 1;  
        }
        else pos = 0;
	        if(pos == 0) {
	        	// On equal deadlines, the higher urgency number sorts first.
	        	if(t1.retries > t2.retries) { 
        		 	pos = -1;
	        	}
	        	else if(t1.retries < t2.retries) { 
        		 	pos = 1;
	        	}
        		else {
        			if (t1.sequence < t2.sequence) {
		                pos = -1;  
		            } else if (t1.sequence > t2.sequence) {  
		                pos = 1;  
		            }else {
		            	pos = 0;
		            }
	        	}
		       
	        	if(pos == 0) {
	        		// The TreeSet treats a result of 0 as a duplicate and refuses the add, so hash
	        		// codes break any remaining tie.
	        		pos = (t1.hashCode() - t2.hashCode());
	        	}
	        }
        return pos; 
	} 

	@Override
	public final boolean isEnabled() {
		return true; 
	}
	

	/**
	 * Called when the queue is empty, before the worker waits.
	 */
	protected void onEmpty() {}


	/**
	 * Hook for subclasses.
	 */
	protected void onTick() {}


	/**
	 * Wakes the main worker up, if there are new jobs in the rotation
	 */
	public final void wakeWorker() {
		if(worker != null) {
			// An already interrupted worker is left alone.
			if(!worker.isInterrupted()) {
				 try {
				    	worker.interrupt();
				    } catch(Exception e) { 
				    	// ignored
				    }
			}
		}
	}

		
		
	/**
	 * Hook for subclasses; none by default.
	 * @return listener instance or null
	 */
	protected SchedulerListener createListener() {
		return null;
	}

}

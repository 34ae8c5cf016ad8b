package base.tina.scheduler;

import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Internal execution, insertion and removal of tasks from our main processing
 * loop.
 * The TreeSet keeps the tasks sorted by the scheduler's comparator: deadline, urgency number,
 * insertion order, then hash code.
 */
public class DelayQueue  {
	
	// jobs ordered by the comparator
	final TreeSet queue;
	
	// insertion counter, reset when the queue runs empty
	int sequence;
	
	// guards the queue
	final transient ReentrantLock lock = new ReentrantLock();
	
	 /** The ConditionObject to wake up waiters when new elements arrive. */
	final transient Condition notEmpty = lock.newCondition();
	
	/** Set when the taker waits; also hands out urgency numbers on submission. */
	final AtomicInteger waiters = new AtomicInteger(0);
	
	/** Deadline the taker sleeps until; 0 while idle on an empty queue, -1 while taking. */
	public final AtomicLong nextWakeup = new AtomicLong(-1L);
	
	// owning scheduler, notified when the taker waits
	Scheduler scheduler;
		
	public DelayQueue(Comparator comp, Scheduler sched) {
		queue = new TreeSet(comp);
		scheduler = sched;
	}
	
	/**
	 * Returns the first element of the queue
	 * @return {@link AbstractTimedJob}
	 */
	private AbstractTimedJob peekHead() {
		AbstractTimedJob returnable = null;
		// TreeSet.first() throws on an empty set; that case is returned as null.
		try { returnable = (AbstractTimedJob)queue.first(); } catch(NoSuchElementException sude) {}
		return returnable;
	}


	
	/**
	 * Inspects the queue for at least one task.
	 * @return boolean value, true when the queue is empty
	 */
	private boolean isQueueEmpty() {
		// The lock is reentrant, so take() may call this while holding it.
		final ReentrantLock lock = this.lock;
		lock.lock();
		try { 
			return queue.isEmpty(); 
		} 
		finally { 
			lock.unlock(); 
		}
	}

	
	/**
	 * Removes the next due task, waiting until one is due.
	 * @return {@link AbstractTimedJob}
	 * @throws InterruptedException
	 */
	public final AbstractTimedJob take() throws InterruptedException {
		final ReentrantLock registry = this.lock;
		AbstractTimedJob burst = null;
		registry.lockInterruptibly();
		
		try {

			for (; ;) {
				AbstractTimedJob first = peekHead();
				if (first == null) {
					// nothing queued, wait for an offer
					waiters.set(1);
					// The insertion counter restarts whenever the queue runs empty.
					sequence = 0;
					scheduler.onEmpty();
					nextWakeup.set(0L);
					// await() releases the lock, so offerTask() can add jobs and signal.
					notEmpty.await();
				} else {
					// time left until the head is due
					long delay = first.getDelay(TimeUnit.NANOSECONDS);
					
					// executable, killed or expired jobs are taken without waiting
					boolean benefits = first.executable || first.killed || first.expired;
										
					// negative while the deadline lies ahead
					int key = first.computeSortKey();
					  
					// The key is negative while the head's deadline lies ahead; such a head is
					// waited for unless a flag makes it take at once.
					if(key <= 0 && !benefits) {
						
						waiters.set(1);
				
						nextWakeup.set(first.deadline);
										
						scheduler.onIdleWait(first.deadline);
						
						// sleep until the deadline or until a new head arrives
						notEmpty.awaitNanos(delay);
					} else {
						nextWakeup.set(-1L);
						// re-read the head before removing it
						first = peekHead();
						
						// remove() finds the job through the comparator, so its deadline, retries
						// and sequence must not change while it is queued.
						if (first != null && queue.remove(first)) {
							first.clearQueued();
							burst = first;
						} else {
							burst = null;
						}
						
						assert(burst != null);
						if(burst == null) throw new NullPointerException("Check TreeSet.remove -> Compare(t1,t2)!"); 
					
						if (burst != null && first.remainingDelay > 0L) {
							// postponed while queued: shift the deadline and queue it again
							first.deadline += first.remainingDelay;
							first.remainingDelay = 0L;
							// The lock is reentrant, so offerTask() can run here. The loop then
							// reconsiders the new head.
							offerTask(first);
							continue;
						} else {
							break;
						}
					}
				}
			}
					
			if(!isQueueEmpty()) {
				// Wakes other waiters while jobs remain.
				notEmpty.signalAll();
			}
		} finally { 
			lock.unlock(); 
		}
		
		return burst;
	}
	

	/**
	 * Offers a new task to the queue and wakes the taker if it became the head.
	 * @param task	 - 	instance implementing our abstact timed job
	 * @return true if the task was added
	 */
	public final boolean offerTask(AbstractTimedJob task) {
		boolean success = false;
		if (task != null) {
			 // Addition to our queue, needs locking on the structure
			final ReentrantLock registry = this.lock;
			registry.lock();
			try {
				AbstractTimedJob first = peekHead();
				// Cleared so that a job queued again is not taken before its deadline.
				task.expired = false;
				// Numbered before the add, so the comparator breaks ties by insertion order.
				task.sequence = ++sequence;
				success = queue.add(task);
					if(success) {
						task.markQueued();
						// The taker's timed wait targets the old head, so it is woken only when
						// the new task sorts ahead of it.
						if(first == null || queue.comparator().compare(task, first) < 0) { // the new task is the head now
							notEmpty.signalAll();
						}
					}
			} 
			finally { 
				registry.unlock(); 
			}
		}
		return success;
	}
	
}

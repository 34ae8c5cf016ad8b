package base.tina.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The run loop of a {@link Scheduler}: takes each due job from the delay queue and runs it, so that a job
 * that blocks (a socket read, a connect, an http request) holds up no other job. After a run a repeating
 * job goes back to the queue; a failed one, with its error set, is passed to its dispatcher's handles().
 * Pending jobs are dispatched after each run and whenever the worker is woken.
 */
final class SchedulerThread extends Thread {

	volatile boolean running = true;

	private final Scheduler scheduler;

	// threads running the jobs
	private final ExecutorService runners = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "tina-job");
		t.setDaemon(true);
		return t;
	});

	SchedulerThread(Scheduler scheduler) {
		super("tina-scheduler");
		setDaemon(true);
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		while (running) {
			try {
				AbstractTimedJob job = scheduler.taskQueue.take();
				if (job.isKilled() || job.isExecutable()) {
					job.unlink();
				} else {
					job.running = true;
					runners.execute(() -> runJob(job));
				}
			} catch (InterruptedException woken) {
				// woken to dispatch pending jobs, or shut down
			}
			Scheduler.dispatchPending(scheduler);
		}
		runners.shutdown();
	}

	private void runJob(AbstractTimedJob job) {
		job.markRunning();
		try {
			job.connect();
		} catch (Exception e) {
			job.setError(e);
			job.makeExecutable();
		}
		job.updateState();
		if (job.getError() != null) {
			job.enqueue(job);
		} else if (!job.isExecutable() && !job.stopRequested) {
			scheduler.taskQueue.offerTask(job);
		}
		Scheduler.dispatchPending(scheduler);
	}
}

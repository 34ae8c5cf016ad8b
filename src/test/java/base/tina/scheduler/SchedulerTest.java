package base.tina.scheduler;

import static org.junit.Assert.*;

import base.tina.flow.Job;
import base.tina.timer.TimedTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class SchedulerTest {

	/** A dispatcher that keeps what it is given: accepted jobs, and failed ones prefixed "failed". */
	public static final class Recorder extends Identified {
		public final BlockingQueue<Object> got = new LinkedBlockingQueue<>();

		@Override public boolean accepts(Job job, Scheduler engine) { return got.add(job); }

		@Override public boolean handles(Job job, Scheduler engine) {
			return got.add("failed " + job.getError().getMessage());
		}

		public Object next() throws InterruptedException { return got.poll(5, TimeUnit.SECONDS); }
	}

	static final class Result extends AbstractJob {
		final String text;
		Result(String text) { this.text = text; }
		@Override public int getCode() { return 8; }
	}

	/** Passes a Result on, or fails. */
	static final class Producer extends AbstractTimedJob {
		final String text;
		final AtomicInteger runs = new AtomicInteger();
		Producer(String text) { super(0); this.text = text; }
		@Override public int getCode() { return 7; }
		@Override public void connect() {
			runs.incrementAndGet();
			if (text == null) throw new IllegalStateException("boom");
			enqueue(new Result(text));
		}
	}

	private final Scheduler engine = new Scheduler() { };

	@After public void stop() { engine.shutdown(); }

	@Test public void runsJobsAndHandsResultsToTheirDispatcher() throws Exception {
		Recorder first = new Recorder(), second = new Recorder();
		assertTrue(engine.register(first));
		assertTrue(engine.register(second));
		engine.startWorker();
		engine.submit(new Producer("one"), second.getCode());
		engine.submit(new Producer(null), second.getCode());
		Object a = second.next(), b = second.next();
		Object result = a instanceof Result ? a : b;
		assertEquals("one", ((Result) result).text);
		assertEquals("failed boom", result == a ? b : a);
		assertTrue(first.got.isEmpty());
	}

	@Test public void timedTaskRepeatsUntilReady() throws Exception {
		CountDownLatch runs = new CountDownLatch(3);
		TimedTask task = new TimedTask(20, TimeUnit.MILLISECONDS) {
			@Override public int getCode() { return 9; }
			@Override protected boolean isReady() { runs.countDown(); return runs.getCount() == 0; }
		};
		long start = System.currentTimeMillis();
		engine.startWorker();
		engine.submit(task, 0);
		assertTrue(runs.await(5, TimeUnit.SECONDS));
		assertTrue(System.currentTimeMillis() - start >= 60);
		Thread.sleep(100);
		assertTrue(task.isExecutable());
		assertFalse(task.isQueued());
	}

	@Test public void queueOrdersByDeadlineThenUrgencyThenArrival() throws Exception {
		Producer late = new Producer("late"), a = new Producer("a"), b = new Producer("b"), urgent = new Producer("u");
		engine.submitFull(late, false, 0, 30, (byte) 0, null, null, 0, null, 0);
		engine.submit(a, 0);
		engine.submit(b, 0);
		engine.submitTo(urgent, true, 0);
		DelayQueue queue = engine.taskQueue;
		assertSame(urgent, queue.take());
		assertSame(a, queue.take());
		assertSame(b, queue.take());
		assertSame(late, queue.take());
		assertTrue(late.getDelay(TimeUnit.MILLISECONDS) <= 0);
	}

	@Test public void killedJobIsDroppedUnrun() throws Exception {
		Recorder recorder = new Recorder();
		engine.register(recorder);
		Producer killed = new Producer("killed"), next = new Producer("next");
		engine.submit(killed, recorder.getCode());
		engine.submit(next, recorder.getCode());
		killed.kill();
		engine.startWorker();
		assertEquals("next", ((Result) recorder.next()).text);
		assertEquals(0, killed.runs.get());
		assertNull(killed.scheduler);
	}
}

/*
 * Runs tasks on Worker instances that the subclass creates. schedule makes a new Worker for each
 * call, passes the task through RxPlugins.decorate, wraps it in a ScheduledRunnable bound to that
 * worker and returns the wrapper as the b_2 handle. Once the task finishes, the wrapper disposes
 * its worker.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.b_2;
import io.reactivex.rxjava3.internal.schedulers.d_2;
import plugins.RxPlugins;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

	public Scheduler() {
	}

	public abstract Worker createWorker();

	public b_2 scheduleDirect(final Runnable run) {
		return schedule(run, 0L, TimeUnit.NANOSECONDS);
	}

	public b_2 schedule(final Runnable run, long delay, final TimeUnit unit) {
		final Worker w = createWorker();

		final Runnable decoratedRun = RxPlugins.decorate(run);

		final ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, w);

		w.schedule(sr, delay, unit);

		return sr;
	}

	public static abstract class Worker implements b_2 {
		public abstract b_2 schedule(Runnable run, long delay, TimeUnit unit);

		public b_2 scheduleNow(final Runnable run) {
			return schedule(run, 0L, TimeUnit.NANOSECONDS);
		}

		public long now(TimeUnit unit) {
			return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		}
	}

	static final long driftTolerance;
	static {
		// Read in minutes from rx3.scheduler.drift-tolerance with a default of 15, which is
		// 900,000,000,000 ns.
		driftTolerance = TimeUnit.MINUTES.toNanos(Long.getLong("rx3.scheduler.drift-tolerance", 15));
	}

	static final class ScheduledRunnable implements b_2, Runnable {

		final Runnable delegate;

		final Worker worker;

		Thread runner;

		ScheduledRunnable(Runnable delegate, Worker worker) {
			this.delegate = delegate;
			this.worker = worker;
		}

		@Override
		public void run() {
			// Recording the running thread lets dispose tell a call made from inside the task
			// apart from any other.
			runner = Thread.currentThread();
			try {
				delegate.run();
			} finally {
				dispose();
				runner = null;
			}
		}

		@Override
		public void dispose() {
			// When called inside its own run on a d_2 worker, it calls h() instead of disposing
			// the worker.
			if (runner == Thread.currentThread() && worker instanceof d_2) {
				((d_2)worker).h();
				return;
			}
			worker.dispose();
		}
	}
}

/*
 * Coroutine dispatcher backed by a single CoroutineScheduler, built in the constructor from the
 * pool sizes, idle keep-alive time and name. dispatch, dispatchYield and dispatchTask all hand
 * work to that same scheduler, and getExecutor returns it, so every path shares one worker pool.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * 基于 {@link CoroutineScheduler} 的调度器基类。
 * <p>作用：维护一个可定制的后台线程池 (Worker Threads)。
 */
public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher
{
	/**
	 * 保存线程池的数量、workers的最大数量、空闲线程的保活时间和调度器名称
	 */
	private final int corePoolSize, maxPoolSize;
	private final long idleWorkerKeepAliveNs;
	private final String schedulerName;
	private CoroutineScheduler scheduler;

	public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName)
	{
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
		this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
		this.schedulerName = schedulerName;
		// Runs last because createScheduler reads the four fields assigned above. Called any
		// earlier, it would build the scheduler from default zeros and a null name.
		this.scheduler = this.createScheduler();
	}

	/**
	 * 内部辅助方法：创建底层的协程调度器实例。
	 */
	private final CoroutineScheduler createScheduler()
	{
		return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
	}

	/**
	 * 分发普通任务。
	 * <p>将任务 runnable 提交给底层的协程调度器执行。
	 */
	@Override
	public void dispatch(CoroutineContext context, Runnable runnable)
	{
		CoroutineScheduler.k(this.scheduler, runnable, null, false, 6, null);
	}

	/**
	 * 分发让出执行权的任务。
	 * <p>与 dispatch 相同，但提交时传入 true 标记。
	 */
	@Override
	public void dispatchYield(CoroutineContext context, Runnable runnable)
	{
		// Makes the same call as dispatch, except that the flag is true and the trailing constant
		// is 2 rather than 6.
		CoroutineScheduler.k(this.scheduler, runnable, null, true, 2, null);
	}

	/**
	 * 获取底层执行器。
	 * <p>返回协程调度器本身（它实现了 {@link java.util.concurrent.Executor} 接口）。
	 */
	@Override
	public Executor getExecutor()
	{
		return this.scheduler;
	}

	/**
	 * 将一个调度任务提交到底层的 CoroutineScheduler 等待执行
	 */
	public final void dispatchTask(Runnable task, TaskContext taskContext, boolean fair)
	{
		// Unlike dispatch, this lets the caller choose both the task context and the fairness
		// flag.
		this.scheduler.g(task, taskContext, fair);
	}
}

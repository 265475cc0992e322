package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * 通过 {@link DefaultScheduler} 以 <b>BLOCKING</b> 上下文分发任务的调度器。
 */
final class LocalDispatcher extends CoroutineDispatcher
{
	/**
	 * 全局单例
	 */
	public static final LocalDispatcher INSTANCE = new LocalDispatcher();

	private LocalDispatcher()
	{

	}

	/**
	 * 分发普通任务。
	 * <p>将 Runnable 提交给调度器 {@link DefaultScheduler}。
	 */
	@Override
	public void dispatch(CoroutineContext context, Runnable runnable)
	{
		// Every task goes to the shared DefaultScheduler tagged BLOCKING. Fairness is false here
		// and true for yields.
		DefaultScheduler.INSTANCE.dispatchTask(runnable, TaskConstants.BLOCKING, false);
	}

	/**
	 * 分发让出执行权任务。
	 * <p>与 dispatch 相同，但提交时传入 true 标记。
	 */
	@Override
	public void dispatchYield(CoroutineContext context, Runnable runnable)
	{
		DefaultScheduler.INSTANCE.dispatchTask(runnable, TaskConstants.BLOCKING, true);
	}

	/**
	 * 限制并行度。并行度不小于 MAX_PARALLELISM 时直接返回自身。
	 */
	@Override
	public CoroutineDispatcher limitedParallelism(int parallelism)
	{
		kotlinx.coroutines.internal.m_2.a(parallelism);
		// At or above MAX_PARALLELISM this instance is returned unchanged. Smaller values go to
		// the base implementation.
		if (parallelism >= TaskConstants.MAX_PARALLELISM)
		{
			return this;
		}
		return super.limitedParallelism(parallelism);
	}
}

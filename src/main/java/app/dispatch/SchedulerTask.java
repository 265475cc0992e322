package app.dispatch;

/**
 * 协程调度器中的最小执行单元（Task）。
 * <p>作用：包装一个 Runnable，并附加调度所需的元数据（submissionTime, taskContext）。
 */
public abstract class SchedulerTask implements Runnable
{
	/**
	 * 任务的提交时间。
	 */
	public long submissionTime;

	/**
	 * 任务的情境（Context），标记这个任务的性质（阻塞或非阻塞）。
	 */
	public TaskContext taskContext;

	/**
	 * 初始化一个调度任务。
	 * @param submissionTime 任务提交时间
	 * @param taskContext 任务的情境
	 */
	public SchedulerTask(long submissionTime, TaskContext taskContext)
	{
		this.submissionTime = submissionTime;
		this.taskContext = taskContext;
	}

	/**
	 * 快捷构造：默认为 0 提交时间和 NonBlocking 上下文。
	 */
	public SchedulerTask()
	{
		// Default task: submission time 0 and the non-blocking context. Both fields stay public
		// and can be reassigned.
		this(0L, TaskConstants.NON_BLOCKING);
	}
}

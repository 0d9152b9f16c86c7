package unnamed;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.http2.ErrorCode;

public final class NamedTaskRunner implements Runnable {

	public final String threadName;
	
	public final TaskExecutor owner;

	public final int taskId;

	public final ErrorCode task;

	@Override
	public final void run() {
		final String threadName = this.threadName;
		// Run under the given thread name and restore the previous one afterwards.
		final Thread curThread = Thread.currentThread();
		Intrinsics.checkExpressionValueIsNotNull(curThread, "currentThread");

		String oldName = curThread.getName();

		curThread.setName(threadName);
		try {
			// If onReset throws, the task stays in pendingTasks but the old thread name is still
			// restored.
			owner.observer.onReset(taskId, task);
			// Removal locks on owner so other code that also locks on owner sees pendingTasks
			// consistently.
			synchronized (owner) {
				owner.pendingTasks.remove(taskId);
			}
		} finally {
			curThread.setName(oldName);
		}
	}

	public NamedTaskRunner(String threadName, TaskExecutor owner, int taskId, ErrorCode task) {
		this.threadName = threadName;
		this.owner = owner;
		this.taskId = taskId;
		this.task = task;
	}
}

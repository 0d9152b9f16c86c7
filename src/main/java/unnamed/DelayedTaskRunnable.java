/*
 * Runs a continuation against a finished task and moves the outcome into the owner's taskSource. A
 * cancelled task cancels the source, a thrown exception becomes the source's failure, and a
 * returned value becomes its result.
 */
package unnamed;

public final class DelayedTaskRunnable implements Runnable {
    public final nr8 task;
    public final ContinuationOnCompleteListener owner;

    public DelayedTaskRunnable(ContinuationOnCompleteListener owner, nr8 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        if (((TaskSource) this.task).cancelled) {
            TaskSource taskSource = this.owner.taskSource;
            // Under the lock, a source that is already completed is left alone, so cancellation is
            // applied at most once. The listener is called only after the lock is released.
            synchronized (taskSource.lock) {
                if (taskSource.completed) {
                    return;
                }
                taskSource.completed = true;
                taskSource.cancelled = true;
            }
            taskSource.listener.dispatch(taskSource);
            return;
        }
        Object result;
        try {
            result = this.owner.continuation.then(this.task);
        } catch (TaskExecutionException e) {
            // A TaskExecutionException that wraps an Exception is unwrapped, so the source fails
            // with the cause; otherwise the wrapper itself is stored.
            if (e.getCause() instanceof Exception) {
                this.owner.taskSource.setException((Exception) e.getCause());
                return;
            }
            this.owner.taskSource.setException(e);
            return;
        } catch (Exception e) {
            this.owner.taskSource.setException(e);
            return;
        }
        this.owner.taskSource.setResult(result);
    }
}

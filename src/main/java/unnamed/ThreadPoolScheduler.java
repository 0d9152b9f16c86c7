package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ThreadPoolScheduler extends ScheduledThreadPoolExecutor {
    /**
     * Creates a scheduler with three core threads.
     * @param threadFactory the {@link ThreadFactory} used to create the pool's threads
     */
    public ThreadPoolScheduler(ThreadFactory threadFactory) {
        // The pool keeps three core threads; its queue is unbounded, so it does not grow past
        // them.
        super(3, threadFactory);
    }

    /**
     * Delegates unchanged; the superclass runs the task as a zero-delay scheduled task.
     */
    @Override
    public final void execute(Runnable runnable) {
        super.execute(runnable);
    }
}

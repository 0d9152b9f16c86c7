/*
 * Runnable posted once an invoke task finishes; running it removes that task from the task
 * collection held by the single AppComponents instance.
 */
package unnamed;

/** Posted when an invoke task is done: takes it out of the shared task registry. */
public final class InvokeCompleteRunnable implements Runnable {
    public final AsyncInvokeTask task;

    public InvokeCompleteRunnable(AsyncInvokeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppComponents.instance.taskRegistry.tasks.remove(task);
    }
}

/*
 * Runnable that hands a task's result to the owner's listener. The listener is checked and called
 * under owner.lock, and the result is dropped if the listener is null at that point.
 */
package unnamed;

public final class ResultDeliveryTask implements Runnable {
    public final ListenerRegistration owner;
    public final ResultTask result;

    public ResultDeliveryTask(ListenerRegistration owner, ResultTask result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onResult(this.result.getResult());
            }
        }
    }
}

/*
 * Counts down the latch of the owner's current listener while holding the owner's lock, doing
 * nothing when no listener is set; the listener must be a LatchListener.
 */
package unnamed;

public final class ReleaseLatchRunnable
implements Runnable {

    public final ListenerHolder owner;

    public ReleaseLatchRunnable(ListenerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if(owner.listener != null) {
                ((LatchListener)owner.listener).latch.countDown();
            }

        }
    }

}

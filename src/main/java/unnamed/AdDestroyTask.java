/*
 * Under the owner's lock, cancels the ad state, hands the ad's destroy to the main pool and logs
 * an error, unless the status is -1 or 1.
 */
package unnamed;

public final class AdDestroyTask implements Runnable {
    public final ClientConnector owner;
    public final AdState state;
    public final AdInstance ad;

    public AdDestroyTask(ClientConnector owner, AdState state, AdInstance ad) {
        this.owner = owner;
        this.state = state;
        this.ad = ad;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.state.getStatus() != -1 && this.state.getStatus() != 1) {
                this.state.cancel();
                // Destroy is only queued here, so it runs later on the main pool and outside this
                // lock.
                ThreadPools.main.execute(this.ad::destroy);
                Logger4.logError();
            }

            return;
        }
    }

}

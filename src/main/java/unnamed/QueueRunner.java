/*
 * Runnable that processes the queue reached through the host's owner's worker.
 */
package unnamed;

public final class QueueRunner implements Runnable {
    public final QueueHost host;

    public QueueRunner(QueueHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.owner.worker.queue.process();
    }
}

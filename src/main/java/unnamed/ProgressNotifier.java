/*
 * Stores the transfer percentage on its owner and passes the progress on to the owner's listener
 * unless the owner is silent.
 */
package unnamed;

public class ProgressNotifier implements ProgressListener {
    public final TransferTask owner;

    public ProgressNotifier(TransferTask owner) {
        this.owner = owner;
    }

    public void onProgress(long current, long total) {
        // Integer percent, e.g. 250 of 1000 gives 25; a total of 0 throws ArithmeticException.
        this.owner.progress = (int) ((100 * current) / total);
        if (this.owner.listener != null && !this.owner.silent) {
            ((ProgressNotifier) this.owner.listener).onProgress(current, total);
        }
    }
}

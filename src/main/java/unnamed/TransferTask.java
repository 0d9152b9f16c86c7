/*
 * run calls the job with this task, so the job reads offset, length and total from it and updates
 * progress.
 */
package unnamed;

/** One run of a transfer job over a byte range; progress is in percent. */
public class TransferTask implements Runnable {
    public final TransferJob job;
    public final long offset;
    public final long length;
    public final long total;
    public final boolean async;
    public int progress;
    public boolean silent;
    public Object listener;
    public Exception failure;

    public TransferTask(TransferJob job, long offset, long length, long total, boolean async) {
        this.job = job;
        this.offset = offset;
        this.length = length;
        this.total = total;
        this.async = async;
    }

    @Override
    public void run() {
        try {
            job.transfer(this);
            // Reached only when transfer returns normally, so progress 100 marks success.
            progress = 100;
        } catch (Exception e) {
            // A failure is kept rather than thrown, and progress stays where the job left it;
            // Errors are not caught here.
            failure = e;
        }
    }
}

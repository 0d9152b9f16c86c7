/*
 * Implementations may throw any Exception; TransferTask.run stores it as the task's failure.
 */
package unnamed;

/** Moves the byte range that a task names, reporting through the task's progress. */
public interface TransferJob {
    void transfer(TransferTask task) throws Exception;
}

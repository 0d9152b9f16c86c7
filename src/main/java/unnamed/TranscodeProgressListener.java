/*
 * Hands the task's service to ProgressForwarder when constructed, so each listener reports to its
 * own task's service.
 */
package unnamed;

/** The progress listener of a transcode task: forwards to the task's service. */
public final class TranscodeProgressListener extends ProgressForwarder {
    public TranscodeProgressListener(ServiceTaskCallable task) {
        super(task.service);
    }
}

/*
 * Holds the TranscodeService whose callback receives the transcoder's progress.
 */
package unnamed;

/** Passes a transcode's progress on to its service's callback. */
public class ProgressForwarder implements VideoTranscoder.ProgressListener {
    public final TranscodeService owner;

    public ProgressForwarder(TranscodeService owner) {
        this.owner = owner;
    }
}

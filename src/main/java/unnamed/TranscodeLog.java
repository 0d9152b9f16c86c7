/*
 * Holds one fixed tag string; TranscodeExecutor keeps a shared instance tagged "Transcoder".
 */
package unnamed;

/** The transcoder's log tag. */
public final class TranscodeLog {
    public final String tag;

    public TranscodeLog(String tag) {
        this.tag = tag;
    }
}

package unnamed;

/**
 * Thrown when an AudioTrack write fails.
 */
public final class AudioTrackWriteException extends Exception {
    /**
     * Creates a new AudioTrack write exception.
     *
     * @param errorCode the error code of the failed write.
     */
    public AudioTrackWriteException(int errorCode) {
        super(MathStringHelpers.newBuilderIntStringInt(36, "AudioTrack write failed: ", errorCode));
    }
}

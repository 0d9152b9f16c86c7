package unnamed;

/**
 * Groups the exception types raised around an audio track: a general one carrying a message or a
 * cause, one for failed initialization and one for failed writes, plus an empty listener
 * interface.
 */
public interface AudioTrackErrors {

    interface Listener {
    }

    final class AudioException extends Exception {

        public AudioException(String message) {
            super(message);
        }

        public AudioException(Throwable cause) {
            super(cause);
        }

    }

    /**
     * Thrown when the AudioTrack fails to initialize.
     */
    final class InitFailedException extends Exception {

        public InitFailedException(int errorCode, int sampleRate, int channelCount, int bufferSize) {
            // For example, errorCode -3, 44100, 2 and 8192 give "AudioTrack init failed: -3,
            // Config(44100, 2, 8192)".
            super("AudioTrack init failed: " + errorCode + ", " + "Config(" + sampleRate + ", "
                    + channelCount + ", " + bufferSize + ")");
        }

    }

    /**
     * Thrown when a failure occurs writing to the AudioTrack.
     */
    final class WriteFailedException extends Exception {

        public WriteFailedException(int errorCode) {
            super(MathStringHelpers.concatStringInt(
                    "AudioTrack write failed: ", errorCode
            ));
        }

    }

}

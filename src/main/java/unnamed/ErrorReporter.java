package unnamed;

/**
 * Receives errors with a description. The second method also takes a sampling rate.
 */
public interface ErrorReporter {
    void logError(Throwable error, String description);

    void logErrorWithRate(Throwable error, String description, float samplingRate);
}

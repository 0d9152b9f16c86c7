package unnamed;

/**
 * Receives errors with a description. The second method also takes a sampling rate.
 */
public interface ErrorReporter {
    void logError(Throwable error, String description);

    void logErrorWithRate(Throwable error, String description, float samplingRate);

    /** The reporter for errors of the ads SDK in the given context. */
    static ErrorReporter obtain(android.content.Context context, Object info) {
        return AdsRuntime.reporter;
    }
}

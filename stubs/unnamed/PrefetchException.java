// Stand-in for the ads SDK's prefetch failure: lets the code compile and run; carries its error code and message.
package unnamed;

public class PrefetchException extends Exception {
    public final ErrorCode code;

    public PrefetchException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }
}

// Stand-in for the ads SDK's ad-load failure (an error code and the adapter's error): lets the code compile and run; no ad loads, so none is made.
package unnamed;

public class AdLoadError extends Exception {
    public final ErrorCode code;
    public final AdError error;

    public AdLoadError(ErrorCode code, AdError error) {
        super(error.message);
        this.code = code;
        this.error = error;
    }
}

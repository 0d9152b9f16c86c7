// Stand-in for the ads SDK's error helpers: lets the code compile and run; failures are reported nowhere.
package unnamed;

public class InternalUtils {
    public static AdError toAdError(Throwable error, String context) {
        return Preconditions.buildAdError(ErrorCode.INTERNAL_ERROR, error.getMessage(), null);
    }

    public static void reportFailure(int code, Throwable error, String where) {
    }
}

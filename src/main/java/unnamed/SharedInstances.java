/*
 * Holds one TtcRendererProvider, created at class initialization and shared.
 */
package unnamed;

public final class SharedInstances {

    public static final TtcRendererProvider sharedInstance;

    static {
        sharedInstance = new TtcRendererProvider();
    }
}

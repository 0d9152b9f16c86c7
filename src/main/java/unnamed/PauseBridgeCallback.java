/*
 * A stateless shared callback that casts each value to ParentAwareBridge and calls its onPause.
 */
package unnamed;

/** Calls onPause on the given ParentAwareBridge. */
public final class PauseBridgeCallback implements ValueCallback {
    public static final PauseBridgeCallback INSTANCE = new PauseBridgeCallback();

    @Override
    public final void accept(Object target) {
        ((ParentAwareBridge) target).onPause();
    }
}

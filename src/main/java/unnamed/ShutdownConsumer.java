/*
 * Shared stateless callback that casts each value it receives to ParentAwareBridge and calls
 * onStop on it.
 */
package unnamed;

public final class ShutdownConsumer implements ValueCallback {
    public static final ValueCallback INSTANCE = new ShutdownConsumer();

    @Override
    public final void accept(Object obj) {
        ((ParentAwareBridge) obj).onStop();
    }
}

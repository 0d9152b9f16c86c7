/*
 * Shared stateless callback; accept casts its target, so anything but a Config4 throws
 * ClassCastException.
 */
package unnamed;

/** Calls onDestroy on the given Config4. */
public final class DestroyConfigCallback implements ValueCallback {
    public static final DestroyConfigCallback INSTANCE = new DestroyConfigCallback();

    @Override
    public final void accept(Object target) {
        ((Config4) target).onDestroy();
    }
}

/*
 * Shared stateless callback; accept casts its target, so anything but a Storage throws
 * ClassCastException.
 */
package unnamed;

/** Calls onDestroy on the given Storage. */
public final class DestroyStorageCallback implements ValueCallback {
    public static final DestroyStorageCallback INSTANCE = new DestroyStorageCallback();

    @Override
    public final void accept(Object target) {
        ((Storage) target).onDestroy();
    }
}

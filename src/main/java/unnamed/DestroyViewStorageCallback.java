/*
 * Shared stateless callback that runs onDestroyView; a target that is not a Storage throws
 * ClassCastException.
 */
package unnamed;

/** Calls onDestroyView on the given Storage. */
public final class DestroyViewStorageCallback implements ValueCallback {
    public static final DestroyViewStorageCallback INSTANCE = new DestroyViewStorageCallback();

    @Override
    public final void accept(Object target) {
        ((Storage) target).onDestroyView();
    }
}

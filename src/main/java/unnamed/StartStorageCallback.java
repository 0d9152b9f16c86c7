/*
 * Stateless, so one INSTANCE serves every caller; a target that is not a Storage throws
 * ClassCastException.
 */
package unnamed;

/** Calls onStart on the given Storage. */
public final class StartStorageCallback implements ValueCallback {
    public static final StartStorageCallback INSTANCE = new StartStorageCallback();

    @Override
    public final void accept(Object target) {
        ((Storage) target).onStart();
    }
}

/*
 * A stateless shared callback that casts each value to Storage and calls onPause; other types
 * throw ClassCastException.
 */
package unnamed;

/** Calls onPause on the given Storage. */
public final class PauseStorageCallback implements ValueCallback {
    public static final PauseStorageCallback INSTANCE = new PauseStorageCallback();

    @Override
    public final void accept(Object target) {
        ((Storage) target).onPause();
    }
}

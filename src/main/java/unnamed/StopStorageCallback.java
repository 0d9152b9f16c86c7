/*
 * One shared, stateless instance casts its argument to Storage and calls onStop; other types fail
 * the cast.
 */
package unnamed;

/** Calls onStop on the given Storage. */
public final class StopStorageCallback implements ValueCallback {
    public static final StopStorageCallback INSTANCE = new StopStorageCallback();

    @Override
    public final void accept(Object target) {
        ((Storage) target).onStop();
    }
}

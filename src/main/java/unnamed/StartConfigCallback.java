/*
 * Stateless, so one INSTANCE serves every caller; a target that is not a Config4 throws
 * ClassCastException.
 */
package unnamed;

/** Calls onStart on the given Config4. */
public final class StartConfigCallback implements ValueCallback {
    public static final StartConfigCallback INSTANCE = new StartConfigCallback();

    @Override
    public final void accept(Object target) {
        ((Config4) target).onStart();
    }
}

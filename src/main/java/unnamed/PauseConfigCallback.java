/*
 * A stateless shared callback that casts each value to Config4 and calls onPause; other types
 * throw ClassCastException.
 */
package unnamed;

/** Calls onPause on the given Config4. */
public final class PauseConfigCallback implements ValueCallback {
    public static final PauseConfigCallback INSTANCE = new PauseConfigCallback();

    @Override
    public final void accept(Object target) {
        ((Config4) target).onPause();
    }
}

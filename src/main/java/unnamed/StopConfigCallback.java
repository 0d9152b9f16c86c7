/*
 * One shared, stateless instance casts its argument to Config4 and calls onStop; other types fail
 * the cast.
 */
package unnamed;

/** Calls onStop on the given Config4. */
public final class StopConfigCallback implements ValueCallback {
    public static final StopConfigCallback INSTANCE = new StopConfigCallback();

    @Override
    public final void accept(Object target) {
        ((Config4) target).onStop();
    }
}

/*
 * Stateless singleton callback; any target that is not a ParentAwareBridge throws
 * ClassCastException at the cast.
 */
package unnamed;

/** Calls close on the given ParentAwareBridge. */
public final class VisibilityCallback implements ValueCallback {
    public static final VisibilityCallback INSTANCE = new VisibilityCallback();

    @Override
    public final void accept(Object target) {
        ((ParentAwareBridge) target).close();
    }
}

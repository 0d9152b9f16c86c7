/*
 * Resumes the ParentAwareBridge it receives through one shared, stateless INSTANCE. A target of
 * any other type fails the cast.
 */
package unnamed;

/** Calls onResume on the given ParentAwareBridge. */
public final class ResumeBridgeCallback implements ValueCallback {
    public static final ResumeBridgeCallback INSTANCE = new ResumeBridgeCallback();

    @Override
    public final void accept(Object target) {
        ((ParentAwareBridge) target).onResume();
    }
}

/*
 * Resumes the Config4 it receives through one shared, stateless INSTANCE. A target of any other
 * type fails the cast.
 */
package unnamed;

/** Calls onResume on the given Config4. */
public final class ResumeConfigCallback implements ValueCallback {
    public static final ResumeConfigCallback INSTANCE = new ResumeConfigCallback();

    @Override
    public final void accept(Object target) {
        ((Config4) target).onResume();
    }
}

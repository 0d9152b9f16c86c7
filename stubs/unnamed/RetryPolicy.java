// Stand-in for the ads SDK's request retry policy of a module (and its provider): lets the code compile and run; it sends nothing.
package unnamed;

import javax.inject.Provider;

public final class RetryPolicy implements Provider<RetryPolicy> {
    public RetryPolicy(Object module) {
    }

    public static RetryPolicy from(Object module) {
        return new RetryPolicy(module);
    }

    /** The module's policy: this stand-in. */
    @Override
    public RetryPolicy get() {
        return this;
    }
}

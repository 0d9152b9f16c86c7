// Stand-in for the ads SDK's request retry policy: lets the code compile and run; it sends nothing.
package unnamed;

public final class RetryPolicy {
    public static RetryPolicy from(PresenterModule module) {
        return new RetryPolicy();
    }
}

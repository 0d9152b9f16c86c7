// Stand-in for the analytics (measurement) run policy: lets the code compile and run; never defers.
package unnamed;

public final class RunPolicy {
    public static boolean shouldDefer() {
        return false;
    }
}

/*
 * Names three single-bit load policy flags that combine with |, and tests a policy for the offline
 * bit.
 */
package unnamed;

/** Bits of a load policy. */
public final class PolicyFlags {
    public static final int NO_CACHE = 1;
    public static final int NO_STORE = 2;
    public static final int OFFLINE = 4;

    /** A load that was limited to the local cache may be retried over the network. */
    public static boolean isRetryable(int policy) {
        // Only the OFFLINE bit matters: NO_CACHE | OFFLINE is 5 and counts as retryable, while
        // NO_STORE alone does not.
        return (policy & OFFLINE) != 0;
    }
}

// Stand-in for the ads SDK's debug flags: lets the code compile and run; every flag is off.
package unnamed;

import com.google.common.base.Supplier;

public final class DebugFlags {
    /** Whether the ad view's hierarchy goes into the ad request: off. */
    public static final Supplier<Boolean> enabled = () -> false;
}

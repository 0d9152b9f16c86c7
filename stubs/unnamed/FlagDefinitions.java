// Stand-in for the ads SDK's flag refresh settings: lets the code compile and run; flags are refreshed at most once a day.
package unnamed;

import com.google.common.base.Supplier;

public final class FlagDefinitions {
    public static final Supplier<Long> refreshInterval = () -> 24L * 60 * 60 * 1000;
}

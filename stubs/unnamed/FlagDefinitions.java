// Stand-in for the ads SDK's flag refresh settings: lets the code compile and run; flags are refreshed at most once a day.
package unnamed;

public final class FlagDefinitions {
    public static final Supplier<Long> refreshInterval = () -> 24L * 60 * 60 * 1000;
}

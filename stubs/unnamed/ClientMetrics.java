// Stand-in for the ads SDK's client signals message: lets the code compile and run; collects and sends nothing.
package unnamed;

public final class ClientMetrics {
    public static final class ClientMetricsBuilder {
    }
}

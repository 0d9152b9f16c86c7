// Stand-in for the Firebase analytics connector: lets the code compile and run; it logs and sends nothing.
package unnamed;

public class AnalyticsConnector {
    public static volatile AnalyticsConnector instance;

    /**
     * Drops the proxy without checking it, where the Firebase connector rejects null and keeps it.
     */
    public AnalyticsConnector(MeasurementProxy sdk) {
    }
}

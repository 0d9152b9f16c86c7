// Stand-in for the ads SDK's ping-reporter holder: lets the code compile and run; its reporter sends nothing.
package unnamed;

public class TrackerProvider {
    private final PingReporter reporter = new PingReporter();

    public PingReporter get() {
        return reporter;
    }
}

// Stand-in for the ads SDK's error-handling settings: lets the code compile and run; no ad request fails.
package unnamed;

public class ErrorConfig {
    /** The time a failed request reports, in milliseconds. */
    public long timeout;
}

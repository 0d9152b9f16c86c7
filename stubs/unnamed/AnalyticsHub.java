// Stand-in for the ads SDK's analytics hub (one of its process-wide components): lets the code compile and run; it records nothing.
package unnamed;

public class AnalyticsHub {
}

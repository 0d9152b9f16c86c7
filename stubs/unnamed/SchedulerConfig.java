// Stand-in for the ads SDK's scheduler module: lets the code compile and run; configures nothing.
package unnamed;

public class SchedulerConfig {
}

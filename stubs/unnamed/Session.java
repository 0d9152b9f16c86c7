// Stand-in for the analytics SDK's session (screen) record handed to ScheduleManager: lets the code compile and run; holds nothing.
package unnamed;

public final class Session {
}

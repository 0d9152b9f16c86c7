// Stand-in for the ads SDK's task scheduler: lets the code compile and run; schedules nothing.
package unnamed;

public class Scheduler {
}

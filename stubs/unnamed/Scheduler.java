// Stand-in for the ads/analytics SDK's task scheduler: lets the code compile and run; it schedules nothing.
package unnamed;

public class Scheduler {
    public void start() {
    }

    public void stop() {
    }
}

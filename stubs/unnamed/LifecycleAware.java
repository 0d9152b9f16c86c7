// Stand-in for the analytics SDK's start/stop lifecycle: lets the code compile and run; does nothing.
package unnamed;

public interface LifecycleAware {
    void start();

    void stop();
}

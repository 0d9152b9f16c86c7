// Stand-in for the ads SDK's stoppable ad component (stopped once its app event is reported): lets the code compile and run; nothing runs to stop.
package unnamed;

public interface Stoppable {
    void stop();
}

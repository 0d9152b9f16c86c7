// Stand-in for the ads SDK's ad-start listener: lets the code compile and run; no ad starts.
package unnamed;

public interface EventType {
    void start();
}

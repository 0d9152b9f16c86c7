// Stand-in for the ads SDK's startable listener: lets the code compile and run; does nothing.
package unnamed;

public interface Startable {
    void start();
}

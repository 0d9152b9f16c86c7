// Stand-in for the measurement SDK's initializable component base: lets the code compile and run; it measures nothing.
package unnamed;

public abstract class BaseComponent extends ComponentBase {
    public BaseComponent(FetchRequest host) {
        super(host);
    }

    public abstract boolean needsInitialization();

    /** Nothing initializes a component here, so one that needs it is refused. */
    public void checkInitialized() {
        if (needsInitialization()) {
            throw new IllegalStateException("Not initialized");
        }
    }
}

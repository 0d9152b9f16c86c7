// Stand-in for the measurement SDK's component base (a piece that hangs off the measurement host): lets the code compile and run; it measures nothing.
package unnamed;

public class ComponentBase {
    public final FetchRequest host;

    public ComponentBase() {
        this.host = null;
    }

    public ComponentBase(FetchRequest host) {
        this.host = host;
    }
}

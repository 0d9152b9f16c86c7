// Stand-in for the ads SDK's rendered-ad task: lets the code compile and run; no ad loads.
package unnamed;

public class rd5 {
    public final Listeners listeners = new Listeners();

    public Listeners a() {
        return listeners;
    }

    /** The rendered ad: none. */
    public Object f() {
        return null;
    }

    /** The ad's event listeners: none is ever called. */
    public static class Listeners {
        public void I0(Object listener, java.util.concurrent.Executor executor) {
        }
    }
}

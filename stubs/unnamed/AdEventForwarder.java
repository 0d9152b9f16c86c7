// Stand-in for the ads SDK's banner event forwarder: lets the code compile and run; no banner sends events.
package unnamed;

public class AdEventForwarder {
    public final Target target = new Target();

    /** Where the banner's events go. */
    public static class Target {
        public Storage storage;
        public AdEventListener eventListener;
    }
}

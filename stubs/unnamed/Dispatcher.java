// Stand-in for the ads SDK's ad-error dispatcher (owner -> host -> listener): lets the code compile and run; no ad loads.
package unnamed;

public final class Dispatcher {
    public final Owner owner = new Owner();

    public static final class Owner {
        public final Host host = new Host();
    }

    public static final class Host {
        public ErrorListener listener = error -> { };
    }

    public interface ErrorListener {
        void onError(AdError error);
    }
}

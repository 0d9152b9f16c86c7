// Stand-in for the ads SDK's mediation listener that forwards to a delegate: lets the code compile and run; no adapter calls it.
package unnamed;

public class DelegatingListener {
    public EventDelegate delegate;
}

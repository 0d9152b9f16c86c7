// Stand-in for the ads SDK's pair of a listener and its load callback: lets the code compile and run; no ad loads.
package unnamed;

public class ListenerPair<L, C> {
    public L listener;
    public C callback;
}

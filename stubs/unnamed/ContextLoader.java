// Stand-in for one of the ads SDK's ad-event listeners (reads a ContextStore): lets the code compile and run; receives nothing.
package unnamed;

public final class ContextLoader {
    public final ContextStore store;

    public ContextLoader(ContextStore store) {
        this.store = store;
    }
}

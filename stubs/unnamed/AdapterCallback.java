// Stand-in for the ads SDK's mediation load callback: lets the code compile and run; no adapter calls it.
package unnamed;

public class AdapterCallback {
    public final Object handler;
    public final AdapterWrapper adapter;

    public AdapterCallback(Object handler, AdapterWrapper adapter) {
        this.handler = handler;
        this.adapter = adapter;
    }
}

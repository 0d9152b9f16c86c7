// Stand-in for the ads SDK's mediation ad loader (renders an ad from an adapter, or asks the adapter to load it): lets the code compile and run; no ad loads.
package unnamed;

public interface do5 {
    Object b(l96 requestContext, a96 appSettings, xn5 adapter);

    void a(l96 requestContext, a96 appSettings, xn5 adapter);
}

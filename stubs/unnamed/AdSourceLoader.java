// Stand-in for the ads SDK's ad source: lets the code compile and run; it loads no ad.
package unnamed;

public final class AdSourceLoader {
    public Object load() {
        throw new IllegalStateException("No ad is loaded");
    }
}

// Stand-in for the ads SDK's resolved ad (the ad an ad source loaded): lets the code compile and run; no ad loads.
package unnamed;

public class ResolvedSource {
    public final Object ad;

    public ResolvedSource(Object ad) {
        this.ad = ad;
    }
}

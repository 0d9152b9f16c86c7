// Stand-in for the ads SDK's request entry of a result (the ad source it was made for): lets the code compile and run; no ad loads.
package unnamed;

public final class AdRequestEntry {
    public final AdSourceLoader source = new AdSourceLoader();
}

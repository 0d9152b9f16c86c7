// Stand-in for the ads SDK's loaded mediation ad: lets the code compile and run; no ad loads.
package unnamed;

public class LoadedAd {
}

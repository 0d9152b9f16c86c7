// Stand-in for the ads SDK's mediation ad: lets the code compile and run; no mediation adapter loads an ad.
package unnamed;

public interface MediationAd {
}

// Stand-in for the ads SDK's mediation load callback: lets the code compile and run; no mediation adapter loads an ad.
package unnamed;

public interface MediationCallback<A, C> {
    void onFailure(String message);
}

// Stand-in for the ads SDK's remote client API: lets the code compile and run; no remote service is ever called.
package unnamed;

public interface AdClientApi {
    Object e1(ObjectWrapper context, String adUnitId, AdRequest request, int version);
}

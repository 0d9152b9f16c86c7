// Stand-in for the ads SDK's native-ad delegate (holds the remote native ad): lets the code compile and run; no native ad loads, so it holds none.
package unnamed;

public class AdDelegate {
    public RemoteNativeAd remoteAd;
}

// Stand-in for the ads SDK's native-ad base (the assets a native ad shows): lets the code compile and run; no native ad loads.
package unnamed;

public abstract class NativeAdBase {
}

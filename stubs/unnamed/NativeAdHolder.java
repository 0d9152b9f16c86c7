// Stand-in for the ads SDK's native-ad holder type: lets the code compile and run; holds no ad.
package unnamed;

public interface NativeAdHolder {
}

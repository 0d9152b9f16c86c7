// Stand-in for the ads SDK's native-ad asset click record: lets the code compile and run; records nothing.
package unnamed;

public final class AssetInfo {
    public long timestamp;
    public String label;
}

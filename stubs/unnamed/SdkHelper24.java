// Stand-in for the ads SDK's API-level helper for API 24-25: lets the code compile and run; it does nothing.
package unnamed;

public class SdkHelper24 extends SdkHelper {
}

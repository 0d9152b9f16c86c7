// Stand-in for the ads SDK's API-level helper for API 26-27: lets the code compile and run; it does nothing.
package unnamed;

public class SdkHelper26 extends SdkHelper24 {
}

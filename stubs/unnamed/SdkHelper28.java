// Stand-in for the ads SDK's API-level helper for API 28 and up: lets the code compile and run; it does nothing.
package unnamed;

public class SdkHelper28 extends SdkHelper26 {
}

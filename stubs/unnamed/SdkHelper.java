// Stand-in for the ads SDK's API-level helper below API 24: lets the code compile and run; it does nothing.
package unnamed;

public class SdkHelper extends SdkHelperBase {
}

// Stand-in for the ads SDK's in-app purchase helper (one of its process-wide components): lets the code compile and run; it buys nothing.
package unnamed;

public class BillingHelper {
}

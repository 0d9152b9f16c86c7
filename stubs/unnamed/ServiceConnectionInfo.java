// Stand-in for the ads SDK's service connection result: lets the code compile and run; no ad service connects.
package unnamed;

public class ServiceConnectionInfo {
}

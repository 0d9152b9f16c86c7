// Stand-in for the ads SDK's network client (one of its process-wide components): lets the code compile and run; it sends nothing.
package unnamed;

public class NetworkClient {
}

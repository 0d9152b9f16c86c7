// Stand-in for the ads SDK's native-ad bridge target: lets the code compile and run; there is nothing to close.
package unnamed;

public class BridgeDelegate {
    public void close() {
    }
}

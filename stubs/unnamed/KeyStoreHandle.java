// Stand-in for the ads SDK's key store handle: lets the code compile and run; nothing is registered or handled.
package unnamed;

public interface KeyStoreHandle {
}

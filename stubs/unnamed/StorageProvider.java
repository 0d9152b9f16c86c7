// Stand-in for the ads SDK's offline-signal storage settings: lets the code compile and run; nothing is stored.
package unnamed;

public class StorageProvider {
}

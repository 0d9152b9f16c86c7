// Stand-in for the ads SDK's sync manager (one of its process-wide components): lets the code compile and run; it syncs nothing.
package unnamed;

public class SyncManager {
}

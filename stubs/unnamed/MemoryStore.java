// Stand-in for the ads SDK's memory cache (one of its process-wide components): lets the code compile and run; it caches nothing.
package unnamed;

public class MemoryStore {
}

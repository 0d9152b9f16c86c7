// Stand-in for one of the ads SDK's service objects (given out by its dependency graph): lets the code compile and run; does nothing.
package unnamed;

public final class PendingSource {
}

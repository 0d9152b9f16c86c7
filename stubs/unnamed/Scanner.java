// Stand-in for one of the ads SDK's ad-event listeners (bound to an executor by its dependency graph): lets the code compile and run; receives nothing.
package unnamed;

public final class Scanner {
}

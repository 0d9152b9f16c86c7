// Stand-in for one of the ads SDK's ad-event listeners (bound to an executor by its dependency graph): lets the code compile and run; receives nothing.
package unnamed;

public final class Scanner {
    public Scanner() {
    }

    public Scanner(java.util.Set<ExecutorTask<Timer>> listeners, AppSettings settings) {
    }
}

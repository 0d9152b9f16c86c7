// Stand-in for the ads SDK's fallback of a failed task: lets the code compile and run; no ads task runs, so none fails over.
package unnamed;

public interface AsyncFallback {
}

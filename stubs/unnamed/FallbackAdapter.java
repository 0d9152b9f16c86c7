// Stand-in for the ads SDK's adapter of a task fallback: lets the code compile and run; no ads task runs.
package unnamed;

public class FallbackAdapter {
    public FallbackAdapter(AsyncFallback fallback) {
    }
}

// Stand-in for the ads SDK's fallback of the web view cookie task: lets the code compile and run; no ads task runs.
package unnamed;

public final class CookieFallbacks implements AsyncFallback {
    public static final AsyncFallback DEFAULT = new CookieFallbacks();
}

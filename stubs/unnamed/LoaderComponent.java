// Stand-in for the ads SDK's ad-loader component: lets the code compile and run; it loads no ad (the load fails at once).
package unnamed;

public class LoaderComponent {
    public LoaderComponent(Object... modules) {
    }

    public LoaderComponent loader() {
        return this;
    }

    public PendingResult<LoadResult> load() {
        NoAd<LoadResult> result = new NoAd<>();
        result.setException(new IllegalStateException("No ad is loaded"));
        return result;
    }

    /** The result of a load that cannot succeed. */
    public static final class NoAd<V> extends ResultFuture<V> implements PendingResult<V> {
    }
}

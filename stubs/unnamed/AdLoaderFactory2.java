// Stand-in for the ads SDK's ad-loader factory of a request component (another class than AdLoaderFactory): lets the code compile and run; it loads no ad.
package unnamed;

public final class AdLoaderFactory2 {
    public final Object[] parts;

    public AdLoaderFactory2(Object... parts) {
        this.parts = parts;
    }

    public static AdLoaderFactory2 create(Object... parts) {
        return new AdLoaderFactory2(parts);
    }
}

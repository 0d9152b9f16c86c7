// Stand-in for an ads/analytics SDK piece the code only builds and passes around: lets the code compile and run; does nothing.
package unnamed;

import javax.inject.Provider;

public class AdLoaderProviderFactory implements Provider<AdLoader> {
    public final Object[] parts;

    public AdLoaderProviderFactory(Object... parts) {
        this.parts = parts;
    }

    /** A loader made of the parts; it loads no ad. */
    @Override
    public AdLoader get() {
        return new AdLoader(parts);
    }
}

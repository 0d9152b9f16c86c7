// Stand-in for the ads SDK's gallery-signal factory: lets the code compile and run; its binding provides nothing and makes no ad.
package unnamed;

import javax.inject.Provider;

public final class GalleryProvider {
    public static Provider create(Object... dependencies) {
        return NullProviders.INSTANCE;
    }
}

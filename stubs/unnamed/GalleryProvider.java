// Stand-in for the ads SDK's gallery-signal factory: lets the code compile and run; its binding provides nothing and makes no ad.
package unnamed;

public final class GalleryProvider {
    public static Provider3 create(Object... dependencies) {
        return NullProviders.INSTANCE;
    }
}

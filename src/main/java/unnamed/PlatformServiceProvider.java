/*
 * A Supplier that creates one PlatformServiceImpl at construction, wraps it with
 * Suppliers.ofInstance and ProviderUtils.memoize, and returns that wrapper's value from get;
 * INSTANCE is a shared instance built at class load.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class PlatformServiceProvider
        implements Supplier {
    public final Supplier<PlatformService> provider;

    public PlatformServiceProvider() {
        PlatformServiceImpl impl = new PlatformServiceImpl();
        Supplier wrapper = Suppliers.ofInstance(impl);
        this.provider = ProviderUtils.memoize(wrapper);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
    public static PlatformServiceProvider INSTANCE = new PlatformServiceProvider();
}

/*
 * Shared supplier of a ConfigSource3. The source is wrapped in Guava's Suppliers.ofInstance and
 * then in ProviderUtils.memoize. isEnabled reads it through INSTANCE and casts it to Enableable,
 * so the supplied source must implement Enableable.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class ConfigHolder3 implements Supplier {
    public static ConfigHolder3 INSTANCE = new ConfigHolder3();
    public final Supplier<Enableable> provider;

    public ConfigHolder3() {
        ConfigSource3 source = new ConfigSource3();
        Supplier memoizing = Suppliers.ofInstance(source);
        this.provider = ProviderUtils.memoize(memoizing);
    }

    public static boolean isEnabled() {
        return ((Enableable) ConfigHolder3.INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}

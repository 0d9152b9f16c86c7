/*
 * A singleton Supplier that hands out one SsaidRemovalFlags instance passed through
 * Preconditions.wrap; isEnabled reads isServiceRemovalEnabled from it via the singleton.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SettingsProvider implements Supplier {
    public static SettingsProvider INSTANCE = new SettingsProvider();

    public final Supplier<SsaidFlags> provider;

    public SettingsProvider() {
        provider = Preconditions.wrap(Suppliers.ofInstance(new SsaidRemovalFlags()));
    }

    public static boolean isEnabled() {
        // The cast relies on get returning an SsaidFlags.
        return ((SsaidFlags) INSTANCE.get()).isServiceRemovalEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}

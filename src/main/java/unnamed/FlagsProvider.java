/*
 * Singleton supplier of a fixed DefaultBooleanFlag wrapped by InjectionHelpers.wrap; isEnabled
 * reads INSTANCE's flag and returns its booleanValue.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class FlagsProvider implements Supplier {
    public static boolean isEnabled() {
        // get returns Object, so this cast relies on the provider holding a BooleanFlag.
        return ((BooleanFlag) INSTANCE.get()).booleanValue();
    }

    public static FlagsProvider INSTANCE = new FlagsProvider();
    public final Supplier<BooleanFlag> provider = InjectionHelpers.wrap(Suppliers.ofInstance(new DefaultBooleanFlag()));

    @Override
    public final Object get() {
        return this.provider.get();
    }
}

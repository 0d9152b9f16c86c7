/*
 * Supplier whose shared INSTANCE wraps one ReferrerFlags object, created in the constructor, first
 * in Guava's ofInstance supplier and then through InjectUtil.doubleCheck. get delegates to that
 * wrapped supplier.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SingletonProvider implements Supplier {
    public static SingletonProvider INSTANCE = new SingletonProvider();
    public final Supplier<ReferrerInfo> delegate;

    public SingletonProvider() {
        ReferrerFlags flags = new ReferrerFlags();
        Supplier provider = Suppliers.ofInstance(flags);
        this.delegate = InjectUtil.doubleCheck(provider);
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}

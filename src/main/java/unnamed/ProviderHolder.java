/*
 * Supplies a SharedValue through Guava's Supplier interface. One SharedValueFactory, made when
 * this holder is constructed, is wrapped by Suppliers.ofInstance and SupplierUtil.wrap, and get
 * returns what that wrapped supplier gives.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

/**
 * Supplies the {@link SharedValue} created by {@link SharedValueFactory}.
 */
public final class ProviderHolder implements Supplier {
  public final Supplier<SharedValue> provider;

  public static ProviderHolder INSTANCE = new ProviderHolder();

  public ProviderHolder() {
    this.provider = SupplierUtil.wrap(Suppliers.ofInstance(new SharedValueFactory()));
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}

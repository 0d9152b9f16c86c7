package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class SingletonProvider3 implements Supplier {
   /**
    * Shared through INSTANCE. get returns what the memoized supplier returns (a ProvidedValue).
    */
   public final Supplier<ProvidedValue> provider = Preconditions.memoize(Suppliers.ofInstance(new ValueFactory()));
   public static SingletonProvider3 INSTANCE = new SingletonProvider3();

   @Override
   public final Object get() {
      return this.provider.get();
   }
}

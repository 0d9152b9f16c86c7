/*
 * Dagger factory that returns its RequestConfig3's metadata on each get call, possibly null.
 */
package unnamed;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class ValueSupplier2 implements Factory {
   public final RequestConfig3 source;

   public ValueSupplier2(RequestConfig3 source) {
      this.source = source;
   }

   @Override
   @Nullable
   public final Object get() {
      return this.source.metadata;
   }
}

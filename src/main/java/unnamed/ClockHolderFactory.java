/*
 * Provider that asks the wrapped Clock provider for a clock on every get and wraps it in a new
 * ClockHolder, so each call returns a fresh holder.
 */
package unnamed;

import javax.inject.Provider;

public final class ClockHolderFactory implements Provider<Object> {
   public final Provider<Clock> provider;

   public ClockHolderFactory(Provider<Clock> provider) {
      this.provider = provider;
   }

   @Override
   public final Object get() {
      Clock clock = this.provider.get();
      ClockHolder holder = new ClockHolder(clock);
      Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
      return holder;
   }
}
